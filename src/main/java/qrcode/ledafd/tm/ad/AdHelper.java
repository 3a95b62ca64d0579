/*
 * One eagerly created shared instance that holds the activity used for ads and a showing flag,
 * both set through plain setters.
 */
package qrcode.ledafd.tm.ad;

import android.app.Activity;

/**
 * Holds the screen that shows ads and whether an ad is showing now.
 */
public class AdHelper {
    private static final AdHelper instance = new AdHelper();
    /**
     * Keeps a strong reference to the activity until it is replaced.
     */
    private Activity activity;
    private boolean showing;

    public static AdHelper getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
