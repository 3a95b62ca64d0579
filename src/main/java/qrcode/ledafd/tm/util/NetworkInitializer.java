package qrcode.ledafd.tm.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import l.e_2;
import l.f.b.b;
import l.f.i.r;

import okhttp3.OkHttpClient;

public class NetworkInitializer {

    static {
        // 类加载时预先创建一个 OkHttpClient
        new OkHttpClient.Builder().build();
    }

    /**
     * Call once before any request. Each timeout limits one phase to 10 seconds, not the whole
     * call. Cookies and cache both live under the external cache directory.
     */
    public static void initialize(Application application) {
        File cookieDir = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new l.f.e.a(cookieDir)); //cookie 持久化到文件
        r.p(builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build());

        r.s(true, true);
        e_2.h(
                new File(application.getExternalCacheDir(), "RxHttpCache"),
                100000L,
                b.REQUEST_NETWORK_FAILED_READ_CACHE);

        e_2.j("time");
    }
}
