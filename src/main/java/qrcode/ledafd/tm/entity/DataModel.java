/*
 * LitePal table row whose saving and querying come from LitePalSupport, with each field mapped to
 * a column. id has only a getter because LitePal assigns it on save, and time is kept as plain
 * text.
 */
package qrcode.ledafd.tm.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A saved QR code (content and image path) or recognised text, with the time it was saved.
 */
public class DataModel extends LitePalSupport {
    private long id;
    private String content;
    private String imgUrl;
    private String time;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
