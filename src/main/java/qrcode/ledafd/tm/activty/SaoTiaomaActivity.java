/*
 * Reads barcodes live from the camera or from a gallery image, and on the first non-empty text
 * opens SmTiaomaResultActivity with that text, the saved image path and type 0, then closes.
 * initViews builds the top bar, starts a DefaultCameraScan on previewView with this screen as
 * callback, then flips the torch once. A gallery scan runs the album button, the storage
 * permission check, pickImage with request code 2, onActivityResult, then decoding on a new
 * thread. The camera callback and the background decoder both write resultText.
 */
package qrcode.ledafd.tm.activty;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import butterknife.BindView;

import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ViewfinderView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.base.BaseActivity;
import qrcode.ledafd.tm.entity.SaomiaoModel;

/**
 * 条码页面
 */
public class SaoTiaomaActivity extends BaseActivity implements CameraScan.OnScanResultCallback {
    /**
     * Set only by saveBitmap to the JPEG it writes; jumpToResult sends it as the img extra, and it
     * stays null if nothing was saved.
     */
    private String imagePath;
    /**
     * One Toast reused by showToast, so a new message replaces the shown text.
     */
    private Toast toast;
    @BindView(R.id.previewView)
    PreviewView previewView;
    @BindView(R.id.viewfinderView)
    ViewfinderView viewfinderView;
    @BindView(R.id.ivFlashlight)
    ImageView ivFlashlight;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Turned false by jumpToResult after it starts the result screen; onScanResultCallback then
     * ignores later results and returns this value to the scanner.
     */
    private boolean scanEnabled = true;

    /**
     * Null until initScanner runs; switchFlashlight checks for that, and onDestroy releases it.
     */
    private CameraScan scanManager;
    /**
     * Last decoded text, written on the main thread by the camera callback and on a worker thread
     * by decodeBitmap, and read by jumpToResult.
     */
    private String resultText;

    public SaoTiaomaActivity() {
        new SaomiaoModel();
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
        // initScanner must run before switchFlashlight, since switchFlashlight does nothing while
        // scanManager is null.
        initScanner();
        switchFlashlight();

    }

