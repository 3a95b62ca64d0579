/*
 * LitePal row for one code in a batch scan; all rows of one list share the same name string.
 */
package qrcode.ledafd.tm.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One scanned code (codeMsg) in the batch-scan list called name.
 */
public class PiLiangModel extends LitePalSupport {
    private String codeMsg;
    private String name;

    public String getCodeMsg() {
        return codeMsg;
    }

    public void setCodeMsg(String codeMsg) {
        this.codeMsg = codeMsg;
    }

    public void setName(String name) {
        this.name = name;
    }
}
