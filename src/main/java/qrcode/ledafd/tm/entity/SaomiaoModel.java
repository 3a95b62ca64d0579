/*
 * LitePal row for one scan history entry, saved and read through LitePalSupport. Each field maps
 * to a column of the same name and is null until it is set.
 */
package qrcode.ledafd.tm.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A scan record: the code text, its kind and the saved image path.
 */
public class SaomiaoModel extends LitePalSupport {
    private String img;
    private String codeMsg;
    private String type;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCodeMsg() {
        return codeMsg;
    }

    public void setCodeMsg(String codeMsg) {
        this.codeMsg = codeMsg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
