/*
 * LitePal row describing how to draw one batch-made code: its text, kind, colours, logo path and
 * text switch. ColorSetActivity's choice lands through the colour setters, and totype records
 * which colour it changed.
 */
package qrcode.ledafd.tm.entity;

import android.graphics.Color;

import org.litepal.crud.LitePalSupport;

/**
 * One code of a batch. codeType 3 is a barcode, else a QR code. The colours are drawn unboxed, so
 * they start as black on white; isshowtext 0 hides the barcode text. totype is which colour
 * ColorSetActivity set: 7 the foreground, 8 the background.
 */
public class PiliangShengchengModel extends LitePalSupport {
    private String codeMsg;
    private String type;
    /**
     * Starts at 0, which is the QR code case.
     */
    private int codeType;
    private int totype;
    /**
     * Given defaults so a fresh row draws without a colour pick; setting one to null would fail
     * where it is unboxed.
     */
    private Integer colorbefore = Color.BLACK;
    private Integer colorback = Color.WHITE;
    /**
     * Has only a getter here, so rows built in code keep it null.
     */
    private String logo;
    /**
     * Starts at 1, so barcode text shows by default; there is only a getter here.
     */
    private int isshowtext = 1;

    public String getCodeMsg() {
        return codeMsg;
    }

    public void setCodeMsg(String codeMsg) {
        this.codeMsg = codeMsg;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getTotype() {
        return totype;
    }

    public void setTotype(int totype) {
        this.totype = totype;
    }

    public Integer getColorbefore() {
        return colorbefore;
    }

    public void setColorbefore(Integer colorbefore) {
        this.colorbefore = colorbefore;
    }

    public Integer getColorback() {
        return colorback;
    }

    public void setColorback(Integer colorback) {
        this.colorback = colorback;
    }

    public String getLogo() {
        return logo;
    }

    public int getIsshowtext() {
        return isshowtext;
    }
}
