/*
 * Collects codes into a named list. Each code comes from the live camera, a picked gallery image
 * or a manual-entry dialog and is put in scanResult. saveScannedCode then stores it as a
 * PiLiangModel row tagged with listName, re-reads the list from LitePal and shows it with its
 * count. initViews sets listName from the launching intent, so it must run before any save. The
 * toExcle button writes every code of the list, one per line, to a timestamped text file and
 * offers to share it.
 */
package qrcode.ledafd.tm.activty;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ViewfinderView;
import com.king.zxing.util.CodeUtils;
import com.king.zxing.util.LogUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.ad.AdActivity;
import qrcode.ledafd.tm.adapter.PiLiangAdapter;
import qrcode.ledafd.tm.entity.PiLiangModel;
import qrcode.ledafd.tm.util.AdUtil;
import qrcode.ledafd.tm.util.FileUtil;

/**
 * 实现扫码功能
 */
public class Tab2PLActivity extends AdActivity implements CameraScan.OnScanResultCallback {

    @BindView(R.id.previewView)
    PreviewView mPreviewView;
    @BindView(R.id.viewfinderView)
    ViewfinderView viewfinderView;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.codesCount)
    TextView codesCount;
    @BindView(R.id.pieceCount)
    TextView pieceCount;
    @BindView(R.id.ivFlashlight)
    QMUIAlphaImageButton ivFlashlight;
    @BindView(R.id.empty_view)
    ImageView empty_view;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Private and never changed in this class, so camera results are always accepted once the
     * throttle allows and the callback always returns true.
     */
    private boolean scanEnabled = true;
    private CameraScan scanner;
    private String scanResult;
    /**
     * Time of the last accepted camera result in epoch milliseconds; starting at zero lets the
     * first result through.
     */
    private long lastScanTime = 0L;
    private PiLiangAdapter adapter;
    /**
     * Key that groups rows: every save and every query in this class filters on this name.
     */
    private String listName;
    private List<PiLiangModel> piLiangModels;
    /**
     * Rebuilt from null by each export click and then passed to the file write.
     */
    private String exportText;

    private void runInBackground(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab2_pl;
    }

    @Override
    protected void initViews() {
        // count fills pieceCount once here and is never updated, whereas codesCount tracks the
        // saved rows.
        int count = getIntent().getIntExtra("count", 0);
        String name = getIntent().getStringExtra("name");
        String oldName = getIntent().getStringExtra("oldname");
        // A non-null "name" extra wins over "oldname".
        if (name != null) {
            listName = name;
        } else if (oldName != null) {
            listName = oldName;
        }

        // Loads the codes already saved under this name, so reopening a list shows its earlier
        // entries.
        piLiangModels = LitePal.where("name=?", listName).find(PiLiangModel.class);
        adapter = new PiLiangAdapter(piLiangModels);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // The empty placeholder is only ever hidden, here and after a save; nothing in this class
        // shows it again.
        if (adapter.getItemCount() > 0) {
            empty_view.setVisibility(View.GONE);
        }
        pieceCount.setText(count + "");
        if (adapter != null) {
            codesCount.setText(adapter.getItemCount() + "");
        }
        AdUtil.load(context);
        initScanner();
        showBannerAd(bannerView);
    }


    /**
     * An override that returns 0 skips the flashlight wiring in initScanner.
     */
    public int getFlashlightId() {
        return R.id.ivFlashlight;
    }

    /**
     * 闪关灯按钮点击事件，默认为切换闪光灯开/关
     */
    protected void onFlashlightClicked() {
        toggleFlashlight();
    }

    @Override
    protected void onDestroy() {
        // Releases the camera scanner before the base teardown; scanner is assigned in initViews,
        // so this relies on initViews having run.
        scanner.release();
        super.onDestroy();
    }

    private void initScanner() {
        scanner = new DefaultCameraScan(this, mPreviewView);
        //设置回调
        scanner.setOnScanResultCallback(this);
        // Vibration and beep are off, so the toast in the result callback is the only feedback for
        // a scan.
        scanner.setVibrate(false);
        scanner.setPlayBeep(false);

        scanner.startCamera();

        //初始化闪关灯按钮
        int flashlightId = getFlashlightId();
        if (flashlightId != 0) {
            // The button is looked up again by id and given a plain listener that toggles the
            // torch, replacing any listener set before.
            ivFlashlight = findViewById(flashlightId);
            if (ivFlashlight != null) {
                ivFlashlight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFlashlightClicked();
                    }
                });
            }
        }
    }

    /**
     * Precondition: scanResult holds the code to store. The whole list is re-queried instead of
     * appended, so the adapter and count always match the stored rows. Repeated codes are kept as
     * separate rows.
     */
    public void saveScannedCode() {
        PiLiangModel dataModel = new PiLiangModel();
        dataModel.setCodeMsg(scanResult);
        dataModel.setName(listName);
        dataModel.save();
        piLiangModels = LitePal.where("name=?", listName).find(PiLiangModel.class);
        adapter.setList(piLiangModels);
        if (adapter != null) {
            codesCount.setText(adapter.getItemCount() + "");
            empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        if (scanEnabled) {
            // Example: after a result accepted at 5000 ms, one at 5800 is ignored, one at 6000 is
            // also ignored (1000 is not over 1000), and one at 6001 is saved and becomes the new
            // mark.
            if (System.currentTimeMillis() - lastScanTime > 1000) {
                lastScanTime = System.currentTimeMillis();
                scanResult = result.getText();
                Toast.makeText(context, scanResult + "", Toast.LENGTH_SHORT).show();
                saveScannedCode();
                Log.d("TAG", "onScanResultCallback: " + scanResult);
            }
        }
        return scanEnabled;
    }

    @Override
    public void onScanResultFailure() {
    }


    // ------------------------从本地图库选择图片 start------------------------

    /**
     * 检查外部存储权限
     */
    @AfterPermissionGranted(2)
    private void checkExternalStoragePermissions() {
        // Both read and write storage are needed. If either is missing, request code 2 is asked,
        // and the @AfterPermissionGranted(2) annotation makes EasyPermissions call this method
        // again once all are granted.
        String[] perms = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 选择图片
            openImagePicker();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_external_storage),
                    2, perms);
        }
    }

    /**
     * - 选择图片
     */
    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 2 routes the picked image back through onActivityResult to loadPickedImage.
        startActivityForResult(intent, 2);
    }


    /**
     * 加载选择的图片
     */
    private void loadPickedImage(Intent data) {
        try {
            // The bitmap is loaded on the calling thread, and only decoding moves to the
            // background. An IOException shows the error, as for an image with no code.
            Bitmap mediaBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
            runInBackground(() -> decodeImageCode(mediaBitmap));
        } catch (IOException e) {
            e.printStackTrace();
            onScanText(null);
        }
    }

    private void decodeImageCode(Bitmap mediaBitmap) {
        // A null result from parseCode falls into onScanText's error branch.
        String text = CodeUtils.parseCode(mediaBitmap);
        runOnUiThread(() -> onScanText(text));
    }

    private void onScanText(String text) {
        LogUtils.d("result:" + text);
        // scanResult is overwritten even for null or empty text, but only non-empty text is saved,
        // and an empty string shows no message at all.
        scanResult = text;
        if (text != null) {
            if (!text.isEmpty()) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                saveScannedCode();
            }
        } else {
            Toast.makeText(context, "扫描有误，或图片无条码", Toast.LENGTH_SHORT).show();
        }
    }

    // ------------------------从本地图库选择图片 end------------------------

    /**
     * 切换闪光灯状态（开启/关闭）
     */
    protected void toggleFlashlight() {
        if (scanner != null) {
            // The torch flips from the scanner's current state, and the button's selected state
            // mirrors the new value.
            boolean isOpen = scanner.isTorchEnabled();
            scanner.enableTorch(!isOpen);
            if (ivFlashlight != null) {
                ivFlashlight.setSelected(!isOpen);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data stop here for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 2:
                //选择图库图片回调
                loadPickedImage(data);
                break;
            case 1:
                //扫码结果回调
                String result = CameraScan.parseScanResult(data);
                showToast(result);

                break;
        }
    }

    @OnClick({R.id.back, R.id.iput_code, R.id.file,R.id.toExcle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iput_code:
                // Manual entry: confirming with empty text shows a hint and leaves the dialog
                // open, while non-empty text is saved like a scan and closes it.
                QMUIDialog.EditTextDialogBuilder builders = new QMUIDialog.EditTextDialogBuilder(context);
                builders.setTitle("手动输入条码");
                builders.setInputType(InputType.TYPE_CLASS_TEXT);
                builders.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builders.addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builders.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            Toast.makeText(context, "条码: " + text, Toast.LENGTH_SHORT).show();
                            scanResult = text.toString();
                            saveScannedCode();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(context, "请输入条码", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builders.show();
                break;

            case R.id.file:
                checkExternalStoragePermissions();
                break;

            case R.id.toExcle:

                // Reads the rows fresh from the database instead of from piLiangModels.
                List<PiLiangModel> models = LitePal.where("name = ?", listName).find(PiLiangModel.class);
                if (models != null && models.size() >= 1) {
                    // 每次导出只包含当前列表的条码
                    exportText = null;
                    // Each code is followed by a newline, so codes "A" and "B" give "A\nB\n".
                    for (int i = 0; i < models.size(); i++) {
                        if (exportText != null && !exportText.isEmpty()) {
                            exportText = exportText + models.get(i).getCodeMsg() + "\n";
                        } else {
                            exportText = models.get(i).getCodeMsg() + "\n";
                        }
                    }
                } else {
                    // With no rows, no file is written, and this break leaves the switch.
                    showTip(topbar, "没有可以导出的条码!");
                    break;
                }

                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                long        currentTimeMillis = System.currentTimeMillis();
                // The file name is the current local time in this pattern plus ".txt", so exports
                // made in different seconds go to different files.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
                String date = sdf.format(new Date(currentTimeMillis));

                File appDir = new File(path, "erweima");
                String fileName = date + ".txt";
                // The file goes in an erweima folder directly under the external storage root.
                String absoultPath = appDir + "/" + fileName;
                // A failed write shows a tip and skips the share dialog.
                if (!FileUtil.writeText(exportText, absoultPath)) {
                    showTip(topbar, "保存失败");
                    break;
                }
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
                builder.setMessage("保存成功，是否分享TXT？");
                builder.addAction("否", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                // The "是" action shares the file just written through absoultPath, which the
                // listener captures.
                builder.addAction(0, "是", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {


                        FileUtil.shareFile(context, absoultPath);
                        dialog.dismiss();
                    }

                });
                builder.show();
                break;
        }

    }
}
