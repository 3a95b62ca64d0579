/*
 * Collects text for a new QR code and opens ErweimaCodeActivity with it and type 2, which that
 * screen saves as a generated record. Empty input shows a tip and stays on this screen. A banner
 * ad is shown in bannerView.
 */
package qrcode.ledafd.tm.activty;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.ad.AdActivity;

//二维码生成
public class ErweimaShengchengActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.start)
    QMUIAlphaImageButton start;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_erweima1;
    }


    @Override
    protected void initViews() {
        topbar.setTitle("二维码生成");
        topbar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = et_input.getText().toString();
                // Only an empty string is rejected; text made of spaces is passed on as content.
                if (content.isEmpty()) {
                    showTip(topbar, "请输入二维码信息");
                } else {
                    //跳转生成二维码界面
                    Intent intent = new Intent(ErweimaShengchengActivity.this, ErweimaCodeActivity.class);
                    intent.putExtra("erweima", content);
                    intent.putExtra("erweimaKey", 2);
                    startActivity(intent);
                    // Closes this screen after launching, so going back from the code screen skips
                    // the input form.
                    finish();
                }
            }
        });
        showBannerAd(bannerView);
    }

    private void onBackClick(View view) {
        finish();
    }
}
