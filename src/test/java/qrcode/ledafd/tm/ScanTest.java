/*
 * Exercises the scanning screens: the Main1Fragment scan tab inside MainActivity, the three scan
 * activities listed in SCREENS, and CaptureActivity and CustomCaptureActivity. picture writes a
 * bitmap to a cache PNG. pickAndAwait answers the pending ACTION_PICK album request with that file
 * and then waits for the decode's toast. assertResult checks the SmTiaomaResultActivity intent,
 * and get reads private fields by reflection. The tests cover: a scan result opening the result
 * screen only once until a resume or finish; album decoding of QR, barcode and blank pictures;
 * torch toggling; permission requests; and CameraEvent pausing and rebuilding the scanner.
 */
package qrcode.ledafd.tm;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.util.CodeUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import qrcode.ledafd.tm.activty.CaptureActivity;
import qrcode.ledafd.tm.activty.CustomCaptureActivity;
import qrcode.ledafd.tm.activty.SaoErweimaActivity;
import qrcode.ledafd.tm.activty.SaoTMActivity;
import qrcode.ledafd.tm.activty.SaoTiaomaActivity;
import qrcode.ledafd.tm.activty.SmTiaomaResultActivity;
import qrcode.ledafd.tm.entity.CameraEvent;
import qrcode.ledafd.tm.fragment.Main1Fragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowImagesMedia.class)
public class ScanTest {
    /**
     * The toast text shown when a picture holds no readable code.
     */
    static final String NO_CODE = "扫描有误，或图片无条码";

    static Uri picture(Bitmap bmp) throws Exception {
        File f = File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    static Bitmap blank() {
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // An all-white picture gives the decoder nothing to find.
        b.eraseColor(Color.WHITE);
        return b;
    }

    // every decode ends in a toast: waits for it (at most 10 s), then returns the started activity or null
    static Intent await(ShadowActivity sa) throws InterruptedException {
        // Toasts are cleared first so the wait ends only on the toast from this decode. If none
        // appears within the wait, assertNotNull fails.
        ShadowToast.reset();
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ShadowToast.getLatestToast());
        return sa.getNextStartedActivity();
    }

