/*
 * Scanner screen built on the library's CaptureActivity. It adds its own decoding and camera
 * settings, a custom layout, and a title taken from the key_title extra. When the
 * key_continuous_scan extra is true, each result is shown in a reused toast and the callback
 * returns true. When it is false or absent, the callback returns false.
 */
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
    /**
     * A single Toast is kept and updated, so quick successive results replace its text instead of
     * queueing new toasts.
     */
    private Toast toast;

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
        // getCameraScan below relies on the scanner that the superclass sets up here, so this call
        // must come first.
        super.initCameraScan();
        // 分析器配置
        DecodeConfig decodeConfig = new DecodeConfig();
        decodeConfig.setHints(DecodeFormatManager.ALL_HINTS);
        decodeConfig.setSupportVerticalCode(true);
        decodeConfig.setSupportLuminanceInvert(true);
        // Full-area scan is off, so decoding looks at the central 80% of the frame. Inverted
        // luminance and vertical codes are also tried.
        decodeConfig.setAreaRectRatio(0.8f);
        decodeConfig.setFullAreaScan(false);

        // 相机配置
        CameraScan cameraScan = getCameraScan();
        cameraScan.setPlayBeep(true);
        cameraScan.setVibrate(true);
        cameraScan.setCameraConfig(new ResolutionCameraConfig(this));
        cameraScan.setNeedAutoZoom(false);
        cameraScan.setNeedTouchZoom(true);
        // 45 and 100 lux are the dark and bright thresholds that the scanner compares ambient
        // light against for the flashlight view bound below.
        cameraScan.setDarkLightLux(45.0f);
        cameraScan.setBrightLightLux(100f);
        cameraScan.bindFlashlightView(ivFlashlight);
        cameraScan.setOnScanResultCallback(this);
        // 设置分析器
        cameraScan.setAnalyzer(new MultiFormatAnalyzer(decodeConfig));
        cameraScan.setAnalyzeImage(true);
    }
    /**
     * 扫描结果回调
     *
     * @param result 扫描结果
     * @return 是否连续扫码
     */
    @Override
    public boolean onScanResultCallback(Result result) {
        if (continuousScan) {
            showToast(result.getText());
        }
        return continuousScan;
    }

    /**
     * 返回按钮点击事件
     */

    public void onClick(View v) {
        // Only the ivLeft id closes the screen. Clicks from other views are ignored.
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
        // The layout's topbar is hidden and its toolbar is shown instead. The toolbar is then
        // passed to StatusBarUtil.setImmersive with 0.2f.
        findViewById(R.id.topbar).setVisibility(View.GONE);
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        // 沉浸式状态栏
        StatusBarUtil.setImmersive(this, findViewById(R.id.toolbar), 0.2f);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("key_title"));
        // A missing extra gives false, so onScanResultCallback returns false and no toast is
        // shown.
        continuousScan = getIntent().getBooleanExtra("key_continuous_scan", false);

    }
}
