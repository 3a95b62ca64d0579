package qrcode.ledafd.tm.activty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.king.zxing.i_2;
import com.king.zxing.j_2;
import com.king.zxing.k_2;
import com.king.zxing.l_2;
import com.king.zxing.u.d_2;
import com.king.zxing.v.b;

import g.a.d.r;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.util.StatusBarUtil;

/**
 * 自定义扫码界面
 */
public class CustomCaptureActivity extends j_2 {

    private boolean continuousScan;
    private Toast toast;

    /**
     * A single Toast is reused, so rapid results replace its text instead of queueing new toasts.
     */
    private void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(text);
        }
        toast.show();
    }


    /**
     * 初始化相机
     */
    @Override
    public void s() {
        super.s();
        // 分析器配置
        k_2 lightOptions = new k_2();
        lightOptions.n(l_2.a_4);
        lightOptions.p(true);
        lightOptions.o(true);
        lightOptions.l(0.8f);
        lightOptions.m(false);

        // 相机配置
        i_2 cameraOptions = n();
        cameraOptions.p(true);
        cameraOptions.q(true);
        cameraOptions.k(new b(this));
        cameraOptions.m(false);
        cameraOptions.n(true);
        cameraOptions.l(45.0f);
        cameraOptions.j(100f);
        cameraOptions.d(b_4);
        cameraOptions.o(this);
        // 设置分析器
        cameraOptions.i(new d_2(lightOptions));
        cameraOptions.h(true);
    }
    /**
     * 扫描结果回调
     *
     * @param result 扫描结果
     * @return 是否连续扫码
     */
    @Override
    public boolean m(r result) {
        // In continuous mode each result is shown and true is returned. Otherwise nothing is shown
        // and false is returned.
        if (continuousScan) {
            showToast(result.f());
        }
        return continuousScan;
    }

    /**
     * 返回按钮点击事件
     */

    public void onClick(View v) {
        // Only the left button is handled here. Other clicks are ignored.
        if (v.getId() == R.id.ivLeft) {
            // 关闭页面
            finish();
        }
    }

    /**
     * @return 布局ID
     */

    @Override
    public int p() {
        return R.layout.saotiaoma_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 沉浸式状态栏
        StatusBarUtil.setImmersive(this, findViewById(R.id.toolbar), 0.2f);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("key_title"));
        // Defaults to false when the intent has no "key_continuous_scan" extra.
        continuousScan = getIntent().getBooleanExtra("key_continuous_scan", false);

    }
}