    static Intent pickAndAwait(Activity a, Bitmap bmp) throws Exception {
        ShadowActivity sa = shadowOf(a);
        // Removes the pending startActivityForResult record and checks that it asked to pick from
        // external images.
        Intent pick = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Clearing the started intents leaves only an activity that the decode opens for await to
        // return; otherwise await could return the picker intent itself.
        sa.clearNextStartedActivities();
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(bmp)));
        return await(sa);
    }

    static void assertResult(Intent i, String text, int type) {
        assertEquals(SmTiaomaResultActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(text, i.getStringExtra("result"));
        // -1 is the fallback when the extra is missing, so a missing type never matches the
        // expected 0 or 1.
        assertEquals(type, i.getIntExtra("type", -1));
    }

    static Object get(Object o, String name) throws Exception {
        // getDeclaredField only looks at the object's own class, not its superclasses, and throws
        // if the field is absent. setAccessible lets private fields be read.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static Main1Fragment scanTab(MainActivity a) {
        // Returns the first attached Main1Fragment, or fails the test if MainActivity has none.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof Main1Fragment) return (Main1Fragment) f;
        throw new AssertionError("no scan tab");
    }

    @Test
    public void scanTabOpensResultOnceUntilResume() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Main1Fragment f = scanTab(c.get());
        ShadowActivity sa = shadowOf(c.get());
        // Drops intents fired during setup so only the result screen's intent is checked.
        sa.clearNextStartedActivities();
        f.onScanResultCallback(new Result("https://example.org/1", null, null, BarcodeFormat.QR_CODE));
        assertResult(sa.getNextStartedActivity(), "https://example.org/1", 1);
        // After the first result, the tab ignores further results, and nothing opens until pause
        // and resume re-arm it.
        f.onScanResultCallback(new Result("again", null, null, BarcodeFormat.QR_CODE));
        assertNull(sa.getNextStartedActivity());
        c.pause().resume();
        f.onScanResultCallback(new Result("again", null, null, BarcodeFormat.QR_CODE));
        assertResult(sa.getNextStartedActivity(), "again", 1);
    }

    @Test
    public void scanTabAlbumDecodesQrAndBarcode() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View album = scanTab(a).getView().findViewById(R.id.topbar_right_btn);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        album.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The decoded text is both sent to the result screen and shown as a toast.
        assertResult(pickAndAwait(a, CodeUtils.createQRCode("二维码 QR", 400)), "二维码 QR", 1);
        assertEquals("二维码 QR", ShadowToast.getTextOfLatestToast());
        album.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On the scan tab a CODE_128 picture is also reported with type 1.
        assertResult(pickAndAwait(a, CodeUtils.createBarCode("BAR-128", BarcodeFormat.CODE_128, 600, 200)), "BAR-128", 1);
        album.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A blank picture opens nothing and shows the no-code toast.
        assertNull(pickAndAwait(a, blank()));
        assertEquals(NO_CODE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanTabPermissionTorchAndCameraEvents() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Main1Fragment f = scanTab(a);
        // Storage is not granted yet, so the album button first asks for both storage permissions.
        // After the grant and the callback, it starts the picker.
        f.getView().findViewById(R.id.topbar_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, ask.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED for both requested permissions.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivityForResult().intent.getAction());

        View torch = f.getView().findViewById(R.id.ivFlashlight);
        // The torch is forced to unselected first so the click's toggle to selected can be
        // observed.
        torch.setSelected(false);
        torch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(torch.isSelected());

        // The assertions follow each post without idling, so the fragment handles CameraEvent on
        // the posting thread. An event of 1 stops analysis on the current scanner. An event of 0
        // replaces the scanner with a new one that is analysing again.
        Object first = get(f, "scanner");
        assertTrue((Boolean) get(first, "isAnalyze"));
        EventBus.getDefault().post(new CameraEvent(1));
        assertFalse((Boolean) get(first, "isAnalyze"));
        EventBus.getDefault().post(new CameraEvent(0));
        assertNotSame(first, get(f, "scanner"));
        assertTrue((Boolean) get(get(f, "scanner"), "isAnalyze"));
    }

    /**
     * Each screen class is paired with the result type it must report: 1 for SaoErweimaActivity
     * and 0 for the other two.
     */
    static final Object[][] SCREENS = {{SaoErweimaActivity.class, 1}, {SaoTMActivity.class, 0}, {SaoTiaomaActivity.class, 0}};

    @SuppressWarnings("unchecked")
    static Activity open(Object cls) {
        return Robolectric.buildActivity((Class<Activity>) cls).setup().get();
    }

    @Test
    public void scanScreensOpenResultOnceAndClose() {
        for (Object[] s : SCREENS) {
            Activity a = open(s[0]);
            assertEquals(R.mipmap.back_icon, shadowOf(((ImageView) a.findViewById(R.id.qmui_topbar_item_left_back)).getDrawable()).getCreatedFromResId());
            // Each of these activities is itself the scan result callback, so results are fed to
            // it directly.
            CameraScan.OnScanResultCallback cb = (CameraScan.OnScanResultCallback) a;
            cb.onScanResultCallback(new Result("6901234567892", null, null, BarcodeFormat.EAN_13));
            assertResult(shadowOf(a).getNextStartedActivity(), "6901234567892", (Integer) s[1]);
            // The screen finishes after its first result, and a later result starts nothing.
            assertTrue(a.isFinishing());
            cb.onScanResultCallback(new Result("later", null, null, BarcodeFormat.EAN_13));
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void scanScreensAlbumTorchAndNoCode() throws Exception {
        // Granting storage up front makes the album button go straight to the picker on every
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        for (Object[] s : SCREENS) {
            int type = (Integer) s[1];
            Activity a = open(s[0]);
            View torch = a.findViewById(R.id.ivFlashlight);
            torch.setSelected(false);
            torch.performClick();
            assertTrue(torch.isSelected());
            a.findViewById(R.id.topbar_right_btn).performClick();
            // A picture with no code leaves the screen open so another picture can be picked.
            assertNull(pickAndAwait(a, blank()));
            assertEquals(NO_CODE, ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
            a.findViewById(R.id.topbar_right_btn).performClick();
            // The picture matches the screen's type: a QR code for type 1 and a CODE_128 barcode
            // for type 0.
            Bitmap code = type == 1 ? CodeUtils.createQRCode("相册 QR", 400) : CodeUtils.createBarCode("TM-0042", BarcodeFormat.CODE_128, 600, 200);
            assertResult(pickAndAwait(a, code), type == 1 ? "相册 QR" : "TM-0042", type);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void captureScreens() {
        ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class).setup();
        // CaptureActivity asks for the camera during setup, and a denial finishes it.
        ShadowActivity.PermissionsRequest ask = shadowOf(c.get()).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA}, ask.requestedPermissions);
        c.get().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(c.get().isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // With key_continuous_scan set, every result returns true and is shown as a toast while
        // the screen stays open. Without the extras the callback returns false and shows nothing.
        Intent in = new Intent().putExtra("key_title", "连续扫码").putExtra("key_continuous_scan", true);
        CustomCaptureActivity cc = Robolectric.buildActivity(CustomCaptureActivity.class, in).setup().get();
        assertEquals("连续扫码", ((TextView) cc.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(cc.findViewById(R.id.tvTitle).isShown() && cc.findViewById(R.id.ivLeft).isShown());
        assertTrue(cc.onScanResultCallback(new Result("A-1", null, null, BarcodeFormat.QR_CODE)));
        assertEquals("A-1", ShadowToast.getTextOfLatestToast());
        assertTrue(cc.onScanResultCallback(new Result("A-2", null, null, BarcodeFormat.QR_CODE)));
        assertEquals("A-2", ShadowToast.getTextOfLatestToast());
        cc = Robolectric.buildActivity(CustomCaptureActivity.class).setup().get();
        ShadowToast.reset();
        assertFalse(cc.onScanResultCallback(new Result("B", null, null, BarcodeFormat.QR_CODE)));
        assertNull(ShadowToast.getLatestToast());
        // The left icon closes the capture screen.
        cc.findViewById(R.id.ivLeft).performClick();
        assertTrue(cc.isFinishing());
    }
}
