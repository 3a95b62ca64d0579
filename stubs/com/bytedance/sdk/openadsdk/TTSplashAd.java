// Stand-in for the Pangle SDK's splash ad (ad service, not served): a placeholder view that, once attached to a
// window, reports onAdShow and, after SHOW_MILLIS, onAdTimeOver (main thread); a tap reports onAdClicked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    static final long SHOW_MILLIS = 1000;
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = TTAdNative.placeholder(context, 0, 0);
        Runnable show = () -> {
            if (listener != null) listener.onAdShow(view, getInteractionType());
        };
        Runnable timeOver = () -> {
            if (listener != null) listener.onAdTimeOver();
        };
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, getInteractionType());
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.post(show);
                v.postDelayed(timeOver, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeCallbacks(show);
                v.removeCallbacks(timeOver);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        // Always the browser type here; in Pangle it is the served ad's own type.
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /** Nothing to report: the placeholder is not a download ad. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        default void onAdClicked(View view, int type) {
        }

        default void onAdShow(View view, int type) {
        }

        /**
         * Never reported here, as the placeholder has no skip button, unlike the Pangle splash
         * view.
         */
        default void onAdSkip() {
        }

        default void onAdTimeOver() {
        }
    }
}