    /**
     * The first call creates the Toast; later calls reset the duration and text on the same object
     * before showing it again.
     */
    @Override
    public void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(text);
        }
        toast.show();
    }

    public int getFlashlightId() {
        return R.id.ivFlashlight;
    }

    protected void toggleFlashlight() {

        switchFlashlight();
    }

    /**
     * Sets the torch opposite to its current state and marks the icon selected to match; for
     * example, torch off gives enableTorch(true) and setSelected(true).
     */
    protected void switchFlashlight() {

        if (scanManager != null) {
            boolean isFlashlightOn = scanManager.isTorchEnabled();
            scanManager.enableTorch(!isFlashlightOn);
            if (ivFlashlight != null) {
                ivFlashlight.setSelected(!isFlashlightOn);
            }
        }
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        Log.w("SaoTiaoma", "onScanResultCallback " + result);
        if (scanEnabled) {
            resultText = result.getText();
            showToast(result.getText());
            jumpToResult();
            Toast.makeText(context, resultText + "", Toast.LENGTH_SHORT).show();
            Log.d("TAG", "scanResult: " + resultText);
        }
        return scanEnabled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 从相册中选取图片
         */
        Log.w("SaoTiaoma", "result " + resultCode);

        // Request 1 carries a result parsed by CameraScan, and request 2 is the gallery pick from
        // pickImage. Cancelled results and a null Intent are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {

            switch (requestCode) {
                case 1:
                    showToast(CameraScan.parseScanResult(data));
                    break;
                case 2:
                    decodeImageFromIntent(data);
                    break;
            }
        }


        // Separately, a Bitmap under the data extra of a request-2 result is written to storage,
        // which is what sets imagePath.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap image = (Bitmap) data.getExtras().get("data");
            if (image != null) {
                System.out.println("获取图像成功");
                saveBitmap(image);
            }
        }

    }

    private void onBackClick(View view) {
        finish();
    }

    private void onAlbumClick(View view) {
        checkExternalStoragePermissions();
    }

    @Override
    protected void onDestroy() {
        scanManager.release();
        super.onDestroy();
    }

    /**
     * Binds the scanner to previewView with no vibration and a beep per scan, and starts the
     * camera. It then finds the torch icon again by getFlashlightId and gives it a click handler
     * that toggles the torch.
     */
    private void initScanner() {
        DefaultCameraScan cameraScan = new DefaultCameraScan(this, previewView);
        scanManager = cameraScan;
        cameraScan.setOnScanResultCallback(this);
        cameraScan.setVibrate(false);
        cameraScan.setPlayBeep(true);
        cameraScan.startCamera();

        int id = getFlashlightId();
        // 设置手电筒
        if (id != 0) {
            ivFlashlight = findViewById(id);
            if (ivFlashlight != null) {
                ivFlashlight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleFlashlight();
                    }
                });
            }
        }

    }

    /**
     * getBitmap reads the picked image on the calling thread, and only decoding moves to a
     * background thread. An IOException shows the no-code message.
     */
    private void decodeImageFromIntent(Intent data) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            runInBackground(() -> decodeBitmap(bitmap));
        } catch (IOException e) {
            e.printStackTrace();
            showResult(null);
        }
    }

    /**
     * Writes the Bitmap as a quality-100 JPEG into an erweima folder under external storage, named
     * tiaoma plus a yyyyMMdd_HH_mm_ss timestamp, then asks the media scanner to index it. Two
     * saves in the same second get the same name, and the second overwrites the first.
     */
    private void saveBitmap(Bitmap bm) {
        File appDir = Environment.getExternalStorageDirectory(); //目录转化成文件夹
        String AbsolutePath = appDir.getAbsolutePath();  //获取文件夹的绝对路径
        File file = new File(AbsolutePath + "/erweima");
        if (!file.exists()) {
            //如果文件夹不存在
            file.mkdirs(); //创建文件夹
        }
        //获取时间戳 作为照片名称
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
        long time = System.currentTimeMillis();
        String timeStr = format.format(new Date(time));
        //保存图片
        String fileName = "tiaoma" + timeStr + ".jpg";
        // imagePath is assigned before the write, so it holds this path even when writing fails.
        imagePath = file + "/" + fileName;
        Log.d("TAG", "imgUrl: " + imagePath);
        File f = new File(file, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            //压缩质量 0-100
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

            // 最后通知图库更新
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(new File(f.getPath()))));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the background thread from runInBackground. showResult is posted to the UI thread
     * because a Toast needs a thread with a Looper. An image with no code gives null.
     */
    private void decodeBitmap(Bitmap bitmap) {
        String result = com.king.zxing.util.CodeUtils.parseCode(bitmap);
        resultText = result;
        // Only a non-empty result opens the result screen; the toast below is posted in every
        // case.
        if (result != null && !result.isEmpty()) {
            jumpToResult();
        }


        runOnUiThread(() -> showResult(result));
    }

    /**
     * A null result, from a failed load or an image without a code, shows the fixed error text
     * instead.
     */
    private void showResult(String result) {
        com.king.zxing.util.LogUtils.d("result:" + result);
        Toast.makeText(context, result != null ? result : "扫描有误，或图片无条码", Toast.LENGTH_SHORT).show();
    }

    private void runInBackground(Runnable task) {
        new Thread(task).start();
    }


    /**
     * Does nothing for empty text. Otherwise it sends result, img (possibly null) and type 0,
     * disables further camera results, and finishes this screen.
     */
    private void jumpToResult() {
        if (!resultText.isEmpty()) {

            Intent intent = new Intent(context, SmTiaomaResultActivity.class);
            intent.putExtra("result", resultText);
            intent.putExtra("img", imagePath);
            intent.putExtra("type", 0);
            startActivity(intent);
            scanEnabled = false;
            finish();
        }
    }


    @AfterPermissionGranted(2)
    private void checkExternalStoragePermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 选择相册
            pickImage();

        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_external_storage), 2, perms);
        }
    }


    //    选择照片
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);
    }
}
