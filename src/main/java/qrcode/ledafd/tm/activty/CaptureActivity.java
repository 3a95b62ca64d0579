/*
 * Camera scanning screen. onCreate sets the layout, then initViews finds the preview and
 * flashlight views, creates a DefaultCameraScan on the preview with this activity as the result
 * callback, and checks camera permission. The camera starts once permission is held. Otherwise
 * permission is requested with code 134, and the answer either re-runs the check or finishes the
 * activity. The scanner created in initViews is released in onDestroy, and the flashlight button
 * flips its torch state.
 */
package qrcode.ledafd.tm.activty;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;

import com.king.zxing.ViewfinderView;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.util.LogUtils;
import com.king.zxing.util.PermissionUtils;

import com.google.zxing.Result;

import qrcode.ledafd.tm.R;

public class CaptureActivity extends AppCompatActivity implements CameraScan.OnScanResultCallback {

    private CameraScan scanManager;

    protected PreviewView previewView;

    protected View flashlightButton;

    /**
     * The null check covers onDestroy running before initViews has created the manager.
     */
    private void releaseScanManager() {
        if (scanManager != null) {
            scanManager.release();
        }
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        return false;
    }

    /**
     * @return 布局ID
     */
    public int getLayoutId() {
        return R.layout.zxl_capture;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // The layout is set unless a subclass overrides isLayoutSupported to return false.
        // initViews still runs in that case, so such a subclass must supply the views itself.
        if (isLayoutSupported(layoutId)) {
            setContentView(layoutId);
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        releaseScanManager();
        super.onDestroy();
    }

    public int getPreviewViewId() {
        return R.id.previewView;
    }

    public int getViewfinderId() {
        return R.id.viewfinderView;
    }


    /**
     * 初始化扫码管理器
     */
    public void initScanManager() {
        // Must run after previewView is found because the scanner is bound to it.
        // checkCameraPermission returns early while scanManager is still null.
        scanManager = new DefaultCameraScan(this, previewView);
        scanManager.setOnScanResultCallback(this);
    }

    public void initViews() {
        this.previewView = findViewById(getPreviewViewId());

        // An id of 0 skips the lookup, which lets a subclass whose layout lacks the viewfinder or
        // the flashlight return 0.
        int viewfinderId = getViewfinderId();
        if (viewfinderId != 0) {
            ViewfinderView viewfinderView = findViewById(viewfinderId);
        }

        int flashlightId = getFlashlightId();
        if (flashlightId != 0) {
            flashlightButton = findViewById(flashlightId);
            if (flashlightButton != null) {
                flashlightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFlashlightClick();
                    }
                });
            }
        }


        // 初始化 CameraScan
        initScanManager();

        // Runs after initScanManager, so when permission is already granted the camera starts
        // right away.
        checkCameraPermission();
    }

    /**
     * @return 闪光灯按钮ID
     */
    public int getFlashlightId() {
        return R.id.ivFlashlight;
    }

    public boolean isLayoutSupported(int layoutId) {
        return true;
    }

    protected void onFlashlightClick() {
        toggleFlashlight();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 134 is the request code passed in checkCameraPermission. Results for other codes are
        // ignored here.
        if (requestCode == 134) {
            handlePermissionResult(permissions, grantResults);
        }
    }

    public void handlePermissionResult(String[] permissions, int[] grantResults) {
        // If granted, the check is re-run and now starts the camera. If denied, the screen closes.
        if (PermissionUtils.requestPermissionsResult("android.permission.CAMERA", permissions, grantResults)) {
            checkCameraPermission();
        } else {
            finish();
        }
    }

    public void checkCameraPermission() {
        if (scanManager == null) {
            return;
        }
        //判断是否已拥有指定权限
        if (PermissionUtils.checkPermission(this, "android.permission.CAMERA")) {
            scanManager.startCamera();
        } else {
            LogUtils.d("checkPermissionResult != PERMISSION_GRANTED");
            PermissionUtils.requestPermission(this, "android.permission.CAMERA", 134);
        }
    }

    /**
     * 切换闪光灯
     */
    protected void toggleFlashlight() {
        if (scanManager != null) {
            // The button's selected state follows the new torch state. For example, with the torch
            // off this calls enableTorch(true) and setSelected(true).
            boolean isTorch = scanManager.isTorchEnabled();
            scanManager.enableTorch(!isTorch);
            if (flashlightButton != null) {
                flashlightButton.setSelected(!isTorch);
            }
        }
    }

}
