/*
 * Robolectric tests for the fourth tab of MainActivity: mineTab opens it, and each test clicks an
 * entry, builds the activity that the click launched from LaunchTest.started() and checks what it
 * shows. ShadowScripts, installed by the @Config, lets the privacy test see every script a WebView
 * runs, in order.
 */
package qrcode.ledafd.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import qrcode.ledafd.tm.activty.FeedbackActivity;
import qrcode.ledafd.tm.activty.PrivacyActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingTest.ShadowScripts.class)
public class SettingTest {

    /** Keeps every script a WebView evaluates (ShadowWebView keeps the last only). */
    @Implements(WebView.class)
    public static class ShadowScripts extends ShadowWebView {
        /**
         * One list per WebView, so each PrivacyActivity built in the loop starts from an empty
         * list.
         */
        final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private MainActivity main;

    private View mineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabSegment.selectTab(3);
        // Runs what the tab switch queued on the main looper, so the fragment's view exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) main.viewPager.getAdapter()).getItem(3).getView();
    }

    @Test
    public void feedbackSubmitTipsClearsAndCloses() {
        mineTab().findViewById(R.id.feedback).performClick();
        // The click only records the launch; the screen is built here from that Intent.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, LaunchTest.started()).setup().get();
        EditText content = feedback.findViewById(R.id.etContent);
        content.setText("很好用");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertTrue(shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText().contains("提交成功"));
        assertEquals("", content.getText().toString());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void agreementPrivacyAndPurchasePagesGetNames() throws Exception {
        View mine = mineTab();
        String[] pages = {"privacy_policy.html", "user_agreement.html", "vip.html"};
        // type is both the expected extra and the index into pages: 1 comes from R.id.policy
        // (user_agreement.html), 0 from R.id.layoutPrivacy (privacy_policy.html), and 2 from
        // PrivacyActivity.start (vip.html).
        for (int type : new int[]{1, 0, 2}) {
            if (type == 2) PrivacyActivity.start(main, 2);
            else mine.findViewById(type == 1 ? R.id.policy : R.id.layoutPrivacy).performClick();
            Intent intent = LaunchTest.started();
            assertEquals(type, intent.getIntExtra("type", -1));
            WebView web = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get().findViewById(R.id.webView);
            ShadowScripts shadow = Shadow.extract(web);
            assertEquals("file:///android_asset/" + pages[type], shadow.getLastLoadedUrl());
            // The asset must define both functions the activity calls, so the scripts checked
            // below reach real code.
            try (InputStream page = main.getAssets().open(pages[type])) {
                String html = new String(page.readAllBytes(), "UTF-8");
                assertTrue(html.contains("function setCompany(") && html.contains("function textModify("));
            }
            // Robolectric's WebView loads nothing, so page-finished is raised by hand; the scripts
            // checked next must come from it.
            shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl()); // the page loaded
            // Exactly these two calls, setCompany before textModify, and no other script.
            assertEquals(Arrays.asList("setCompany('二维码条形码开发团队')", "textModify('二维码条形码')"), shadow.scripts);
        }
    }
}
