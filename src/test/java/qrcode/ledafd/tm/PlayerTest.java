/*
 * Checks SimplePlayer against Robolectric's ShadowMediaPlayer. The test registers a 60 s media
 * entry for a path and captures the MediaPlayer the screen creates. It then checks the title, the
 * data source and that playback has started. The first back press only leaves full screen, the
 * second finishes the activity, and destroying the activity ends the player.
 */
package qrcode.ledafd.tm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import qrcode.ledafd.tm.activty.SimplePlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        View found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found = find(((ViewGroup) v).getChildAt(i), text);
        return found;
    }

    @Test
    public void playsTitledVideoLeavesFullScreenOnBackAndReleasesOnClose() {
        String path = "/sdcard/Movies/demo.mp4";
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it. Here the duration is 60 000 ms and the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaPlayer[] made = new MediaPlayer[1];
        // The listener keeps the last MediaPlayer created, which is the one the screen uses.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made[0] = player);
        ActivityController<SimplePlayer> c = Robolectric.buildActivity(SimplePlayer.class,
                new Intent().putExtra("title", "演示视频").putExtra("rawId", path)).setup();
        // Idling runs any preparing and starting work the player posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        SimplePlayer a = c.get();
        assertEquals("演示视频", ((QMUITopBarLayout) a.findViewById(R.id.topbar)).getTitleView().getText().toString());
        assertEquals(DataSource.toDataSource(path), shadowOf(made[0]).getDataSource());
        assertTrue(made[0].isPlaying());
        NiceVideoPlayer player = a.findViewById(R.id.video_player);
        find(player, "全屏").performClick();
        assertTrue(player.isFullScreen());
        // With the player in full screen, back only leaves full screen and leaves the activity
        // running.
        a.onBackPressed();
        assertFalse(player.isFullScreen() || a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Destroying the activity must release the player, leaving it in the END state.
        c.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(made[0]).getState());
    }
}
