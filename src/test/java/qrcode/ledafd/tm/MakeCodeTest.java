/*
 * Robolectric tests of code generation on the barcode and QR tabs and on the QR text screen, with
 * shared helpers that HistoryTest also uses. Fragments are hosted in a themed AppCompatActivity; a
 * click is followed by idling the main looper; tip dialogs are searched for their text; and
 * generated images are decoded back to text with CodeUtils. Saved files are checked for the JPEG
 * start marker, and QR saves are also checked in the LitePal table and the fragment's list. Native
 * graphics mode makes bitmaps hold real pixels, so decoding works.
 */
package qrcode.ledafd.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.king.zxing.util.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import qrcode.ledafd.tm.activty.ErweimaCodeActivity;
import qrcode.ledafd.tm.activty.ErweimaShengchengActivity;
import qrcode.ledafd.tm.adapter.CodeAdapter;
import qrcode.ledafd.tm.entity.DataModel;
import qrcode.ledafd.tm.fragment.Main2Fragment;
import qrcode.ledafd.tm.fragment.TiaoMaFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeCodeTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    // The view under root showing exactly this text, or null.
    static View find(View root, String text) {
        // The search is depth-first in child order, so with several views showing the same text
        // the first one met is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static void assertTip(String tip) {
        // The tip text doubles as the failure message, so a failing test names the missing tip;
        // only the latest dialog is searched.
        assertNotNull(tip, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tip));
    }

    private static View host(Fragment f) {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.setTheme(R.style.AppTheme);
        // commitNow plus idle makes the fragment's view and any posted start-up work ready before
        // the test touches it.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        return f.requireView();
    }

    private static String decode(ImageView iv) {
        // Reading the bitmap back through the decoder checks the drawn code itself and not just
        // that an image was set.
        return CodeUtils.parseCode(((BitmapDrawable) iv.getDrawable()).getBitmap());
    }

    private static boolean isJpeg(String path) throws IOException {
        byte[] b = Files.readAllBytes(new File(path).toPath());
        // A JPEG file begins with the bytes FF D8, so these two bytes are enough to tell the saved
        // image is JPEG and not, say, PNG.
        return b[0] == (byte) 0xFF && b[1] == (byte) 0xD8;
    }

    @Test
    public void barcodeTabMakesCodeAndSavesIt() throws IOException {
        View v = host(new TiaoMaFragment());
        ((EditText) v.findViewById(R.id.et_input)).setText("LEDA-2024");
        click(v, R.id.start);
        assertEquals("LEDA-2024", decode(v.findViewById(R.id.ivCode)));
        // Clicking the shown code saves it; the picture directory starts empty in each test, so
        // exactly one file must appear.
        click(v, R.id.ivCode);
        File[] saved = new File(App.getContext().getPicturePath()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(isJpeg(saved[0].getPath()));
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void barcodeTabTipsOnSaveFirstAndEmptyText() {
        View v = host(new TiaoMaFragment());
        // Saving before generating gives a tip, and generating from an empty input gives another.
        // Neither leaves a drawable, and the picture directory is never created.
        click(v, R.id.ivCode);
        assertTip("还没有生成条形码");
        click(v, R.id.start);
        assertTip("请输入信息");
        assertNull(((ImageView) v.findViewById(R.id.ivCode)).getDrawable());
        assertFalse(new File(App.getContext().getPicturePath()).exists());
    }

    @Test
    public void qrTabMakesCodeSavesRecordAndListsNewestFirst() throws Exception {
        DataModel old = new DataModel();
        old.setContent("old");
        // A record saved beforehand checks that the list puts the new code ahead of older ones.
        old.save();
        View v = host(new Main2Fragment());
        ((EditText) v.findViewById(R.id.et_input)).setText("https://example.com/扫码");
        click(v, R.id.start);
        ImageView iv = v.findViewById(R.id.ivCode);
        // QR generation finishes off the main thread, so this polls up to 300 times 10 ms, about 3
        // s of real time, idling the looper until a drawable appears.
        for (int i = 0; i < 300 && iv.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("https://example.com/扫码", decode(iv));
        click(v, R.id.ivCode);
        // Ordering by id descending picks the row the save just added, ahead of "old".
        DataModel m = LitePal.order("id desc").find(DataModel.class).get(0);
        assertEquals("https://example.com/扫码", m.getContent());
        assertTrue(m.getImgUrl().startsWith(App.getContext().getPicturePath()));
        assertTrue(isJpeg(m.getImgUrl()));
        // The stored time is today's date in this pattern, formatted when the test runs.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), m.getTime());
        // The fragment's own adapter is refreshed by the save, giving two items with the new one
        // first.
        CodeAdapter list = (CodeAdapter) ((RecyclerView) v.findViewById(R.id.list)).getAdapter();
        assertEquals(2, list.getItemCount());
        assertEquals("https://example.com/扫码", list.getItem(0).getContent());
        assertEquals("old", list.getItem(1).getContent());
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrTabTipsOnSaveFirstAndEmptyText() {
        View v = host(new Main2Fragment());
        click(v, R.id.ivCode);
        assertTip("没有可以保存的二维码");
        click(v, R.id.start);
        assertTip("请输入二维码信息");
        // Neither the early save nor the empty generate may write a record.
        assertEquals(0, LitePal.findAll(DataModel.class).size());
    }

    @Test
    public void qrTextOpensEditorWithKey2AndCloses() {
        ErweimaShengchengActivity a = Robolectric.buildActivity(ErweimaShengchengActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_input)).setText("你好 QR");
        // The activity's decor view is used as root because click looks the button up by id under
        // it.
        click(a.getWindow().getDecorView(), R.id.start);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ErweimaCodeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("你好 QR", i.getStringExtra("erweima"));
        // The editor is started with the text under "erweima" and key 2 under "erweimaKey", and
        // the text screen finishes itself.
        assertEquals(2, i.getIntExtra("erweimaKey", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void qrTextEmptyGivesTipAndStays() {
        ErweimaShengchengActivity a = Robolectric.buildActivity(ErweimaShengchengActivity.class).setup().get();
        click(a.getWindow().getDecorView(), R.id.start);
        assertTip("请输入二维码信息");
        // An empty input shows the tip, starts nothing and leaves the activity open.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
