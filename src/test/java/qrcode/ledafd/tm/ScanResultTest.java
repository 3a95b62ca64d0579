/*
 * Tests SmTiaomaResultActivity, which is opened with a "result" text and an optional "type". open
 * builds the screen, image waits for the code picture and decodes it, and start taps the start
 * button and returns the intent it fires. Type 0 gives a CODE_128 barcode and leads to
 * TiaomaCodeActivity. Type 1 or no type gives a QR code and leads to ErweimaCodeActivity. Empty
 * text starts nothing.
 */
package qrcode.ledafd.tm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.king.zxing.util.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import qrcode.ledafd.tm.activty.ErweimaCodeActivity;
import qrcode.ledafd.tm.activty.SmTiaomaResultActivity;
import qrcode.ledafd.tm.activty.TiaomaCodeActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanResultTest {

    // idles after the tap: butterknife's debounce re-enables clicks by a post
    static Intent start(Activity a) {
        a.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static Activity open(String text, Integer type) {
        Intent in = new Intent().putExtra("result", text);
        // The extra is left out when type is null, which covers the missing-type path.
        if (type != null) in.putExtra("type", type);
        return Robolectric.buildActivity(SmTiaomaResultActivity.class, in).setup().get();
    }

    // waits (at most 10 s) for the code image the worker thread posts, and reads it back
    static Result image(Activity a) throws InterruptedException {
        ImageView iv = a.findViewById(R.id.iv_tmResult);
        for (int i = 0; i < 500 && iv.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bmp = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        return CodeUtils.parseCodeResult(bmp);
    }

    @Test
    public void barcodeResultShowsCopiesAndOpensEditor() throws Exception {
        Activity a = open("SN-2024-0815", 0);
        assertEquals("SN-2024-0815", ((TextView) a.findViewById(R.id.tv_result)).getText().toString());
        Result r = image(a);
        assertEquals("SN-2024-0815", r.getText());
        assertEquals(BarcodeFormat.CODE_128, r.getBarcodeFormat());

        // The top-bar button copies the text and confirms with a toast.
        a.findViewById(R.id.topbar_right_btn).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SN-2024-0815", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Clearing the clipboard first proves that ib_copy writes the text again rather than the
        // earlier copy remaining.
        cm.setPrimaryClip(ClipData.newPlainText(null, ""));
        a.findViewById(R.id.ib_copy).performClick();
        // Idling runs anything the click posted before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SN-2024-0815", cm.getPrimaryClip().getItemAt(0).getText().toString());

        Intent next = start(a);
        assertEquals(TiaomaCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SN-2024-0815", next.getStringExtra("code"));
        // The barcode editor receives the text under "code" and a "tiaoma" flag of 1.
        assertEquals(1, next.getIntExtra("tiaoma", 0));
    }

    @Test
    public void qrTypeAndMissingTypeMakeQrAndOpenQrEditor() throws Exception {
        // A type of 1 and an absent type must both produce a QR code and the QR editor.
        for (Integer type : new Integer[]{1, null}) {
            Activity a = open("二维码 https://example.org/?q=1", type);
            Result r = image(a);
            assertEquals("二维码 https://example.org/?q=1", r.getText());
            assertEquals(BarcodeFormat.QR_CODE, r.getBarcodeFormat());
            Intent next = start(a);
            assertEquals(ErweimaCodeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("二维码 https://example.org/?q=1", next.getStringExtra("erweima"));
            assertEquals(1, next.getIntExtra("erweimaKey", 0));
        }
    }

    @Test
    public void emptyTextOpensNoEditor() {
        Activity a = open("", 1);
        // With empty text, start must open no editor, so no intent is recorded.
        assertNull(start(a));
    }
}
