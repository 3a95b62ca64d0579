/*
 * Drives the batch-making flow: an input screen takes one code per line, a result screen lists the
 * made codes, and a more screen returns an option that the result screen applies to every row. The
 * helpers chain these screens by building each next activity from the intent the last one started.
 * They idle the main looper after clicks so that posted work has run. Checks decode images with
 * CodeUtils.parseCode and read rows from the adapter and LitePal, files from the erweima folder,
 * and toasts.
 */
package qrcode.ledafd.tm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.king.zxing.util.CodeUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import qrcode.ledafd.tm.activty.*;
import qrcode.ledafd.tm.adapter.BatchResultAdapter;
import qrcode.ledafd.tm.entity.MediaModel;
import qrcode.ledafd.tm.entity.PiliangShengchengModel;
import qrcode.ledafd.tm.util.BitmapExporter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatchMakeTest {
    private static <T extends Activity> T click(T a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static boolean shows(View v, String text) {
        boolean found = v instanceof TextView && text.equals(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found |= shows(((ViewGroup) v).getChildAt(i), text);
        return found;
    }

    /**
     * The type extra chooses the kind of code: here 4 gives rows with colour and logo options, and
     * 3 gives rows with a caption that can be hidden.
     */
    private static TmPiliangShengchengActivity input(int type, String lines) {
        TmPiliangShengchengActivity a = Robolectric.buildActivity(TmPiliangShengchengActivity.class, new Intent().putExtra("type", type)).setup().get();
        ((EditText) a.findViewById(R.id.et_codes)).setText(lines);
        return click(a, R.id.start);
    }

    /**
     * A successful start must finish the input screen; its started intent then opens the result
     * screen.
     */
    private static ActivityController<PiliangResultActivity> make(int type, String lines) {
        TmPiliangShengchengActivity a = input(type, lines);
        assertTrue(a.isFinishing());
        return Robolectric.buildActivity(PiliangResultActivity.class, shadowOf(a).getNextStartedActivity()).setup();
    }

    // Taps an option of the more screen the result screen opens, and hands its result back.
    private static PiliangMoreActivity option(PiliangResultActivity r, int id) {
        // The more screen is opened for a result and must finish once the option is tapped. Its
        // result code is then delivered back to the result screen.
        Intent i = shadowOf(click(r, R.id.topbar_right_btn)).getNextStartedActivityForResult().intent;
        PiliangMoreActivity m = click(Robolectric.buildActivity(PiliangMoreActivity.class, i).setup().get(), id);
        assertTrue(m.isFinishing());
        shadowOf(r).receiveResult(i, shadowOf(m).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return m;
    }

    /**
     * settype names the colour being set, 7 or 8 here; swatch is a child index in the grid, and
     * the top-right button confirms.
     */
    private static void color(PiliangMoreActivity m, int settype, int swatch) {
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(settype, i.getIntExtra("settype", 0));
        ColorSetActivity s = Robolectric.buildActivity(ColorSetActivity.class, i).setup().get();
        ((RecyclerView) s.findViewById(R.id.list)).getChildAt(swatch).performClick();
        click(s, R.id.topbar_right_btn);
    }

    private static View row(PiliangResultActivity r, int i, int id) {
        return ((RecyclerView) r.findViewById(R.id.list)).getChildAt(i).findViewById(id);
    }

    private static String decode(PiliangResultActivity r, int i) {
        return CodeUtils.parseCode(((BitmapDrawable) ((ImageView) row(r, i, R.id.img)).getDrawable()).getBitmap());
    }

    private static List<PiliangShengchengModel> listed(PiliangResultActivity r) {
        return ((BatchResultAdapter) ((RecyclerView) r.findViewById(R.id.list)).getAdapter()).getData();
    }

    /**
     * listFiles returns null when the erweima folder is missing or is a file.
     */
    private static File[] saved(String suffix) {
        return new File(Environment.getExternalStorageDirectory(), "erweima").listFiles((d, n) -> n.endsWith(suffix));
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void qrLinesListedNewestFirstAndExportedAsPdf() throws Exception {
        // Rows are listed newest first, so the second line is row 0.
        ActivityController<PiliangResultActivity> c = make(4, "first\nsecond");
        PiliangResultActivity r = c.get();
        assertEquals(2, listed(r).size());
        assertEquals("second", decode(r, 0));
        assertEquals("first", decode(r, 1));
        c.recreate(); // a rotation keeps the rows
        r = c.get();
        assertEquals(2, listed(r).size());
        File dir = new File(Environment.getExternalStorageDirectory(), "erweima");
        assertTrue(dir.createNewFile()); // a file where the folder goes: nothing can be written
        // While the file blocks the path, both PDF export and saving fail, each with its own
        // toast.
        option(r, R.id.to_pdf);
        assertEquals("PDF生成失败", ShadowToast.getTextOfLatestToast());
        option(r, R.id.save);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertTrue(dir.delete());
        option(r, R.id.to_pdf);
        assertEquals("PDF已生成", ShadowToast.getTextOfLatestToast());
        assertTrue(new String(Files.readAllBytes(saved(".pdf")[0].toPath())).matches("%PDF(?s).*/Type /Page .*"));
        // ShadowPdfDocument keeps the last page drawn; its image must decode to one of the two
        // lines.
        assertTrue(CodeUtils.parseCode(ShadowPdfDocument.lastPage).matches("first|second"));
        r.finish();
        c.destroy();
        // Destroying the finished result screen removes its rows from the table.
        assertEquals(0, LitePal.findAll(PiliangShengchengModel.class).size());
        RecyclerView empty = new RecyclerView(r);
        empty.setAdapter(new BatchResultAdapter(new ArrayList<>()));
        // A list with no rows is captured as null rather than as an empty image.
        assertNull(BitmapExporter.captureRecyclerView(empty));
    }

    @Test
    public void blankInputTipsAndBarcodeOptions() {
        // This leftover row must be gone afterwards, even though the input below makes nothing.
        new PiliangShengchengModel().save();
        // Lines holding only spaces count as empty: a tip dialog shows and no result screen
        // starts.
        TmPiliangShengchengActivity a = input(3, " \n ");
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入信息"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, LitePal.findAll(PiliangShengchengModel.class).size());
        ActivityController<PiliangResultActivity> c = make(3, "A1\nB22");
        PiliangResultActivity r = c.get();
        assertEquals("B22", decode(r, 0));
        // For type 3 the logo and background options are hidden. clear_codes toggles each row's
        // caption: the first time hides it, the second shows the code text again.
        PiliangMoreActivity m = option(r, R.id.clear_codes);
        assertEquals(View.GONE, m.findViewById(R.id.replace_logo).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.replace_bg).getVisibility());
        assertEquals(View.GONE, row(r, 1, R.id.tv_code).getVisibility());
        option(r, R.id.clear_codes);
        assertEquals("A1", ((TextView) row(r, 1, R.id.tv_code)).getText().toString());
        c.destroy();
    }

    @Test
    public void qrOptionsActOnEveryRow() throws Exception {
        ActivityController<PiliangResultActivity> c = make(4, "x\ny");
        PiliangResultActivity r = c.get();
        // For type 4 the caption option is hidden; replace_qianjin leads to the picker with
        // settype 7, and the background option leads to settype 8.
        PiliangMoreActivity m = option(r, R.id.replace_qianjin);
        assertEquals(View.GONE, m.findViewById(R.id.clear_codes).getVisibility());
        color(m, 7, 3);
        color(option(r, R.id.replace_bg), 8, 5);
        // Swatches 3 and 5 give 0xFFE53935 and 0xFFFFEB3B, applied to every row and not only the
        // first.
        for (PiliangShengchengModel p : listed(r)) {
            assertEquals(0xFFE53935, (int) p.getColorbefore());
            assertEquals(0xFFFFEB3B, (int) p.getColorback());
        }
        Intent i = shadowOf(option(r, R.id.replace_logo)).getNextStartedActivity();
        assertEquals(PickpicActivity.class.getName(), i.getComponent().getClassName());
        File logo = new File(r.getCacheDir(), "logo.png");
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(logo));
        // The picked logo arrives as a MediaModel posted on the default EventBus (flag 0, no
        // duration), not as an activity result.
        EventBus.getDefault().post(new MediaModel(logo.getPath(), 0, null));
        for (PiliangShengchengModel p : listed(r)) assertEquals(logo.getPath(), p.getLogo());
        option(r, R.id.clear_logo);
        for (PiliangShengchengModel p : listed(r)) assertEquals("", p.getLogo());
        // Save writes one jpg; share writes a second and passes its path, a name starting with
        // tiaoma, to the media scanner.
        option(r, R.id.save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved(".jpg").length);
        option(r, R.id.share);
        assertEquals(2, saved(".jpg").length);
        File shared = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertTrue(shared.getName().startsWith("tiaoma") && shared.exists());
        c.destroy();
    }
}
