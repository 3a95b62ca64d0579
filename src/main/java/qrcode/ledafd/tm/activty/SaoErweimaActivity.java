/*
 * Reads a code from the live camera or from an album image and passes the text to
 * SmTiaomaResultActivity with type 1, then closes. initViews builds the top bar, starts the camera
 * through DefaultCameraScan with this activity as the result callback, flips the torch and loads a
 * banner ad. The album path goes through a permission check and the picker, loads the bitmap on
 * the main thread, decodes it on a new thread, and returns to the main thread in onResultDecoded.
 * The isScanning flag lets only the first camera result open the result screen.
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
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.ad.AdActivity;
import qrcode.ledafd.tm.util.AdUtil;

public class SaoErweimaActivity extends AdActivity implements CameraScan.OnScanResultCallback {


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
     * Text of the latest camera result; here it is only passed on and logged.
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
     * The camera starts first. getFlashlightId returns a nonzero id, so the ivFlashlight that
     * ButterKnife already bound is looked up again and given a click listener that toggles the
     * torch.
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
     * Serves as both the permission request code and the album picker request code. The annotation
     * below ties checkExternalStoragePermissions to this code in EasyPermissions.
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
     * A null result means loading or decoding found nothing and shows an error toast. An empty
     * string returns silently and leaves the scanner open. A non-empty result opens the result
     * screen with type 1, clears isScanning, toasts the text and finishes.
     */
    private void onResultDecoded(String result) {
        if (result != null) {
            if(result.isEmpty()){
                return;
            }
            Intent intent = new Intent(this, SmTiaomaResultActivity.class);
            intent.putExtra("result", result);
            intent.putExtra("type", 1);
            isScanning = false;
            startActivity(intent);
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(context, "扫描有误，或图片无条码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the worker thread. parseCode returns the decoded text or null, and the handling is
     * posted back with runOnUiThread because onResultDecoded starts activities and shows toasts.
     */
    private void decodeBitmap(Bitmap bitmap) {
        String result = CodeUtils.parseCode(bitmap);
        runOnUiThread(() -> onResultDecoded(result));
    }

    private void decodeAlbumImage(Intent data) {
        try {
            // The whole image loads on the main thread, and only decoding moves to a worker. On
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
        return R.layout.saoerweima_activity;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("二维码扫描");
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
            intent.putExtra("type", 1);
            isScanning = false;
            startActivity(intent);
            finish();
            Log.d("TAG", "onScanResultCallback: "+scanResult);
        }
        return isScanning;
    }
    protected void toggleFlashlight() {

        if (cameraScan != null) {
            // Reads the camera's current torch state and applies the opposite; the button's
            // selected state follows the new value.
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
        // Only RESULT_OK with non-null data is handled. Case 1 parses the intent as a CameraScan
        // result and shows it in a toast.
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
        // release runs before super.onDestroy and frees the camera opened in initCamera.
        cameraScan.release();
        super.onDestroy();
    }

}
