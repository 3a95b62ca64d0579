/*
 * LitePal row for one batch-scan list, linked to its codes only through the filename string.
 */
package qrcode.ledafd.tm.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A batch-scan list; its codes are the PiLiangModel rows whose name is this filename.
 */
public class Tab2FileModel extends LitePalSupport {
    private String filename;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
