/*
 * Thin wrapper over TTAdSdk: init starts the SDK with the application context and AppConfig's app
 * id and reports through the callback, and get returns the manager that creates ad loaders.
 */
package qrcode.ledafd.tm.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import qrcode.ledafd.tm.App;

/**
 * Starts the Pangle ad SDK and hands out its manager.
 */
public class AdManager {

    public static void init(TTAdSdk.InitCallback callback) {
        TTAdSdk.init(App.getContext(), new TTAdConfig.Builder().appId(AppConfig.pangleAppId).build(), callback);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
