/*
 * Tests PickpicActivity, the single-picture gallery. Before each test, PickerMediaTest.Media is
 * registered under MediaStore.AUTHORITY. picture writes a 30×30 JPEG under external storage and
 * inserts its path into that provider. answer replays the activity's storage request with a chosen
 * result, and await idles until a condition holds. One test covers toggling a selection and
 * returning the chosen path through both the result intent and EventBus. The other covers denial,
 * the settings shortcut and reloading after a later grant.
 */
package qrcode.ledafd.tm;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qrcode.ledafd.tm.EditorTest.find;
import static qrcode.ledafd.tm.EditorTest.idle;
import static qrcode.ledafd.tm.EditorTest.tap;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import qrcode.ledafd.tm.activty.PickpicActivity;
import qrcode.ledafd.tm.entity.MediaModel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPicTest {
    /**
     * Set by onPicked while this test instance is registered on the default EventBus.
     */
    private MediaModel posted;

    @Subscribe
    public void onPicked(MediaModel m) {
        posted = m;
    }

    @Before
    public void mediaStore() {
        // Registering under MediaStore's authority sends the activity's image queries to the
        // in-memory tables in PickerMediaTest.Media.
        Robolectric.setupContentProvider(PickerMediaTest.Media.class, MediaStore.AUTHORITY);
    }

    static String picture(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name + ".jpg");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues v = new ContentValues();
        // Only the DATA column is filled; the provider's duration and date_added columns stay null
        // for these rows.
        v.put(MediaStore.MediaColumns.DATA, f.getPath());
        App.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return f.getPath();
    }

    // Answers the storage request the picker made, after granting (or not) in the shadow app.
    static void answer(Activity a, int result) {
        // Idling first lets the permission request made while the activity starts up be recorded
        // before it is read.
        idle();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertTrue(Arrays.asList(r.requestedPermissions).contains(READ_EXTERNAL_STORAGE));
        // The grant is recorded before the callback runs, so any permission check made inside the
        // callback already sees it.
        if (result == PERMISSION_GRANTED) shadowOf(a.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // One result per requested permission, all with the same value, as
        // onRequestPermissionsResult expects matching array lengths.
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, result);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        idle();
    }

    // Idles until MediaLoader's thread has handed its list over.
    static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 300 × 10 ms = 3 s without failing; callers assert afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void picksOnePictureAndReturnsItsPath() throws Exception {
        picture("first");
        String second = picture("second");
        // Registered before the activity starts so the MediaModel it posts on confirm is caught in
        // posted.
        EventBus.getDefault().register(this);
        PickpicActivity a = Robolectric.buildActivity(PickpicActivity.class).setup().get();
        answer(a, PERMISSION_GRANTED);
        RecyclerView list = a.findViewById(R.id.recycler_picker_video);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        View ok = a.findViewById(R.id.ib_picker_video);
        // The confirm button stays hidden while nothing is selected. Tapping the same row twice
        // selects and then deselects it.
        assertEquals(View.GONE, ok.getVisibility());
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.VISIBLE, ok.getVisibility());
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.GONE, ok.getVisibility());
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        tap(ok);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Position 1 holds the second picture, and its path comes back both as the "model" extra
        // and in the posted MediaModel.
        assertEquals(second, shadowOf(a).getResultIntent().getStringExtra("model"));
        assertEquals(second, posted.getPath());
        assertTrue(a.isFinishing());
        // The default EventBus is shared across the process, so this instance is removed before
        // the next test.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void deniedStorageOffersSettingsThenShowsEmptyGallery() throws Exception {
        // The controller is kept so the test can pause and resume the activity later.
        ActivityController<PickpicActivity> c = Robolectric.buildActivity(PickpicActivity.class).setup();
        Activity a = c.get();
        answer(a, PERMISSION_DENIED);
        View root = a.getWindow().getDecorView();
        assertTrue(find(root, "未授予权限，无法访问媒体库！").isShown());
        tap(find(root, "打开权限"));
        // The settings button opens this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        shadowOf(a.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // After a later grant, the pause/resume cycle makes the activity load again. No pictures
        // were inserted in this test, so it shows the empty view.
        c.pause().resume();
        await(() -> a.findViewById(R.id.iv_empty).isShown());
        assertTrue(a.findViewById(R.id.iv_empty).isShown());
    }
}
