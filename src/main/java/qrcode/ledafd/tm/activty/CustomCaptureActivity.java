package qrcode.ledafd.tm.activty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.king.zxing.CameraScan;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.king.zxing.config.ResolutionCameraConfig;

import com.google.zxing.Result;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.util.StatusBarUtil;

/**
 * 自定义扫码界面
 */
public class CustomCaptureActivity extends com.king.zxing.CaptureActivity {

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
    public void initCameraScan() {
        super.initCameraScan();
        // 分析器配置
        DecodeConfig lightOptions = new DecodeConfig();
        lightOptions.setHints(DecodeFormatManager.ALL_HINTS);
        lightOptions.setSupportVerticalCode(true);
        lightOptions.setSupportLuminanceInvert(true);
        lightOptions.setAreaRectRatio(0.8f);
        lightOptions.setFullAreaScan(false);

        // 相机配置
        CameraScan cameraOptions = getCameraScan();
        cameraOptions.setPlayBeep(true);
        cameraOptions.setVibrate(true);
        cameraOptions.setCameraConfig(new ResolutionCameraConfig(this));
        cameraOptions.setNeedAutoZoom(false);
        cameraOptions.setNeedTouchZoom(true);
        cameraOptions.setDarkLightLux(45.0f);
        cameraOptions.setBrightLightLux(100f);
        cameraOptions.bindFlashlightView(ivFlashlight);
        cameraOptions.setOnScanResultCallback(this);
        // 设置分析器
        cameraOptions.setAnalyzer(new MultiFormatAnalyzer(lightOptions));
        cameraOptions.setAnalyzeImage(true);
    }
    /**
     * 扫描结果回调
     *
     * @param result 扫描结果
     * @return 是否连续扫码
     */
    @Override
    public boolean onScanResultCallback(Result result) {
        // In continuous mode each result is shown and true is returned. Otherwise nothing is shown
        // and false is returned.
        if (continuousScan) {
            showToast(result.getText());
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
    public int getLayoutId() {
        return R.layout.saotiaoma_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.topbar).setVisibility(View.GONE);
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        // 沉浸式状态栏
        StatusBarUtil.setImmersive(this, findViewById(R.id.toolbar), 0.2f);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("key_title"));
        // Defaults to false when the intent has no "key_continuous_scan" extra.
        continuousScan = getIntent().getBooleanExtra("key_continuous_scan", false);

    }
}
