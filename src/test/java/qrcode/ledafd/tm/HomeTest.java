/*
 * Robolectric test of the home fragment's grid of eight tiles and its QR button. The fragment is
 * hosted in a plain themed AppCompatActivity. Each tile is clicked in turn, and the test checks
 * both the screen it starts and the "type" extra it passes.
 */
package qrcode.ledafd.tm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qrcode.ledafd.tm.activty.*;
import qrcode.ledafd.tm.fragment.HomeFrament;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void tilesAndQrButtonOpenTheirScreens() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app theme is applied before the fragment is added, so its views inflate with the
        // app's styles.
        host.setTheme(R.style.AppTheme);
        HomeFrament f = new HomeFrament();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        RecyclerView list = f.requireView().findViewById(R.id.list);
        Class<?>[] screens = {SaoTMActivity.class, SaoErweimaActivity.class, TiaomaCodeActivity.class, TmPiliangShengchengActivity.class,
                ErweimaShengchengActivity.class, TmPiliangShengchengActivity.class, SaomiaojiluActivity.class, ShengchengJiluActivity.class};
        // A missing "type" extra also reads as 0 through getIntExtra's default. Only the two
        // batch-generation tiles must carry a value: position 3 passes 3 and position 5 passes 4,
        // which is how the one TmPiliangShengchengActivity serves two tiles.
        int[] types = {0, 0, 0, 3, 0, 4, 0, 0};
        assertEquals(8, list.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            // findViewHolderForAdapterPosition returns null for positions that are not laid out,
            // so each tile is scrolled to and the looper idled before it is clicked.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the start caused
            // by its own click.
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getIntExtra("type", 0));
        }
        f.requireView().findViewById(R.id.toQrCode).performClick();
        assertEquals(ErweimaShengchengActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
