/*
 * Gates a page's actions behind the shared preloaded interstitial: a subclass calls showAd and
 * puts the action in onAdClosed, which runs either at once or after the ad is dismissed.
 */
package qrcode.ledafd.tm.ad;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import qrcode.ledafd.tm.base.BaseFragment;
import qrcode.ledafd.tm.util.AdUtil;

/**
 * A page whose actions wait behind an interstitial: showAd, then onAdClosed runs the action.
 */
public abstract class AdFragment extends BaseFragment {

    /**
     * Shows the preloaded interstitial when one is due and calls onAdClosed when it closes.
     * Otherwise onAdClosed runs at once.
     */
    protected void showAd() {
        TTFullScreenVideoAd ad = AdUtil.interstitial;
        // Because || stops early, isAdDue is reached and its count moves only while ads are on.
        if (AdUtil.adsOff() || !AdUtil.isAdDue() || ad == null) {
            onAdClosed();
            return;
        }
        // The ad is taken out of the shared slot before it is shown so it shows once; after it
        // closes, AdUtil.load fetches the next one.
        AdUtil.interstitial = null;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClose() {
                onAdClosed();
                AdUtil.load(context);
            }
        });
        ad.showFullScreenVideoAd(requireActivity());
    }

    protected void onAdClosed() {
    }
}
