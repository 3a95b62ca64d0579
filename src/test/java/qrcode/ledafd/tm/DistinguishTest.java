/*
 * Covers the screen that shows recognised text. It is opened through the companion's launch and
 * shows the text in an editable field. It copies the text to the clipboard and shares it as plain
 * text through a chooser. Empty text brings tips instead of actions.
 */
package qrcode.ledafd.tm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import qrcode.ledafd.tm.activty.DistinguishActivity;

@RunWith(RobolectricTestRunner.class)
public class DistinguishTest {

    private DistinguishActivity open(String content) {
        Application app = RuntimeEnvironment.getApplication();
        // launch gets the application context; the intent it starts is then built into the
        // activity under test.
        DistinguishActivity.Companion.launch(app, content);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DistinguishActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DistinguishActivity.class, intent).setup().get();
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void textShownCopiedAndShared() {
        DistinguishActivity a = open("识别的文字 HELLO");
        EditText et = a.findViewById(R.id.et_distinguish);
        assertEquals("识别的文字 HELLO", et.getText().toString());
        withText(a.getWindow().getDecorView(), "复制").performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("识别的文字 HELLO", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also shows a toast once the clip is written.
        assertEquals("复制成功~", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.shareButton).performClick();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, with the text in EXTRA_TEXT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("识别的文字 HELLO", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyTextGivesTips() {
        DistinguishActivity a = open("");
        // The tip appears as soon as the screen opens with empty content.
        assertEquals("未识别到内容！", ShadowToast.getTextOfLatestToast());
        withText(a.getWindow().getDecorView(), "复制").performClick();
        assertEquals("无内容可复制！", ShadowToast.getTextOfLatestToast());
        a = open("x");
        ((EditText) a.findViewById(R.id.et_distinguish)).setText("");
        // Share reads the field as it is now, so clearing it after a non-empty launch still brings
        // the tip.
        a.findViewById(R.id.shareButton).performClick();
        assertEquals("无内容可分享！", ShadowToast.getTextOfLatestToast());
        // Nothing starts when there is nothing to share.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
