/*
 * Covers the two single-code editors, ErweimaCodeActivity and TiaomaCodeActivity. Each is built
 * from an intent and waits for its code image. It is then driven through colour swatches on pager
 * pages, the hue band on a tab, a logo menu, and the save and share buttons. Results are checked
 * by decoding the bitmap with CodeUtils.parseCode, sampling pixels, and reading toasts and LitePal
 * rows. An erweimaKey or tiaoma of 1 saves to SaomiaoModel; 2, or a code made on screen, saves to
 * ShengchengModel. Storage failure is forced by a file where the erweima folder goes.
 */
package qrcode.ledafd.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.king.zxing.util.CodeUtils;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import qrcode.ledafd.tm.activty.ErweimaCodeActivity;
import qrcode.ledafd.tm.activty.PickpicActivity;
import qrcode.ledafd.tm.activty.TiaomaCodeActivity;
import qrcode.ledafd.tm.entity.SaomiaoModel;
import qrcode.ledafd.tm.entity.ShengchengModel;
import qrcode.ledafd.tm.fragment.BackColorFragment;
import qrcode.ledafd.tm.fragment.BeforeColorFragment;
import qrcode.ledafd.tm.fragment.CodeBgFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Colours of the swatches tapped: RED is swatch 3, YELLOW swatch 5 and BLUE swatch 8 of their
     * grids.
     */
    static final int RED = 0xFFE53935, YELLOW = 0xFFFFEB3B, BLUE = 0xFF2196F3;

    // ButterKnife drops clicks until its posted re-enable runs; a test that ended before it ran leaves them off.
    @Before
    public void clicksOn() throws Exception {
        Field on = DebouncingOnClickListener.class.getDeclaredField("enabled");
        on.setAccessible(true);
        on.set(null, true);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Climbs from v to the nearest clickable view, so a label inside a clickable row still
     * triggers the row.
     */
    static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    static Bitmap code(Activity a) throws InterruptedException {
        ImageView iv = a.findViewById(R.id.ivCode);
        // The image may arrive later; this waits up to 300 rounds of 10 ms, about 3 s, idling the
        // looper each round.
        for (int i = 0; i < 300 && iv.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return ((BitmapDrawable) iv.getDrawable()).getBitmap();
    }

    // {background, foreground}: the left pixel of the middle row and the first one along it that differs.
    static int[] colours(Bitmap b) {
        // If the middle row has a single colour, x runs past the width and getPixel throws, so
        // that row must cross the code.
        int y = b.getHeight() / 2, bg = b.getPixel(0, y), x = 0;
        while (b.getPixel(x, y) == bg) x++;
        return new int[]{bg, b.getPixel(x, y)};
    }

    static View page(FragmentActivity a, Class<? extends Fragment> page) {
        // Returns the view of the first attached fragment of that class, or null if there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (page.isInstance(f)) return f.requireView();
        return null;
    }

    // Taps swatch i of the colour grid on the pager's page of this class.
    static void swatch(FragmentActivity a, Class<? extends Fragment> page, int i) {
        // findViewHolderForAdapterPosition only finds laid-out items, so position i must be on
        // screen in that page's grid.
        tap(((RecyclerView) page(a, page).findViewById(R.id.list)).findViewHolderForAdapterPosition(i).itemView);
    }

    // Selects the tab, then touches the hue band at the fraction of its width.
    static void pick(Activity a, int tab, float at) {
        ((QMUITabSegment) a.findViewById(R.id.tabs)).selectTab(tab);
        idle();
        View band = a.findViewById(R.id.icColor);
        // A single ACTION_DOWN at y 1; the band turns the x fraction into a hue, so 0.5 gives cyan
        // and 0 gives red.
        band.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, band.getWidth() * at, 1, 0));
    }

    static void menu(Activity a, String item) {
        // iv_logo opens a dialog, and the item is then found in it by its label.
        tap(a.findViewById(R.id.iv_logo));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item));
    }

    static String logo() throws Exception {
        File f = new File(App.getContext().getCacheDir(), "logo.png");
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Solid magenta, so a logo in the code shows as a magenta centre pixel.
        b.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    // FileProvider keeps each authority's roots in a static cache; each test has its own external storage dir.
    static Uri shared(Activity a) throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The share button starts a chooser whose inner ACTION_SEND carries the image URI in
        // EXTRA_STREAM.
        tap(a.findViewById(R.id.iv_share));
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    static <T extends Activity> T build(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void qrEditorRecoloursAddsLogoSavesAndShares() throws Exception {
        String text = "J8 扫码结果 https://example.com";
        // erweimaKey 1 sends a save to SaomiaoModel and not to ShengchengModel, as checked below.
        ErweimaCodeActivity a = build(ErweimaCodeActivity.class, new Intent().putExtra("erweima", text).putExtra("erweimaKey", 1));
        assertEquals(text, CodeUtils.parseCode(code(a)));
        // Swatch 3 on the foreground page makes the modules red; swatch 5 on the background page
        // makes the background yellow.
        swatch(a, BeforeColorFragment.class, 3);
        assertEquals(RED, colours(code(a))[1]);
        swatch(a, BackColorFragment.class, 5);
        assertEquals(YELLOW, colours(code(a))[0]);
        // In this editor tab 1 sends the band to the background: halfway gives cyan, and the red
        // foreground stays.
        pick(a, 1, 0.5f);
        assertEquals(Color.CYAN, colours(code(a))[0]);
        assertEquals(RED, colours(code(a))[1]);
        menu(a, "从相册中选择");
        // The logo is picked through PickpicActivity with request code 100 and comes back as a
        // file path in the model extra.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PickpicActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(100, pick.requestCode);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("model", logo()));
        Bitmap b = code(a);
        // The logo sits at the centre, yet the code still decodes.
        assertEquals(Color.MAGENTA, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        assertEquals(text, CodeUtils.parseCode(b));
        tap(a.findViewById(R.id.iv_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<SaomiaoModel> saved = LitePal.findAll(SaomiaoModel.class);
        assertEquals(1, saved.size());
        assertEquals(text, saved.get(0).getCodeMsg());
        // The type column holds the QR label, and the stored image file decodes to the same text.
        assertEquals("二维码", saved.get(0).getType());
        assertEquals(text, CodeUtils.parseCode(BitmapFactory.decodeStream(new FileInputStream(saved.get(0).getImg()))));
        assertEquals(0, LitePal.findAll(ShengchengModel.class).size());
        Uri uri = shared(a);
        // The URI comes from the app's FileProvider authority; its path maps to the erweima folder
        // and a file named tiaoma.
        assertEquals("qrcode.ledafd.tm.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().startsWith("/external/erweima/tiaoma"));
    }

    @Test
    public void qrEditorForegroundFromBandDropsLogoAndSavesAsMade() throws Exception {
        String text = "J8 生成";
        ErweimaCodeActivity a = build(ErweimaCodeActivity.class, new Intent().putExtra("erweima", text).putExtra("erweimaKey", 2));
        code(a);
        // Tab 0 sends the band to the foreground: x 0 gives pure red, and the background stays
        // white.
        pick(a, 0, 0);
        assertEquals(Color.RED, colours(code(a))[1]);
        assertEquals(Color.WHITE, colours(code(a))[0]);
        menu(a, "从相册中选择");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("model", logo()));
        // The no-logo item removes the logo picked just before, so the centre is no longer
        // magenta.
        menu(a, "不要logo");
        Bitmap b = code(a);
        assertNotEquals(Color.MAGENTA, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        assertEquals(text, CodeUtils.parseCode(b));
        tap(a.findViewById(R.id.iv_save));
        // erweimaKey 2 sends the save to ShengchengModel only.
        List<ShengchengModel> saved = LitePal.findAll(ShengchengModel.class);
        assertEquals(1, saved.size());
        assertEquals(text, saved.get(0).getCodeMsg());
        assertEquals("二维码", saved.get(0).getType());
        assertEquals(0, LitePal.findAll(SaomiaoModel.class).size());
    }

    @Test
    public void barcodeEditorRecoloursCaptionAndBarsSavesAndShares() throws Exception {
        String text = "J9-6901234567892";
        TiaomaCodeActivity a = build(TiaomaCodeActivity.class, new Intent().putExtra("code", text).putExtra("tiaoma", 1));
        // With a code passed in, the make button is hidden and the caption shows the text.
        assertEquals(View.GONE, a.findViewById(R.id.iv_shengcheng).getVisibility());
        assertEquals(text, CodeUtils.parseCode(code(a)));
        TextView caption = a.findViewById(R.id.tv_output);
        assertEquals(text, caption.getText().toString());
        // In the barcode editor the CodeBgFragment page colours the caption, and its hide and show
        // buttons toggle it.
        swatch(a, CodeBgFragment.class, 3);
        assertEquals(RED, caption.getCurrentTextColor());
        tap(page(a, CodeBgFragment.class).findViewById(R.id.iv_hidecodes));
        assertEquals(View.GONE, caption.getVisibility());
        tap(page(a, CodeBgFragment.class).findViewById(R.id.iv_showcodes));
        assertEquals(View.VISIBLE, caption.getVisibility());
        // Here tab 0 sends the band to the caption and tab 1 to the bars.
        pick(a, 0, 0.5f);
        assertEquals(Color.CYAN, caption.getCurrentTextColor());
        swatch(a, BeforeColorFragment.class, 8);
        // Swatch 8 on the foreground page gives blue bars; the code still decodes after each
        // recolouring.
        assertEquals(BLUE, colours(code(a))[1]);
        pick(a, 1, 0);
        assertEquals(Color.RED, colours(code(a))[1]);
        assertEquals(text, CodeUtils.parseCode(code(a)));
        tap(a.findViewById(R.id.iv_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        SaomiaoModel m = LitePal.findAll(SaomiaoModel.class).get(0);
        assertEquals(text, m.getCodeMsg());
        assertEquals("条形码", m.getType());
        assertEquals(text, CodeUtils.parseCode(BitmapFactory.decodeStream(new FileInputStream(m.getImg()))));
        // The shared file is a jpg.
        assertTrue(shared(a).getPath().endsWith(".jpg"));
    }

    @Test
    public void editorsSaveAndShareNothingWhenStorageFails() throws Exception {
        assertTrue(new File(Environment.getExternalStorageDirectory(), "erweima").createNewFile()); // a file where the folder goes
        Activity[] editors = {build(ErweimaCodeActivity.class, new Intent().putExtra("erweima", "E").putExtra("erweimaKey", 2)),
                build(TiaomaCodeActivity.class, new Intent().putExtra("code", "T").putExtra("tiaoma", 1))};
        for (Activity a : editors) {
            code(a);
            for (int id : new int[]{R.id.iv_save, R.id.iv_share}) {
                // Reset before each tap, so the toast checked comes from that tap alone.
                ShadowToast.reset();
                tap(a.findViewById(id));
                assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
            }
            // A failed share starts no chooser.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // Neither editor stored a row.
        assertEquals(0, LitePal.findAll(ShengchengModel.class).size() + LitePal.findAll(SaomiaoModel.class).size());
    }

    @Test
    public void barcodeEditorAsksToMakeFirstThenMakesTypedBars() throws Exception {
        // Without extras the editor starts empty and shows the make button.
        TiaomaCodeActivity a = build(TiaomaCodeActivity.class, new Intent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_shengcheng).getVisibility());
        // Saving before anything is made shows a dialog and stores nothing.
        tap(a.findViewById(R.id.iv_save));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先生成条码"));
        assertEquals(0, LitePal.findAll(ShengchengModel.class).size());
        ((EditText) a.findViewById(R.id.et_input)).setText("TYPED-42");
        // Making from the typed text fills both the image and the caption.
        tap(a.findViewById(R.id.iv_shengcheng));
        assertEquals("TYPED-42", CodeUtils.parseCode(code(a)));
        assertEquals("TYPED-42", ((TextView) a.findViewById(R.id.tv_output)).getText().toString());
        tap(a.findViewById(R.id.iv_save));
        ShengchengModel m = LitePal.findAll(ShengchengModel.class).get(0);
        assertEquals("TYPED-42", m.getCodeMsg());
        assertEquals("条形码", m.getType());
        // The save wrote a non-empty image file.
        assertNotEquals(0, new File(m.getImg()).length());
    }
}
