// Stand-in for RxHttp (not served), in place of the class its annotation processor generates: form POSTs
// through the OkHttpClient given to init; a relative url is prefixed with the app's setting AppConfig.baseUrl.
package rxhttp.wrapper.param;

import android.util.Log;

import okhttp3.OkHttpClient;
import qrcode.ledafd.tm.ad.AppConfig;

public class RxHttp {
    private static OkHttpClient client;
    private static boolean debug;
    private static boolean segmentPrint;

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** debug logs each request and its answer (tag "RxHttp"); segmentPrint splits long answers into parts. */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
        RxHttp.segmentPrint = segmentPrint;
    }

    /**
     * RxHttp's postForm also takes format arguments for the url; here the url is used as given.
     */
    public static RxHttpFormParam postForm(String url) {
        boolean absolute = url.startsWith("http://") || url.startsWith("https://");
        String base = AppConfig.baseUrl;
        return new RxHttpFormParam(absolute ? url
                : base.endsWith("/") && url.startsWith("/") ? base + url.substring(1) : base + url);
    }

    static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    static void log(String msg) {
        if (!debug) return;
        int step = segmentPrint ? 3000 : Math.max(msg.length(), 1);
        for (int i = 0; i < msg.length(); i += step) Log.d("RxHttp", msg.substring(i, Math.min(msg.length(), i + step)));
    }
}
