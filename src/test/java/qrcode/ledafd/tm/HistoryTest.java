/*
 * Robolectric tests of the two history screens, one for scan records and one for generated codes,
 * run against a real LitePal database. Each list test saves two records, "old" then "new", each
 * pointing at a small JPEG written under the app's picture path. It then opens the screen and
 * checks four things: the newest record is listed first, its share button hands over that record's
 * image, and confirming the delete removes both the database row and the list row. A last test
 * opens both screens with no records and expects the empty image.
 */
package qrcode.ledafd.tm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static qrcode.ledafd.tm.MakeCodeTest.find;
import static qrcode.ledafd.tm.MakeCodeTest.idle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import qrcode.ledafd.tm.activty.SaomiaojiluActivity;
import qrcode.ledafd.tm.activty.ShengchengJiluActivity;
import qrcode.ledafd.tm.entity.SaomiaoModel;
import qrcode.ledafd.tm.entity.ShengchengModel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {

    // As on a device, Pictures lies under external storage; FileProvider's static root cache is emptied per test.
    @Before
    public void devicePictures() throws Exception {
        // Robolectric gives each test a fresh storage directory, so the public Pictures directory
        // is pointed at the current external storage root, and the app's picture files land where
        // FileProvider's external-path roots can map them.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps a static map from authority to path strategy; clearing it through
        // reflection makes the next share build its roots from this test's storage directory
        // instead of an earlier test's.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static String image(String name) throws Exception {
        // Files go into App.getContext().getPicturePath(), the same directory the screens read,
        // and mkdirs is needed because that directory does not yet exist in a fresh test storage
        // root.
        File f = new File(App.getContext().getPicturePath(), name + ".jpg");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 20x20 blank bitmap compressed at quality 90 gives a real JPEG file, so the share
            // step has an existing file to turn into a content URI.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The full path returned here is what gets stored as the record's img, and the delete
        // check later matches rows on exactly this string.
        return f.getPath();
    }

    private static String row(RecyclerView list, int i) {
        // Child index equals adapter position only while the first row shown is position 0 and
        // every row fits on screen, which holds for the two short rows used here.
        return ((TextView) list.getChildAt(i).findViewById(R.id.code)).getText().toString();
    }

    // Lists old/new newest first, shares the newest's image, deletes it after confirming.
    private static void listShareDelete(Class<? extends Activity> screen, Class<?> model) throws Exception {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        // Runs the main-looper tasks posted during setup so the adapter has its data and the
        // RecyclerView has laid out its children before they are counted.
        idle();
        RecyclerView list = a.findViewById(R.id.list);
        assertEquals(View.GONE, a.findViewById(R.id.iv_empty).getVisibility());
        // Both records are expected, with "new" (saved second) in row 0, so the screen lists
        // records newest first.
        assertEquals(2, list.getChildCount());
        assertEquals("new", row(list, 0));
        assertEquals("old", row(list, 1));
        list.getChildAt(0).findViewById(R.id.share).performClick();
        // The started activity is a chooser; the actual send intent sits inside it under
        // EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the last path segment is compared, because the rest of the content URI depends on
        // the FileProvider authority and root name.
        assertEquals("new.jpg", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        list.getChildAt(0).findViewById(R.id.clear).performClick();
        // Delete asks first: the confirmation dialog is searched for the view labelled "删除", and
        // clicking it performs the deletion.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LitePal.findAll(model).size());
        // The remaining row must not be the one whose img equals the path of new.jpg, which shows
        // the clicked row and not the other one was removed.
        assertEquals(0, LitePal.where("img=?", new File(App.getContext().getPicturePath(), "new.jpg").getPath()).find(model).size());
        // The adapter is also updated in place, so the on-screen list drops to one row without
        // reopening the screen.
        assertEquals(1, list.getChildCount());
        assertEquals("old", row(list, 0));
    }

    @Test
    public void scanHistoryListsSharesAndDeletes() throws Exception {
        // Saving in this order gives "new" the higher id, and that record is the one expected at
        // the top.
        for (String s : new String[]{"old", "new"}) {
            SaomiaoModel m = new SaomiaoModel();
            m.setCodeMsg(s);
            m.setType("二维码");
            m.setImg(image(s));
            m.save();
        }
        listShareDelete(SaomiaojiluActivity.class, SaomiaoModel.class);
    }

    @Test
    public void makeHistoryListsSharesAndDeletes() throws Exception {
        for (String s : new String[]{"old", "new"}) {
            ShengchengModel m = new ShengchengModel();
            m.setCodeMsg(s);
            m.setType("条形码");
            m.setImg(image(s));
            m.save();
        }
        listShareDelete(ShengchengJiluActivity.class, ShengchengModel.class);
    }

    @Test
    public void emptyHistoriesShowEmptyImage() {
        // No records are saved here, and each screen is built with nothing else done before its
        // empty state is checked.
        for (Class<? extends Activity> c : new Class[]{SaomiaojiluActivity.class, ShengchengJiluActivity.class}) {
            Activity a = Robolectric.buildActivity(c).setup().get();
            assertEquals(View.VISIBLE, a.findViewById(R.id.iv_empty).getVisibility());
            assertEquals(0, ((RecyclerView) a.findViewById(R.id.list)).getAdapter().getItemCount());
        }
    }
}
