/*
 * Drives Main3Fragment's recognition flow end to end in Robolectric against a local OcrServer.
 * Each test starts the server on a free port, points AppConfig.ocrUrl at it, stores one DataModel
 * and hosts the fragment in a bare AppCompatActivity. picture renders a word into a PNG. recognize
 * taps start, answers the picker request with that file and polls until a toast or a started
 * activity shows up. list, content and opened then read back the stored list and the
 * DistinguishActivity intent, covering listing, opening, deleting and the empty and failing
 * answers.
 */
package qrcode.ledafd.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qrcode.ledafd.tm.activty.DistinguishActivity;
import qrcode.ledafd.tm.activty.PickerMediaActivity;
import qrcode.ledafd.tm.ad.AppConfig;
import qrcode.ledafd.tm.entity.DataModel;
import qrcode.ledafd.tm.entity.MediaModel;
import qrcode.ledafd.tm.entity.PickerMediaParameter;
import qrcode.ledafd.tm.fragment.Main3Fragment;
import server.OcrServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrTest {
    private HttpServer server;
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the next line reads the real port back so the
        // URL points at this server.
        server = OcrServer.start(0);
        AppConfig.ocrUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ocr";
        // This row exists before the fragment loads. A new result therefore lands at position 0
        // above it, and a failed or empty recognition must leave the count at 1.
        DataModel old = new DataModel();
        old.setContent("old");
        old.save();
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the not yet created activity so that it is in force when setup
        // builds the window.
        c.get().setTheme(R.style.AppTheme);
        host = c.setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found as soon as
        // setUp returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Main3Fragment()).commitNow();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private File picture(String word) throws Exception {
        // 800×240 pixels with 120 px text drawn at baseline 160 keeps the word inside a white
        // margin. The paint keeps its default colour, giving dark text on a white ground.
        Bitmap b = Bitmap.createBitmap(800, 240, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(120);
        c.drawText(word, 40, 160, p);
        // Every call writes the same cache file, so each picture replaces the previous one.
        File f = new File(host.getCacheDir(), "ocr.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    // taps start, checks the picker request, answers it as PickerMediaActivity does and waits for the OCR answer
    private void recognize(File picture) throws Exception {
        // Clearing toasts first keeps a toast from an earlier run from ending the wait loop below
        // at once.
        ShadowToast.reset();
        host.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(host).getNextStartedActivity();
        assertEquals(PickerMediaActivity.class.getName(), picker.getComponent().getClassName());
        PickerMediaParameter options = picker.getParcelableExtra("PickerMediaOptions");
        // The fragment must ask for pictures (type 1) with a limit of one.
        assertEquals(1, options.getType());
        assertEquals(1, options.getMax());
        ArrayList<MediaModel> picked = new ArrayList<>(List.of(new MediaModel(picture.getPath(), 0, null)));
        // Result code 1000 and the "PickerMediaOptions" list extra are the same ones
        // PickerMediaTest.result expects from the real picker.
        shadowOf(host).receiveResult(picker, 1000, new Intent().putParcelableArrayListExtra("PickerMediaOptions", picked));
        // Polls for up to 600 × 50 ms = 30 s. peekNextStartedActivity does not consume the intent,
        // so opened can still take it afterwards.
        for (int i = 0; i < 600 && ShadowToast.getLatestToast() == null && shadowOf(host).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private RecyclerView list() {
        RecyclerView rv = host.findViewById(R.id.list);
        // The view is measured and laid out at 1080×1920 so the RecyclerView creates its child
        // rows; getChildAt in the tests depends on this.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static String content(RecyclerView rv, int position) {
        return ((DataModel) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(position)).getContent();
    }

    private String opened() {
        // getNextStartedActivity removes the intent it returns, so each call checks exactly one
        // start.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DistinguishActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("paramsContent");
    }

    @Test
    public void printedWordIsRecognizedAndListed() throws Exception {
        // A successful answer opens DistinguishActivity with the recognised text and also stores
        // it, placing it above the older row.
        recognize(picture("HELLO"));
        assertEquals("HELLO", opened());
        RecyclerView rv = list();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("HELLO", content(rv, 0));
        assertEquals("old", content(rv, 1));
        // Clicking the older row opens it through the same DistinguishActivity path.
        rv.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("old", opened());
        // A long click shows a confirmation dialog. Its confirm button is found by text and
        // tapped, which deletes the new row from the database as well as from the list.
        rv.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        DistinguishTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // list() is called again so the RecyclerView lays out the shrunken data before it is
        // counted.
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("old", LitePal.findAll(DataModel.class).get(0).getContent());
    }

    @Test
    public void emptyResultAndServerError() throws Exception {
        // An empty word produces a blank picture. That gives a toast, no screen and no new row.
        recognize(picture(""));
        assertEquals("未识别到内容！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(1, LitePal.findAll(DataModel.class).size());
        // Bytes that are not an image make the server report a failure. The toast then carries the
        // exception text, and the stored row count still does not change.
        File notPicture = new File(host.getCacheDir(), "x.png");
        Files.write(notPicture.toPath(), "not a picture".getBytes());
        recognize(notPicture);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("识别失败：java.io.IOException: tesseract exit"));
        assertEquals(1, LitePal.findAll(DataModel.class).size());
    }
}
