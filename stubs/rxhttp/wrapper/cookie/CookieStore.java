// Stand-in for RxHttp's CookieStore (not served): an OkHttp CookieJar that keeps cookies in memory for the
// app's run (the directory the library would persist to is not used).
package rxhttp.wrapper.cookie;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Only OkHttp's two CookieJar methods exist here, whereas RxHttp's CookieStore can also remove one
 * url's cookies or all of them.
 */
public class CookieStore implements CookieJar {
    private final List<Cookie> cookies = new ArrayList<>();

    public CookieStore(File directory) {
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        for (Cookie c : received) {
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path())) it.remove();
            }
            cookies.add(c);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        long now = System.currentTimeMillis();
        List<Cookie> out = new ArrayList<>();
        for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
            Cookie c = it.next();
            if (c.expiresAt() < now) it.remove();
            else if (c.matches(url)) out.add(c);
        }
        return out;
    }
}
