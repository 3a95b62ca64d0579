/*
 * Lets an activity's layout extend under a black, partly transparent status bar and moves a
 * toolbar down so the bar does not cover it.
 */
package qrcode.ledafd.tm.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets the content run under the status bar.
 */
public class StatusBarUtil {

    /**
     * Makes the status bar black at the given alpha (0 to 1) over the content, and pushes the
     * toolbar down by the status bar's height.
     */
    public static void setImmersive(Activity activity, View toolbar, float alpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // An alpha of 0.5 gives (int) 127.5 = 127 as the colour's alpha byte.
        window.setStatusBarColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // Adds to the current padding, so a second call on the same toolbar pushes it down twice;
        // a missing dimen leaves it unchanged.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + height, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }
}
