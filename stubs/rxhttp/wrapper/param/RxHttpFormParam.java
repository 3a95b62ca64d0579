// Stand-in for RxHttp's form POST request (not served): the fields are sent as a form body and the answer
// is parsed with Gson, on Schedulers.io(); RxHttpPlugins' cache answers when the network fails.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;

public class RxHttpFormParam {
    private final String url;
    private final Map<String, String> fields = new LinkedHashMap<>();

    RxHttpFormParam(String url) {
        this.url = url;
    }

    public RxHttpFormParam add(String key, Object value) {
        fields.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            String body = RxHttpPlugins.cached(url, fields, this::execute);
            RxHttp.log(url + " <- " + body);
            return new Gson().fromJson(body, type);
        }).subscribeOn(Schedulers.io());
    }

    private String execute() throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : fields.entrySet()) form.add(e.getKey(), e.getValue());
        RxHttp.log("POST " + url + " " + fields);
        try (Response response = RxHttp.client().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            // RxHttp throws its HttpStatusCodeException here; this stub throws a plain
            // IOException, which the cache fallback in RxHttpPlugins also catches.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
            return response.body().string();
        }
    }
}
