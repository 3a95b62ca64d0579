// Stand-in for the Pangle SDK's express (banner) ad (ad service, not served): render() reports onRenderSuccess
// on the main thread; the placeholder view reports onAdShow when attached and onAdClicked when tapped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final View view;
    private final float widthDp;
    private final float heightDp;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        widthDp = slot.expressWidth;
        // A height of 0, which is adaptive in Pangle, becomes a fixed 50 dp here.
        heightDp = slot.expressHeight > 0 ? slot.expressHeight : 50;
        view = TTAdNative.placeholder(context, widthDp, heightDp);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_BROWSER);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow(v, TTAdConstant.INTERACTION_TYPE_BROWSER);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        TTAdNative.post(() -> {
            if (listener != null) listener.onRenderSuccess(view, widthDp, heightDp);
        });
    }

    public void destroy() {
        listener = null;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    public interface ExpressAdInteractionListener {
        default void onAdClicked(View view, int type) {
        }

        default void onAdShow(View view, int type) {
        }

        default void onRenderFail(View view, String msg, int code) {
        }

        default void onRenderSuccess(View view, float width, float height) {
        }
    }
}
