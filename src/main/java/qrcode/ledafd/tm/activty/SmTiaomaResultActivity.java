/*
 * Shows one scanned result. It reads the text and a type flag from the launching intent, shows the
 * text, and draws it as a CODE_128 barcode when the type is 0 or as a QR code otherwise. Encoding
 * runs on a new thread and hands the bitmap back to the UI thread, so the image view fills some
 * time after initViews returns. resultText and resultType are set once in initViews and are shared
 * by the copy action and by onClick, which uses them to open the matching generator screen. A
 * banner ad goes into the bannerView container.
 */
package qrcode.ledafd.tm.activty;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.king.zxing.util.CodeUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.ad.AdActivity;

public class SmTiaomaResultActivity extends AdActivity {

    @BindView(R.id.ib_copy)
    QMUIAlphaImageButton ib_copy;

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.iv_tmResult)
    ImageView iv_tmResult;

    @BindView(R.id.tv_result)
    TextView tv_result;

    @BindView(R.id.start)
    QMUIAlphaImageButton start;

    /**
     * Holds the text from the "result" extra; both branches of initViews read it the same way, so
     * it is null when the intent lacks that extra.
     */
    private String resultText;
    private int resultType; //0条形码 1二维码

    @Override
    protected int getLayoutId() {
        return R.layout.smtiaoma_activity;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("扫描详情");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        // A missing "type" extra defaults to 1, so any value other than 0 takes the QR branch.
        resultType = getIntent().getIntExtra("type", 1);
        // The top bar's right text button calls the same copyResult that ib_copy reaches through
        // onClick.
        topbar.addRightTextButton("复制",R.id.topbar_right_btn).setOnClickListener(this::copyResult);
        if (resultType == 0) {
            resultText = getIntent().getStringExtra("result");
            tv_result.setText(resultText);
            // Example: type 0 with "12345" gives an 800 by 200 CODE_128 bitmap, while any other
            // type sends the text to encodeQrBitmap for a 600-pixel QR bitmap.
            createBarcodeAsync(resultText);
            // The start button's icon follows the type, matching the screen that onClick opens.
            start.setImageResource(R.mipmap.start_tiaoma_icon);
        } else {
            resultText = getIntent().getStringExtra("result");
            tv_result.setText(resultText);
            createQrCodeAsync(resultText);
            start.setImageResource(R.mipmap.start_erweima_icon);
        }
        ViewGroup adViewContainer = findViewById(R.id.bannerView);
        showBannerAd(adViewContainer);

    }

    /**
     * Each call starts a fresh thread that nothing joins or cancels, and the bitmap comes back
     * through runOnUiThread.
     */
    private void createBarcodeAsync(String result) {
        new Thread(() -> encodeBarcodeBitmap(result)).start();
    }

    private void createQrCodeAsync(String result) {
        new Thread(() -> encodeQrBitmap(result)).start();
    }

    private void encodeBarcodeBitmap(String text) {
        Bitmap bitmap = CodeUtils.createBarCode(text, BarcodeFormat.CODE_128, 800, 200, null, true);
        // Views may only be touched on the UI thread, so the bitmap is posted back instead of
        // being set on this worker thread.
        runOnUiThread(() -> showBarcodeBitmap(bitmap));
    }

    private void encodeQrBitmap(String text) {
        Bitmap qrBitmap = CodeUtils.createQRCode(text, 600, null);
        runOnUiThread(() -> showQrBitmap(qrBitmap));
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void copyResult(View view) {
        // Copies the same text shown in tv_result, then confirms with a long toast.
        ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(resultText);
        Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
    }

    private void showQrBitmap(Bitmap bitmap) {
        iv_tmResult.setImageBitmap(bitmap);
    }

    /**
     * Both display methods set the same image view, and initViews starts only one of the two
     * encoders.
     */
    private void showBarcodeBitmap(Bitmap bitmap) {
        iv_tmResult.setImageBitmap(bitmap);
    }

    /**
     * The start button opens TiaomaCodeActivity with "code" for barcodes or ErweimaCodeActivity
     * with "erweima" for QR codes, each with its flag extra set to 1. ib_copy copies the text.
     */
    @OnClick({R.id.start, R.id.ib_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                Intent intent;
                // Empty text launches nothing, so the generator screens never get an empty code.
                if (!resultText.isEmpty()) {
                    if (resultType == 0) {
                        intent = new Intent(SmTiaomaResultActivity.this, TiaomaCodeActivity.class);
                        intent.putExtra("code", resultText);
                        intent.putExtra("tiaoma", 1);
                    } else {
                        intent = new Intent(SmTiaomaResultActivity.this, ErweimaCodeActivity.class);
                        intent.putExtra("erweima", resultText);
                        intent.putExtra("erweimaKey", 1);

                    }
                    startActivity(intent);
                }
                break;
            case R.id.ib_copy:
                copyResult(view);
                break;
        }

    }
}
