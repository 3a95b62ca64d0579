/*
 * Exactly one of these two methods is called for each request.
 */
package qrcode.ledafd.tm.ocr;

/**
 * Result of BaiduOcr.recognizeText, delivered on the main thread.
 */
public interface OcrCallback {
    void onError(String err);

    void onSuccess(String result);
}
