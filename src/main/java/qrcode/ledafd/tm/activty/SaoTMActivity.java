/*
 * Reads a code from the live camera or from an album image and opens SmTiaomaResultActivity with
 * the text and type 0, then finishes. initViews sets up the top bar, starts DefaultCameraScan with
 * this activity as the callback, flips the torch and loads a banner ad. An album image goes
 * through a permission check and the picker, loads as a bitmap on the main thread, is decoded on a
 * new thread, and is handled back on the main thread in onResultDecoded. isScanning lets only the
 * first camera result through, and scanResult carries the text handed to the result screen.
 */
package qrcode.ledafd.tm.activty;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import butterknife.BindView;

import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ViewfinderView;
import com.king.zxing.util.CodeUtils;
import com.king.zxing.util.LogUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.ad.AdActivity;
import qrcode.ledafd.tm.util.AdUtil;

public class SaoTMActivity extends AdActivity implements CameraScan.OnScanResultCallback {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.previewView)
    PreviewView previewView; //相机View

    @BindView(R.id.viewfinderView)
    ViewfinderView viewfinderView; //扫码取景框

    @BindView(R.id.ivFlashlight)
    ImageView ivFlashlight; //手电筒开关

    private CameraScan cameraScan;



    //是否扫描中
    private boolean isScanning = true;

    /**
     * Written by both the camera callback and onResultDecoded; a failed album decode sets it to
     * null.
     */
    private String scanResult;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Starts a new thread on each call, with no pool; only album decodes use it.
     */
    private void  runInThread(Runnable runnable){
        new Thread(runnable).start();
    }
    /**
     * The camera starts first. getFlashlightId returns a nonzero id, so the bound ivFlashlight is
     * looked up again and given a click listener that toggles the torch.
     */
    private void initCamera() {
        cameraScan = new DefaultCameraScan(this, previewView);
        cameraScan.setOnScanResultCallback(this);
        cameraScan.setVibrate(false);
        cameraScan.startCamera();

        //通过id获取到控制手电筒的视图
        int flashlightId = getFlashlightId();
        if (flashlightId != 0) {
            ivFlashlight = findViewById(flashlightId);
            if (ivFlashlight != null) {
                ivFlashlight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFlashlightClick();
                    }
                });
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }


    /**
     * Used both as the permission request code and as the album picker request code. The
     * annotation below ties checkExternalStoragePermissions to it in EasyPermissions.
     */
    protected static final int REQ_EXTERNAL_STORAGE = 2;

    @AfterPermissionGranted(REQ_EXTERNAL_STORAGE)
    private void checkExternalStoragePermissions() {
        String[] perms = new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openAlbum();
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_external_storage),
                    REQ_EXTERNAL_STORAGE, perms);
        }
    }

    private void onAlbumClick(View view) {
        checkExternalStoragePermissions();
    }

    /**
     * Every result is logged, null included. A null result shows an error toast, and an empty
     * string returns without leaving. A non-empty result opens the result screen with type 0 and
     * clears isScanning. finish is called before the toast, so the toast is built on a finishing
     * activity.
     */
    private void onResultDecoded(String result) {
        LogUtils.d("result:" + result);
        scanResult = result;
        if (result != null) {
            if(result.isEmpty()){
                return;
            }
            Intent intent = new Intent(this, SmTiaomaResultActivity.class);
            intent.putExtra("result", scanResult);
            intent.putExtra("type", 0);
            isScanning=false;
            startActivity(intent);
            finish();
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "扫描有误，或图片无条码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the worker thread. parseCode yields text or null, and the handling is posted to the
     * UI thread because it starts an activity and shows toasts.
     */
    private void decodeBitmap(Bitmap bitmap) {
        String result = CodeUtils.parseCode(bitmap);
        runOnUiThread(() -> onResultDecoded(result));
    }

    private void decodeAlbumImage(Intent data) {
        try {
            // The bitmap loads on the main thread, and only the decode runs on a worker. On
            // IOException the error toast shows, as for an image with no code.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),data.getData());
            runInThread(() -> decodeBitmap(bitmap));
        } catch (IOException e) {
            e.printStackTrace();
            onResultDecoded(null);
        }
    }

    private void openAlbum() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(albumIntent, REQ_EXTERNAL_STORAGE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saotiaoma_activity;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("条码扫描");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topbar.addRightTextButton("相册", R.id.topbar_right_btn).setOnClickListener(this::onAlbumClick);
        initCamera();

        // Runs right after initCamera, so the torch starts in the opposite of the state isTorchEnabled()
        // reports.
        toggleFlashlight();
        AdUtil.load(context);
        //搭载banner广告
        showBannerAd(bannerView);
    }


    /**
     * 获取手电筒视图的 Id
     *
     * @return 手电筒视图的 Id
     */
    public int getFlashlightId() {
        return R.id.ivFlashlight;
    }

    /**
     * 手电筒按钮被点击
     */
    protected void onFlashlightClick() {
        toggleFlashlight();
    }
    @Override
    public boolean onScanResultCallback(Result rawResult) {
        if (isScanning) {
            scanResult = rawResult.getText();
            Intent intent = new Intent(context, SmTiaomaResultActivity.class);
            intent.putExtra("result", scanResult);
            intent.putExtra("type", 0);
            isScanning = false;
            startActivity(intent);
            finish();
            Log.d("TAG", "onScanResultCallback: "+scanResult);
        }
        return isScanning;
    }
    protected void toggleFlashlight() {

        if (cameraScan != null) {
            // Applies the opposite of the current torch state and mirrors the new value in the
            // button's selected state.
            boolean isFlashlightOn = cameraScan.isTorchEnabled();
            cameraScan.enableTorch(!isFlashlightOn);
            if (ivFlashlight != null) {
                ivFlashlight.setSelected(!isFlashlightOn);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data is handled. Request code 1 parses the intent as a
        // CameraScan result and toasts the text.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQ_EXTERNAL_STORAGE:
                    decodeAlbumImage(data);
                    break;
                case 1:
                    String result = CameraScan.parseScanResult(data);
                    showToast(result);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the camera from initCamera before the superclass teardown.
        cameraScan.release();
        super.onDestroy();
    }

}
