/*
 * Tests PickerMediaActivity against an in-memory media provider. setUp registers Media under the
 * "media" authority, grants storage access and inserts three images, one video and one audio row.
 * param builds a PickerMediaParameter from a parcel. open launches the picker, waits for the list
 * to become visible and lays it out. tap, confirm, assertTip and result then drive the screen and
 * read what it returns. The tests cover ordering and a single pick, video duration text and the
 * audio flag, and the minimum and maximum selection messages.
 */
package qrcode.ledafd.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import qrcode.ledafd.tm.activty.PickerMediaActivity;
import qrcode.ledafd.tm.entity.MediaModel;
import qrcode.ledafd.tm.entity.PickerMediaParameter;

@RunWith(RobolectricTestRunner.class)
public class PickerMediaTest {

    // MediaStore stand-in: one table per media kind (content://media/external/<kind>/media)
    public static class Media extends ContentProvider {
        private SQLiteDatabase db;

        public boolean onCreate() {
            // create(null) makes an in-memory database. Each setUp registers a fresh provider, so
            // rows from one test do not reach the next.
            db = SQLiteDatabase.create(null);
            // The columns are exactly the ones add writes: path, duration in ms and an ordering
            // date.
            for (String t : new String[]{"images", "video", "audio"}) db.execSQL("create table " + t + " (_data text, duration integer, date_added integer)");
            return true;
        }

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Projection, selection, arguments and sort order pass straight to SQLite; grouping is
            // not supported.
            return db.query(u.getPathSegments().get(1), p, s, a, null, null, o);
        }

        public Uri insert(Uri u, ContentValues v) {
            // The returned Uri ends with the new row id, which is -1 if SQLite rejected the
            // insert.
            return ContentUris.withAppendedId(u, db.insert(u.getPathSegments().get(1), null, v));
        }

        public String getType(Uri u) { return null; }

        public int delete(Uri u, String s, String[] a) { return 0; }

        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Dates 1..3 are inserted in path order. The picker lists the newest first, so /p/3.png is
        // shown at position 0.
        for (int i = 1; i <= 3; i++) add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/p/" + i + ".png", 0, i);
        // 65 000 ms is 1 min 5 s, which the picker formats as "01:05".
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/v/a.mp4", 65000, 1);
        add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "/a/a.mp3", 3000, 1);
    }

    private static void add(Uri uri, String path, long ms, long date) {
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("duration", ms);
        v.put("date_added", date);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, v);
    }

    private static PickerMediaParameter param(int type, int max, int min) {
        Parcel p = Parcel.obtain();
        // The ints must be written in the order createFromParcel reads them: type, max, min, then
        // a fourth value. setDataPosition(0) rewinds the parcel so reading starts at type.
        for (int i : new int[]{type, max, min, 0}) p.writeInt(i);
        p.setDataPosition(0);
        return PickerMediaParameter.CREATOR.createFromParcel(p);
    }

    private PickerMediaActivity open(PickerMediaParameter param) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickerMediaActivity.class).putExtra("PickerMediaOptions", param);
        PickerMediaActivity a = Robolectric.buildActivity(PickerMediaActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_picker_media);
        // Waits up to 100 × 50 ms = 5 s for the media list to be shown after loading.
        for (int i = 0; i < 100 && rv.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The layout at 1080×1920 makes the RecyclerView create its rows, so that
        // getChildAt(position) finds the row for that adapter position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return a;
    }

    private static List<MediaModel> listed(PickerMediaActivity a) {
        return ((BaseQuickAdapter<MediaModel, ?>) ((RecyclerView) a.findViewById(R.id.recycler_picker_media)).getAdapter()).getData();
    }

    private static void tap(PickerMediaActivity a, int position) {
        ((RecyclerView) a.findViewById(R.id.recycler_picker_media)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(PickerMediaActivity a) {
        DistinguishTest.withText(a.getWindow().getDecorView(), "确定").performClick();
    }

    private static void assertTip(String tip) {
        // The tip text doubles as the failure message when no dialog view carries it.
        assertNotNull(tip, DistinguishTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tip));
    }

    private static List<MediaModel> result(PickerMediaActivity a) {
        assertTrue(a.isFinishing());
        // 1000 is the result code the picker sets on a confirmed selection.
        assertEquals(1000, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getParcelableArrayListExtra("PickerMediaOptions");
    }

    @Test
    public void onePictureIsPicked() throws Exception {
        // The default picture parameters allow a single pick. Tapping position 0 and then position
        // 2 leaves only position 2 (/p/1.png) selected.
        PickerMediaActivity a = open(new PickerMediaParameter().picture());
        List<MediaModel> shown = listed(a);
        assertEquals(3, shown.size());
        assertEquals("/p/3.png", shown.get(0).getPath());
        tap(a, 0);
        tap(a, 2);
        confirm(a);
        List<MediaModel> picked = result(a);
        assertEquals(1, picked.size());
        assertEquals("/p/1.png", picked.get(0).getPath());
    }

    @Test
    public void videosAndAudioAreListed() throws Exception {
        // Type 2 lists videos and type 3 lists audio, each with a limit of one.
        List<MediaModel> videos = listed(open(param(2, 1, 1)));
        assertEquals(1, videos.size());
        assertEquals("/v/a.mp4", videos.get(0).getPath());
        assertEquals("01:05", videos.get(0).getDuration());
        List<MediaModel> audio = listed(open(param(3, 1, 1)));
        assertEquals(1, audio.size());
        assertEquals("/a/a.mp3", audio.get(0).getPath());
        assertEquals(1, audio.get(0).getFlag());
    }

    @Test
    public void selectionIsCappedAndChecked() throws Exception {
        // Minimum and maximum are both 2. Confirming with none or one selected shows the matching
        // tip. A third tap shows the maximum tip and is not counted, so exactly two come back.
        PickerMediaActivity a = open(param(1, 2, 2));
        confirm(a);
        assertTip("请选择图片");
        tap(a, 0);
        confirm(a);
        assertTip("最少2张图片");
        tap(a, 1);
        tap(a, 2);
        assertTip("最多2张图片");
        confirm(a);
        assertEquals(2, result(a).size());
    }
}
