/*
 * Read-only holder for the config answer. The fields have no setters, so they keep their initial
 * values unless field-based parsing fills them.
 */
package qrcode.ledafd.tm.entity;

import java.util.Map;

/**
 * The config server's answer: code 200 is ok, obj holds the settings by key, closeAd is -1 when
 * the answer has none.
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;
    private int closeAd = -1;
    /**
     * 0 when the answer leaves it out.
     */
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }
}
