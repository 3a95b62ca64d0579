/*
 * Shows one of three bundled HTML pages from the app assets in a WebView, chosen by the "type"
 * extra. Once the page loads, it calls two page functions through JavaScript to fill in names.
 */
package qrcode.ledafd.tm.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    /**
     * Callers pass 0, 2 or another value; initViews maps each value to a title and a page.
     */
    public static void start(Context context,int type){
        Intent intent=new Intent(context,PrivacyActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initViews() {
        // A missing extra defaults to 0, which loads privacy_policy.html. Type 2 loads vip.html,
        // and any other value, such as 1, loads user_agreement.html.
        int type = getIntent().getIntExtra("type", 0);
        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for the evaluateJavascript calls in onPageFinished to run the
        // page's functions.
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes loading, setCompany and textModify receive the
                // companyname and app_name string resources, wrapped in single quotes. Both
                // callbacks ignore the returned values, and the loaded page must define both
                // functions.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        });
        if (type==0) {
            topBar.setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        } else if (type==2) {
            topBar.setTitle("购买须知");
            webView.loadUrl("file:///android_asset/vip.html");
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

}
