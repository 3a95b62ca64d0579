// Stand-in for RxHttp's global settings (not served): the answer cache. With REQUEST_NETWORK_FAILED_READ_CACHE
// each answer is written to the cache dir under its url + fields (minus the excluded keys), and read back
// when the request fails.
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import rxhttp.wrapper.cahce.CacheMode;

public class RxHttpPlugins {
    private static File cacheDir;
    private static long maxSize;
    private static CacheMode cacheMode;
    private static String[] excludeKeys = {};

    /**
     * RxHttp's setCache can also take a cache valid time; here cached answers never expire, and
     * only the size limit removes them.
     */
    public static void setCache(File dir, long maxSize, CacheMode cacheMode) {
        RxHttpPlugins.cacheDir = dir;
        RxHttpPlugins.maxSize = maxSize;
        RxHttpPlugins.cacheMode = cacheMode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeKeys = keys;
    }

    /** Runs the request through the cache mode (used by RxHttpFormParam). */
    public static String cached(String url, Map<String, String> fields, Callable<String> network) throws Exception {
        if (cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE || cacheDir == null) return network.call();
        Map<String, String> keyFields = new TreeMap<>(fields);
        keyFields.keySet().removeAll(Arrays.asList(excludeKeys));
        File file = new File(cacheDir, ByteString.encodeUtf8(url + keyFields).md5().hex());
        try {
            String body = network.call();
            // Only the body text is stored, whereas RxHttp's own cache keeps the whole response,
            // status and headers included.
            write(file, body);
            return body;
        } catch (Exception e) {
            if (!file.isFile()) throw e;
            try (BufferedSource in = Okio.buffer(Okio.source(file))) {
                return in.readUtf8();
            }
        }
    }

    private static synchronized void write(File file, String body) throws IOException {
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) return;
        try (BufferedSink out = Okio.buffer(Okio.sink(file))) {
            out.writeUtf8(body);
        }
        File[] files = cacheDir.listFiles();
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File f : files) total += f.length();
        for (int i = 0; total > maxSize && i < files.length; i++) { // oldest answers go first
            total -= files[i].length();
            files[i].delete();
        }
    }
}
