/*
 * Covers batch scanning. A fragment lists named lists, and Tab2PLActivity collects codes from the
 * camera callback, typed entry and a picked picture and exports them to a text file. The fragment
 * is hosted in a bare AppCompatActivity. Dialogs are driven by filling their first EditText and
 * clicking a TextView found by its label. Stored codes are counted through LitePal by list name.
 */
package qrcode.ledafd.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.king.zxing.util.CodeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qrcode.ledafd.tm.activty.Tab2PLActivity;
import qrcode.ledafd.tm.entity.PiLiangModel;
import qrcode.ledafd.tm.entity.Tab2FileModel;
import qrcode.ledafd.tm.fragment.Tab2Frament;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatchScanTest {

    static <T extends View> T find(View v, Class<T> c, String s) {
        // A given s casts the view to TextView, so text matching suits TextView classes only; a
        // null s takes the first view of class c, depth first.
        if (c.isInstance(v) && (s == null || s.equals(((TextView) v).getText().toString()))) return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c, s);
            if (t != null) return t;
        }
        return null;
    }

    static View dlg() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void tap(View root, String text, String action) {
        if (text != null) find(root, EditText.class, null).setText(text);
        find(root, TextView.class, action).performClick();
        idleMainLooper();
    }

    static void click(View v, int id) {
        v.findViewById(id).performClick();
        idleMainLooper();
    }

    static Tab2Frament host() {
        var c = Robolectric.buildActivity(AppCompatActivity.class);
        // Set before setup runs onCreate, so the activity and the fragment inflate with this
        // theme.
        c.get().setTheme(R.style.AppTheme);
        Tab2Frament f = new Tab2Frament();
        // commitNow attaches the fragment at once, so requireView works as soon as host returns.
        c.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idleMainLooper();
        return f;
    }

    static int count(String name) {
        return LitePal.where("name=?", name).find(PiLiangModel.class).size();
    }

    @Test
    @Config(shadows = ShadowImagesMedia.class)
    public void createListThenScanEnterPickAndExport() throws Exception {
        Tab2Frament f = host();
        click(f.requireView(), R.id.start);
        // A new list opens with the chosen name and a count of 1.
        tap(dlg(), "L1", "确定");
        Intent i = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(Tab2PLActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("L1", i.getStringExtra("name"));
        assertEquals(1, i.getIntExtra("count", 0));

        Tab2PLActivity a = Robolectric.buildActivity(Tab2PLActivity.class, i).setup().get();
        // The three codes come from three sources: a scan result, a typed entry and a decoded
        // picture.
        a.onScanResultCallback(new Result("C1", null, null, BarcodeFormat.QR_CODE));
        View v = a.getWindow().getDecorView();
        click(v, R.id.iput_code);
        tap(dlg(), "C2", "确定");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        CodeUtils.createQRCode("C3", 300).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The picture is a QR code for C3, served as PNG bytes from a registered content URI;
        // request code 2 is the picture pick.
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        a.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(uri));
        // The picture is decoded off the main thread, so this polls up to 99 times, 50 ms apart,
        // until L1 has three rows.
        for (int n = 0; n < 99 && count("L1") < 3; n++, idleMainLooper()) Thread.sleep(50);
        assertEquals("3", ((TextView) a.findViewById(R.id.codesCount)).getText().toString());

        click(v, R.id.toExcle);
        File[] txt = new File(Environment.getExternalStorageDirectory(), "erweima").listFiles();
        // The codes are written one per line in the order added, each line ending in a newline.
        assertEquals("C1\nC2\nC3\n", new String(Files.readAllBytes(txt[0].toPath()), "UTF-8"));
        // Answering yes to the follow-up dialog shares the file through a chooser wrapping
        // ACTION_SEND.
        tap(dlg(), null, "是");
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
    }

    @Test
    public void filesNewestFirstNamesCheckedRenameDeleteAndOpen() {
        for (String n : new String[]{"A", "B"}) {
            Tab2FileModel m = new Tab2FileModel();
            m.setFilename(n);
            m.save();
        }
        PiLiangModel row = new PiLiangModel();
        row.setName("A");
        row.save();
        Tab2Frament f = host();
        ViewGroup list = f.requireView().findViewById(R.id.list);
        // B was saved after A and is listed first.
        assertNotNull(find(list.getChildAt(0), TextView.class, "B"));

        click(f.requireView(), R.id.start);
        View d = dlg();
        // An empty name gives a toast; a name already taken keeps the dialog up with a
        // duplicate-name message.
        tap(d, "", "确定");
        assertEquals("请输入文件名", ShadowToast.getTextOfLatestToast());
        tap(d, "A", "确定");
        assertNotNull(find(dlg(), TextView.class, "名字重复，请重新输入!"));

        // Row 1 is A; renaming it changes both its code rows and its file record.
        click(list.getChildAt(1), R.id.reName);
        tap(dlg(), "Z", "确定");
        assertEquals(1, count("Z"));
        assertEquals(1, LitePal.where("filename=?", "Z").find(Tab2FileModel.class).size());

        // Deleting removes the list's code rows and its file record, leaving only B.
        click(list.getChildAt(1), R.id.clear);
        tap(dlg(), null, "删除");
        assertEquals(0, count("Z"));
        assertEquals(1, LitePal.findAll(Tab2FileModel.class).size());

        list.getChildAt(0).performClick();
        // Opening a row passes its name as oldname.
        assertEquals("B", shadowOf(f.requireActivity()).getNextStartedActivity().getStringExtra("oldname"));
    }

    @Test
    public void scansOncePerSecondEmptyEntryAndEmptyExport() throws Exception {
        Intent i = new Intent().putExtra("oldname", "S");
        // With oldname S the screen adds to the list S.
        ActivityController<Tab2PLActivity> c = Robolectric.buildActivity(Tab2PLActivity.class, i).setup();
        Tab2PLActivity a = c.get();
        View v = a.getWindow().getDecorView();
        // Exporting with no rows shows a dialog instead of writing a file.
        click(v, R.id.toExcle);
        assertNotNull(find(dlg(), TextView.class, "没有可以导出的条码!"));

        Result r = new Result("X", null, null, BarcodeFormat.QR_CODE);
        // The same result twice within a second is stored once; after 1001 ms it is stored again.
        a.onScanResultCallback(r);
        a.onScanResultCallback(r);
        assertEquals(1, count("S"));
        Thread.sleep(1001);
        a.onScanResultCallback(r);
        assertEquals(2, count("S"));

        click(v, R.id.iput_code);
        tap(dlg(), "", "确定");
        assertEquals("请输入条码", ShadowToast.getTextOfLatestToast());
        new File(Environment.getExternalStorageDirectory(), "erweima").createNewFile(); // a file where the folder goes
        // With the folder path taken by a file, the export fails with a dialog.
        click(v, R.id.toExcle);
        assertNotNull(find(dlg(), TextView.class, "保存失败"));
        c.destroy(); // the scanner is released with the screen
        // Once the screen is destroyed, the scanner field's isAnalyze flag, read through
        // ScanTest.get, is false.
        assertFalse((Boolean) ScanTest.get(ScanTest.get(a, "scanner"), "isAnalyze"));
    }
}
