// Stand-in for the Pangle ad SDK (an ad service, not served): init always succeeds (answered on the main
// thread, as the SDK does) and the ads it gives are plain placeholders (see TTAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class TTAdSdk {
    private static TTAdManager adManager;

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig config, InitCallback callback) {
        if (adManager == null) adManager = new TTAdManager();
        if (config.debug) Log.d("TTAdSdk", "init stand-in for " + config.appId + " " + config.appName);
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::success);
        return adManager;
    }

    public static boolean isInitSuccess() {
        return adManager != null;
    }

    /** null before init. */
    public static TTAdManager getAdManager() {
        return adManager;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
