/*
 * Base for screens that can carry a banner ad. showBannerAd asks the ad SDK for one express banner
 * and swaps it into the given container, and it hides the container when ads are off or the load
 * fails. Back presses and restarts go through two overridable hooks, so subclasses can step in
 * without overriding the framework callbacks.
 */
package qrcode.ledafd.tm.ad;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import qrcode.ledafd.tm.base.BaseActivity;
import qrcode.ledafd.tm.util.AdUtil;

/**
 * A screen that may show a banner ad. Back goes through doOnBackPressed, and a return to the
 * screen through onRestartCheck.
 */
public abstract class AdActivity extends BaseActivity {

    /**
     * Loads a banner into the container, or hides the container while ads are off.
     */
    protected void showBannerAd(ViewGroup container) {
        if (AdUtil.adsOff()) {
            container.setVisibility(View.GONE);
            return;
        }
        // The slot takes the banner code id from AppConfig as it stands at call time, and the
        // listener answers later, not within this call.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AppConfig.bannerCodeId).build();
        AdManager.get().createAdNative(this).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves the container as it was, whether visible or not.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Only the first ad is used, and any earlier banner view is removed first so that
                // repeated calls don't stack views.
                container.removeAllViews();
                container.addView(ads.get(0).getExpressAdView());
                container.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * Default back behaviour; a subclass that overrides this and skips super keeps the screen
     * open.
     */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onRestartCheck();
    }

    /**
     * Empty by default; it runs after super.onRestart each time the screen comes back from being
     * stopped.
     */
    protected void onRestartCheck() {
    }
}
