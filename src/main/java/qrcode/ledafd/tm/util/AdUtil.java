/*
 * Manages one interstitial slot shared across the app. load fills it while ads are on and the slot
 * is empty, AdFragment.showAd empties it and reloads after the ad closes, and isAdDue paces
 * showings with counters kept in AppConfig.
 */
package qrcode.ledafd.tm.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import qrcode.ledafd.tm.ad.AdManager;
import qrcode.ledafd.tm.ad.AppConfig;

/**
 * Preloads the interstitial that AdFragment.showAd shows, and decides when one is due.
 */
public class AdUtil {
    /**
     * The loaded interstitial, taken (set back to null) when shown.
     */
    public static TTFullScreenVideoAd interstitial;

    /**
     * No ad while the config turned ads off, or before LauncherActivity started the ad SDK.
     */
    public static boolean adsOff() {
        return AppConfig.adClosed || AppConfig.hideAd || !TTAdSdk.isInitSuccess();
    }

    public static void load(Context context) {
        // If the slot is already filled, no request is made, so repeated calls keep the same ad.
        if (adsOff() || interstitial != null) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AppConfig.interstitialCodeId).build();
        // The callback stores the loaded ad in the shared slot, where showAd later picks it up.
        AdManager.get().createAdNative(context).loadFullScreenVideoAd(adSlot, ad -> interstitial = ad);
    }

    /**
     * Counts one action and says whether an ad is due: on the firstAdLimit-th action, then on every
     * secondAdLimit-th one after it. LauncherActivity resets both counts and gives the largest
     * limits (10 and 8) to vacation 0 and status "0", 1 and 1 to vacation 2.
     */
    public static boolean isAdDue() {
        // With limits 10 and 8, actions 1 to 9 return false and action 10 returns true; after that
        // firstAdCount stays at 10, and actions 18, 26 and so on return true.
        if (AppConfig.firstAdCount < AppConfig.firstAdLimit) {
            return ++AppConfig.firstAdCount == AppConfig.firstAdLimit;
        }
        if (++AppConfig.secondAdCount < AppConfig.secondAdLimit) {
            return false;
        }
        // Reset to 0 so the next ad comes a full secondAdLimit actions later; with a limit of 1,
        // every later action is due.
        AppConfig.secondAdCount = 0;
        return true;
    }
}
