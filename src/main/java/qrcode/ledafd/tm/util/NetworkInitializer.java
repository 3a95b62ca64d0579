/*
 * Configures RxHttp once with a cookie-persisting OkHttp client, fixed timeouts, debug logging and
 * a file cache.
 */
package qrcode.ledafd.tm.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.param.RxHttp;

import okhttp3.OkHttpClient;

public class NetworkInitializer {

    static {
        // 类加载时预先创建一个 OkHttpClient
        new OkHttpClient.Builder().build();
    }

    public static void initialize(Application application) {
        File cookieDir = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new rxhttp.wrapper.cookie.CookieStore(cookieDir)); //cookie 持久化到文件
        // Connect, read and write each time out after 10 seconds.
        RxHttp.init(builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build());

        RxHttp.setDebug(true, true);
        // The cache is capped at 100000 bytes. This mode requests from the network and reads the
        // cache only when that request fails.
        RxHttpPlugins.setCache(
                new File(application.getExternalCacheDir(), "RxHttpCache"),
                100000L,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        // A parameter named time is left out of cache keys, so requests differing only in it share
        // one entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
