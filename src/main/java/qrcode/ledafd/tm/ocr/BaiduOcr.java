/*
 * Runs OCR off the main thread. A new thread reads the image file, base64-encodes it, posts it as
 * a form, parses the JSON reply and hands either text or an error back on the main looper. Every
 * outcome, including I/O, HTTP and JSON failures, ends in exactly one callback, and a page that is
 * no longer added gets an error instead of the result.
 */
package qrcode.ledafd.tm.ocr;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONObject;

import qrcode.ledafd.tm.ad.AppConfig;

/**
 * Sends a picture to the OCR server at AppConfig.ocrUrl (form field image = base64 of the file, as
 * Baidu's general OCR takes it) and returns the recognised lines joined with "\n".
 */
public class BaiduOcr {
    /**
     * One client shared by all calls, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Delivers results on the main thread, where the callback may touch the UI.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void recognizeText(Fragment fragment, String imagePath, OcrCallback cb) {
        new Thread(() -> {
            String result = null;
            String err = null;
            try {
                String image;
                // The whole file is read into memory before encoding, and base64 makes it about a
                // third larger.
                try (BufferedSource source = Okio.buffer(Okio.source(new File(imagePath)))) {
                    image = source.readByteString().base64();
                }
                Request request = new Request.Builder().url(AppConfig.ocrUrl).post(new FormBody.Builder().add("image", image).build()).build();
                // execute blocks this worker thread, and try-with-resources closes the response
                // afterwards.
                try (Response response = client.newCall(request).execute()) {
                    JSONObject json = new JSONObject(response.body().string());
                    // An error_msg key takes priority; otherwise words_result must be present, or
                    // getJSONArray throws and control lands in the catch.
                    if (json.has("error_msg")) {
                        err = "识别失败：" + json.getString("error_msg");
                    } else {
                        JSONArray words = json.getJSONArray("words_result");
                        List<String> lines = new ArrayList<>();
                        for (int i = 0; i < words.length(); i++) {
                            lines.add(words.getJSONObject(i).getString("words"));
                        }
                        // Each entry's words becomes one line, and an empty array gives an empty
                        // string that still goes to onSuccess.
                        result = TextUtils.join("\n", lines);
                    }
                }
            } catch (Exception e) {
                // Uses the same prefix, followed by the exception's toString, which names its
                // class.
                err = "识别失败：" + e;
            }
            // Copied into effectively final locals so the lambda can capture them.
            String finalResult = result;
            String finalErr = err;
            handler.post(() -> {
                // isAdded is checked on the main thread at delivery time, because the page may
                // close while the request runs.
                if (!fragment.isAdded()) {
                    cb.onError("页面已关闭");
                } else if (finalErr != null) {
                    cb.onError(finalErr);
                } else {
                    cb.onSuccess(finalResult);
                }
            });
        }).start();
    }
}
