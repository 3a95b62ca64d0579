/*
 * Makes a CODE_128 barcode from typed text and saves it as an image. The start button and the
 * barcode image both route through onClick, which records the tapped view and calls showAd.
 * onAdClosed then acts on that view: start draws the barcode into ivCode, and ivCode saves a
 * snapshot of itself. hasGenerated keeps the save path from running before any barcode exists.
 */
package qrcode.ledafd.tm.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.google.zxing.BarcodeFormat;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.ad.AdFragment;
import qrcode.ledafd.tm.util.ImageSaver;

public class TiaoMaFragment extends AdFragment {
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.start)
    ImageView start;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.ivCode)
    ImageView ivCode;

    /**
     * Set by onClick and read in onAdClosed, so the action after the ad matches the view tapped
     * before it; null until the first tap.
     */
    private View clickedView;

    private boolean hasGenerated = false;

    private String inputContent;

    /**
     * Snapshots the view through its drawing cache, temporarily enabling caching with a zero
     * background color, then restores both settings; returns null if no cache can be built.
     */
    private Bitmap captureViewBitmap(View rootView) {

        rootView.clearFocus();
        rootView.setPressed(false);

        // 保存当前的绘制缓存
        boolean willNotCache = rootView.willNotCacheDrawing();
        rootView.setWillNotCacheDrawing(false);

        // 重新绘制并设置绘制缓存
        int color = rootView.getDrawingCacheBackgroundColor();
        rootView.setDrawingCacheBackgroundColor(0);
        // A cache built under a non-zero background is discarded so that the rebuilt one uses the
        // zero background.
        if (color != 0) {
            rootView.destroyDrawingCache();
        }
        rootView.buildDrawingCache();

        // 保存当前视图内容到位图
        Bitmap cacheBitmap = rootView.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // The bitmap is copied because destroyDrawingCache just below frees the cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // 清除绘制缓存
        rootView.destroyDrawingCache();
        rootView.setWillNotCacheDrawing(willNotCache);
        rootView.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    public void generateBarcode(String input, int textColor) {

        // The barcode is 800 by 200 pixels, and the rendered bitmap replaces whatever ivCode
        // showed before.
        Bitmap bitmap = com.king.zxing.util.CodeUtils.createBarCode(input, BarcodeFormat.CODE_128, 800, 200, null, true, textColor);
        ivCode.setImageBitmap(bitmap);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiaoma;
    }


    @Override
    protected void initViews() {
        super.initViews();
        topbar.setTitle("条形码制作");
    }


    @OnClick
    public void onClick(View v) {
        clickedView = v;
        showAd();
    }


    @Override
    protected void onAdClosed() {

        super.onAdClosed();
        // Posting to topbar defers the work to the UI thread's queue, so it runs after the
        // ad-closing callback returns.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                if (clickedView != null) {
                    int id = clickedView.getId();
                    if (id == R.id.start) {
                        inputContent = et_input.getText().toString();
                        if (TextUtils.isEmpty(inputContent)) {
                            TiaoMaFragment.this.showTip(TiaoMaFragment.this.topbar, "请输入信息");
                        } else {
                            inputContent = et_input.getText().toString();
                            // The flag stays true afterwards, even if a later tap has empty input,
                            // so saving then captures the last barcode drawn.
                            hasGenerated = true;
                            // #000000 parses to opaque black for the barcode's text color.
                            generateBarcode(inputContent, Color.parseColor("#000000"));
                        }

                    } else if (id == R.id.ivCode) {

                        if (hasGenerated) {
                            // The capture is of the ImageView as drawn on screen, not of the
                            // generated bitmap itself.
                            Bitmap captureViewBitmap = captureViewBitmap(ivCode);
                            ImageSaver.saveImage(context, captureViewBitmap);
                            Toast.makeText(context, "保存成功~", Toast.LENGTH_SHORT).show();
                        } else {
                            showTip(topbar, "还没有生成条形码");
                        }

                    }
                }
            }
        });
    }


}
