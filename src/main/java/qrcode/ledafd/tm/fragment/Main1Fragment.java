/*
 * Runs a live camera scanner and an album picker that decode codes and open SmTiaomaResultActivity
 * with the text and type 1. Camera results arrive in onScanResultCallback, gated by scanEnabled so
 * one scan opens one result screen until onResume re-arms it. The album and torch buttons only set
 * pendingAction and call showAd(), and onAdClosed then runs the matching action on the UI thread.
 * Album images are decoded on a new thread with the outcome posted back, and a CameraEvent with
 * pos 0 restarts the scanner while any other pos releases it.
 */
package qrcode.ledafd.tm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ViewfinderView;
import com.king.zxing.util.CodeUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.activty.SmTiaomaResultActivity;
import qrcode.ledafd.tm.ad.AdFragment;
import qrcode.ledafd.tm.entity.CameraEvent;
import qrcode.ledafd.tm.util.AdUtil;

public class Main1Fragment extends AdFragment implements CameraScan.OnScanResultCallback {
    /**
     * Current scanner, replaced by each startScanner call and null before the first one, which is
     * why toggleTorchState and the event handler check it.
     */
    private CameraScan scanner;
    @BindView(R.id.previewView)
    PreviewView previewView;

    @BindView(R.id.viewfinderView)
    ViewfinderView viewfinderView;

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @BindView(R.id.ivFlashlight)
    QMUIAlphaImageButton ivFlashlight;
    private String scannedResult;
    /**
     * Cleared after the first handled camera result and set again in onResume, so results arriving
     * while the result screen opens are ignored.
     */
    private boolean scanEnabled = true;
    // action to run after showAd(): 1 = pick from album, 2 = toggle torch, -1 = none
    private int pendingAction = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main1;
    }

    @Override
    protected void initViews() {
        super.initViews();
        topbar.setTitle("扫一扫");
        topbar.addRightTextButton("相册", R.id.topbar_right_btn)
                .setOnClickListener(view1 -> onAlbumClicked(view1));
        // The torch is toggled once right after the camera starts, so its state flips from
        // whatever the scanner reports at that moment.
        startScanner();
        toggleTorchState();
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        if (!scanEnabled) {
            return true;
        }
        scannedResult = result.getText();
        Intent intent = new Intent(context, SmTiaomaResultActivity.class);
        intent.putExtra("result", scannedResult);
        intent.putExtra("type", 1);
        // Cleared before startActivity so frames decoded during the transition return early at the
        // check above.
        scanEnabled = false;
        startActivity(intent);
        Log.d("TAG", "onScanResultCallback: " + scannedResult);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and a missing intent are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Request code 1 shows the parsed scan text as a toast; code 2 is the album pick from
        // openAlbum and is decoded from the returned image.
        switch (requestCode) {
            case 1:
                showToast(CameraScan.parseScanResult(data));
                break;
            case 2:
                decodeImageFromIntent(data);
                break;

        }

    }

    @OnClick({R.id.ivFlashlight})

    public void onClick() {
        // The torch is not switched here; it flips in onAdClosed through toggleTorch once the ad
        // closes.
        pendingAction = 2;
        showAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        scanEnabled = true;
    }

    private void onAlbumClicked(View view) {
        pendingAction = 1;
        showAd();
    }

    /**
     * Three cases: null gives the error toast; an empty string returns silently with no toast; any
     * other text opens the result screen and also toasts the text.
     */
    private void showScanResult(String result) {
        Toast toast;
        if (result == null) {
            toast = Toast.makeText(context, "扫描有误，或图片无条码", Toast.LENGTH_SHORT);
        } else {
            if (result.isEmpty()) {
                return;
            }
            Intent intent = new Intent(context, SmTiaomaResultActivity.class);
            intent.putExtra("result", result);
            intent.putExtra("type", 1);
            startActivity(intent);
            toast = Toast.makeText(context, result, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    private void decodeBitmap(final Bitmap bitmap) {
        String result = CodeUtils.parseCode(bitmap);
        // parseCode runs on the calling worker thread; only the UI work is posted back to the main
        // thread.
        requireActivity().runOnUiThread(() -> showScanResult(result));
    }

    private void decodeImageFromIntent(Intent data) {
        try {
            // The bitmap is loaded on the calling thread and only decoding moves to a new thread;
            // if loading throws IOException the trace is printed and nothing is shown.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
            runInBackground(() -> decodeBitmap(bitmap));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * EasyPermissions calls this method again when permission request 2 is granted, so a
     * first-time grant still ends in openAlbum.
     */
    @AfterPermissionGranted(2)
    private void checkExternalStoragePermissions() {
        String[] perms = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(context, perms)) {
            openAlbum();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_external_storage), 2, perms);
        }
    }

    private void runInBackground(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.start();
    }

    private void startScanner() {
        AdUtil.load(context);
        // A new DefaultCameraScan is built on every call, bound to this fragment and previewView,
        // with results going to onScanResultCallback and vibration off.
        DefaultCameraScan scannerLocal = new DefaultCameraScan(this, previewView);
        scanner = scannerLocal;
        scannerLocal.setOnScanResultCallback(this);
        scannerLocal.setVibrate(false);
        scannerLocal.startCamera();
    }


    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posting to topbar runs the action on the UI thread after the current message;
        // pendingAction is reset to -1 afterwards, so one ad close runs at most one action.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                if (pendingAction != -1) {
                    switch (pendingAction) {
                        case 1:
                            checkExternalStoragePermissions();
                            break;
                        case 2:
                            toggleTorch();
                            break;
                    }
                }
                pendingAction = -1;
            }
        });
    }

    protected void toggleTorch() {
        toggleTorchState();
    }

    protected void toggleTorchState() {
        if (scanner != null) {
            // The button's selected state is set to the value passed to scanner.enableTorch(), which is the
            // negation of what scanner.isTorchEnabled() returned.
            boolean isOn = scanner.isTorchEnabled();
            scanner.enableTorch(!isOn);
            if (ivFlashlight != null) {
                ivFlashlight.setSelected(!isOn);
            }
            Log.d("TAG", "toggleTorchState: " + isOn);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(CameraEvent event) {
        Log.d("TAG", "event: " + event.getPos());
        // Position 0 restarts the camera with a fresh scanner; any other position releases the
        // current one, and the field keeps pointing at it.
        if (event.getPos() == 0) {
            startScanner();
        } else {
            if (scanner != null) {
                scanner.release();
            }
        }
    }
}
