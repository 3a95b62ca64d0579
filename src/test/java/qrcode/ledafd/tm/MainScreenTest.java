/*
 * Robolectric tests of MainActivity's tab screen and banner area. One test checks the four tabs
 * and the fragments behind them, then follows the camera preview's touch listener as tabs switch
 * away from and back to the scan page. The other builds the activity under three ad settings and
 * checks the banner container after each. Config statics are reset through LaunchTest so ad state
 * cannot leak between tests or classes.
 */
package qrcode.ledafd.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.FragmentPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qrcode.ledafd.tm.ad.AdManager;
import qrcode.ledafd.tm.ad.AppConfig;
import qrcode.ledafd.tm.fragment.Main1Fragment;
import qrcode.ledafd.tm.fragment.Main2Fragment;
import qrcode.ledafd.tm.fragment.SettingFragment;
import qrcode.ledafd.tm.fragment.TiaoMaFragment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    @After
    public void reset() throws Exception {
        LaunchTest.resetConfig();
    }

    @Test
    public void fourTabsOverTheirPagesTabSwitchReachesScanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] names = {"扫一扫", "条形码制作", "二维码制作", "我的"};
        Class<?>[] pages = {Main1Fragment.class, TiaoMaFragment.class, Main2Fragment.class, SettingFragment.class};
        // getItem on a FragmentPagerAdapter creates the page for that position, so its class
        // identifies which fragment backs each tab.
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) activity.viewPager.getAdapter();
        assertEquals(4, activity.tabSegment.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], activity.tabSegment.getTab(i).getText().toString());
            assertSame(pages[i], adapter.getItem(i).getClass());
        }
        // A false result for ACTION_DOWN means the pager does not take the gesture, so pages
        // change only through the tabs.
        assertFalse(activity.viewPager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0))); // swiping off
        PreviewView preview = activity.findViewById(R.id.previewView);
        // The listener currently set on the preview stands for the live scanner, so comparing
        // listener identity shows whether a new scanner was set up.
        View.OnTouchListener scanner = shadowOf(preview).getOnTouchListener();
        activity.tabSegment.selectTab(1);
        // Tab selection is handled through posted work, so the looper is idled before the pager
        // and preview are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertSame(scanner, shadowOf(preview).getOnTouchListener()); // CameraEvent(1): scanner released
        activity.tabSegment.selectTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(scanner, shadowOf(preview).getOnTouchListener()); // CameraEvent(0): Main1Fragment starts a new one
    }

    @Test
    public void bannerOnlyWhenAdsOn() {
        // With the reset config, ads are off and the banner view is hidden.
        assertEquals(View.GONE, Robolectric.buildActivity(MainActivity.class).setup().get().bannerView.getVisibility());
        // Only AdManager.init(null) changes between the first and second activity, and afterwards
        // a new MainActivity shows the banner with one child view added.
        AdManager.init(null);
        MainActivity on = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, on.bannerView.getVisibility());
        assertEquals(1, on.bannerView.getChildCount());
        // hideAd set on top of the initialised ads stops a banner view from being added, so the
        // container stays empty.
        AppConfig.hideAd = true;
        MainActivity hidden = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, hidden.bannerView.getChildCount());
    }
}
