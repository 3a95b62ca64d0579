/*
 * Renders text as a CODE_128 barcode bitmap, lets the user recolor the bars and the caption text
 * under them, and saves or shares a snapshot of the barcode area. The content comes either from
 * the "code" intent extra at startup or from the input field when the generate button is pressed;
 * both paths store it in codeText, which later recoloring reuses. The selected pager page, kept in
 * currentPage, decides where a color from the picker goes: page 0 colors the caption, page 1
 * redraws the barcode. Saving captures ll_imgbg into a bitmap, writes it as a JPEG under an
 * "erweima" folder on external storage, and on success records the file path and content in a
 * LitePal entity; sharing writes the same file, then hands its path to FileUtil.shareImage.
 */
package qrcode.ledafd.tm.activty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.LitePalSupport;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.ad.AdActivity;
import qrcode.ledafd.tm.base.BaseFragment;
import qrcode.ledafd.tm.util.FileUtil;
import qrcode.ledafd.tm.entity.SaomiaoModel;
import qrcode.ledafd.tm.entity.ShengchengModel;
import qrcode.ledafd.tm.fragment.BeforeColorFragment;
import qrcode.ledafd.tm.fragment.CodeBgFragment;
import qrcode.ledafd.tm.view.ColorPickerView;

/**
 * Implements the callbacks of CodeBgFragment and BeforeColorFragment so those two pager pages can
 * push color and visibility changes into this screen's views.
 */
public class TiaomaCodeActivity extends AdActivity implements CodeBgFragment.CodeBgCallback, BeforeColorFragment.BeforeColorCallback {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.ll_imgbg)
    LinearLayout ll_imgbg;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pagers)
    QMUIViewPager viewPager;
    @BindView(R.id.icColor)
    ColorPickerView icColor;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.tv_output)
    TextView tv_output;
    @BindView(R.id.iv_shengcheng)
    QMUIAlphaImageButton iv_shengcheng;
    /**
     * Last text read from et_input on generate; still null when logged in initViews.
     */
    private String inputText;
    private Bitmap codeBitmap;
    private String savedImagePath;
    /**
     * Pager pages in tab order: index 0 is CodeBgFragment, index 1 is BeforeColorFragment, which
     * is what the currentPage checks in setupColorPicker rely on.
     */
    private List<BaseFragment> fragments;
    /**
     * Keyed by page index as a string, e.g. "1" once the second tab has been selected.
     */
    private Map<String, Boolean> visitedPages = new HashMap<>();
    /**
     * Starts at 0 to match the pager's first page before any onPageSelected call.
     */
    private int currentPage = 0;
    /**
     * Content of the barcode on screen; set from the intent extra or on generate, and passed again
     * to createColoredBarcode whenever the color changes.
     */
    private String codeText;
    private String intentCode;
    /**
     * From the "tiaoma" extra, -1 when absent; value 1 hides the generate button, and save then
     * stores a SaomiaoModel without the generated check.
     */
    private int codeType;
    /**
     * 0 until the generate button is pressed, then 1; save refuses while it is 0 unless codeType
     * is 1.
     */
    private int generated =0;
    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tiaoma_code_activity;
    }

    @Override
    protected void initViews() {
        // A non-empty extra hides the input field and draws the barcode right away, so this
        // content is not edited on this screen.
        intentCode = getIntent().getStringExtra("code");
        codeType = getIntent().getIntExtra("tiaoma", -1);
        if (codeType == 1){
            iv_shengcheng.setVisibility(View.GONE);
        }
        if (intentCode!=null&&!intentCode.isEmpty()){
            et_input.setVisibility(View.GONE);
            codeText = intentCode;
            createBarcode(codeText);
            tv_output.setText(intentCode);
        }
        topbar.setTitle("条形码");
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        Log.d("TAG", "init: "+inputText);
        // Tabs are built before the pager is linked to them in setupViewPager.
        setupTabSegment();
        setupViewPager();
        setupColorPicker();
        showBannerAd(bannerView);
    }
    /**
     * Draws content as CODE_128 at 800 by 200 pixels with no hints and no text under the bars; the
     * human-readable text is shown separately by tv_output.
     */
    public void createBarcode(String content) {
        // 选择条形码格式，这里使用CODE_128格式
        com.google.zxing.BarcodeFormat format = com.google.zxing.BarcodeFormat.CODE_128;
        Bitmap bitmap = com.king.zxing.util.CodeUtils.createBarCode(content, format, 800, 200, null, false);
        ivCode.setImageBitmap(bitmap);
    }
    @Override
    public void onBeforeColorChanged(int color) {
        // 重新生成条形码但使用新颜色
        createColoredBarcode(codeText, color);
    }
    // 创建带指定颜色的条形码
    public void createColoredBarcode(String content, int color) {
        // 选择条形码格式，这里使用CODE_128格式
        com.google.zxing.BarcodeFormat format = com.google.zxing.BarcodeFormat.CODE_128;
        // Same size and format as createBarcode, with color passed as the bar color.
        Bitmap bitmap = com.king.zxing.util.CodeUtils.createBarCode(content, format, 800, 200, null, false, color);
        ivCode.setImageBitmap(bitmap);
    }
    @Override
    public void onBgColorChanged(int color) {
        // Color chosen on the CodeBgFragment page goes only to the caption text.
        tv_output.setTextColor(color);
    }

    @Override
    public void onCodeVisibilityChanged(int visibility) {
        // A value of 2 hides the caption and any other value shows it; while the caption is empty
        // the call leaves visibility unchanged.
        String text = (String) tv_output.getText();
        if (!text.isEmpty()){
            if (2 == visibility) {
                tv_output.setVisibility(View.GONE);
            } else {
                tv_output.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * IO流保存照片
     */
    public void saveBitmapToGallery(Bitmap bmp) {
        // 获取内置SD卡路径
        String sdCardPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        // 图片文件路径
        String fileName = "erweima";
        // Folder named "erweima" directly under the external storage root, created on first save.
        File mediaStorageDir = new File(sdCardPath, fileName);
        if (!mediaStorageDir.exists()) {// 如果该文件夹不存在，则创建它
            mediaStorageDir.mkdirs();
        }
        long timeStamp = System.currentTimeMillis();
        // Name is "tiaoma" plus the time to the second, so saves in different seconds get distinct
        // files.
        String imageName = "tiaoma"
                + new SimpleDateFormat("yyyyMMdd_HH_mm_ss")
                .format(new Date(timeStamp)) + ".jpg";
        // Set before the write, and cleared when writing fails.
        savedImagePath = mediaStorageDir + "/" + imageName;
        File file = new File(mediaStorageDir, imageName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 100 written straight into the stream.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // 发送广播更新相册
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(
                    file.getPath())));
            // Asks the media scanner to index the new file so it shows in the gallery.
            sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Callers test savedImagePath for null to detect the failed write.
            savedImagePath = null;
        } catch (IOException e) {
            e.printStackTrace();
            savedImagePath = null;
        } finally {
            // The stream is closed on both the success and failure paths.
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
     * Serves the fragment instances from the given list by position; getCount is the list size,
     * two here.
     */
    public class BarcodePagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> items;


        public BarcodePagerAdapter(FragmentManager fm, List<BaseFragment> items) {
            super(fm);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Fragment getItem(int position) {
            return items.get(position);
        }
    }
    private void setupColorPicker() {
        // Routes one picker to two targets by page: page 0 recolors the caption, page 1 redraws
        // the barcode from codeText in the new color.
        icColor.setColorChangeListener(new ColorPickerView.ColorChangeListener() {
            @Override
            public void onColorChanged(int color) {
                // 这里处理颜色变化
                // 改变上面TextView的文字颜色

                if (currentPage == 0) {
                    tv_output.setTextColor(color);
                } else if (currentPage == 1) {
                    // 改变条形码颜色
                    createColoredBarcode(codeText, color);
                }
            }
        });
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new CodeBgFragment());
        fragments.add(new BeforeColorFragment());
        viewPager.setAdapter(new BarcodePagerAdapter(getSupportFragmentManager(), fragments));
        // Swiping is off, so pages change only by tapping the tabs.
        viewPager.setSwipeable(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Records each page index the first time it is selected.
                if (!visitedPages.containsKey(String.valueOf(i))) {
                    visitedPages.put(String.valueOf(i), true);
                }
                currentPage = i;
            }
        });
        // connect QMUITabSegment with ViewPager
        tabSegment.setupWithViewPager(viewPager, false);
    }
    private void setupTabSegment() {
        // One builder makes both tabs; each build takes the settings current at that moment, so
        // the two tabs differ only in text.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        // setup builder
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1);
        // 14sp for unselected and 18sp for the selected tab, converted to pixels.
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 14), QMUIDisplayHelper.sp2px(this, 18));
        builder.setDynamicChangeIconColor(false);
        // Gray text when unselected, black when selected.
        builder.setColor(Color.parseColor("#A8A8A8"), Color.parseColor("#000000"));
        builder.setText("底部文字");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab bottomTab = builder.build(this);

        builder.setColor(Color.parseColor("#A8A8A8"), Color.parseColor("#000000"));
        builder.setText("前景色");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab foregroundTab = builder.build(this);

        // add tab to tab segment
        tabSegment.addTab(bottomTab);
        tabSegment.addTab(foregroundTab);
        // called once after all tabs are added
        tabSegment.notifyDataChanged();
    }
    /**
     * Snapshots a view through its drawing cache: caching is forced on and the cache background
     * set to transparent, the cache is copied, then the view's original settings are put back.
     * Returns null when no cache bitmap could be built.
     */
    private Bitmap captureView(View view) {
        view.clearFocus();
        view.setPressed(false);

        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        // A cache built with a different background color would be reused by buildDrawingCache, so
        // it is dropped first.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }


        // Copied because the cache bitmap is released by destroyDrawingCache just below.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }
    @OnClick({R.id.iv_shengcheng, R.id.iv_save, R.id.iv_share})
    public void onClick(View view) {
        LitePalSupport bean;
        switch (view.getId()) {
            case R.id.iv_shengcheng:
                // Marks that a barcode now exists, unlocking save for non-scan mode.
                generated = 1;
                inputText = et_input.getText().toString();
                codeText = inputText;
                createBarcode(inputText);
                tv_output.setText(inputText);
                break;
            case R.id.iv_save:
                // Scan mode stores a SaomiaoModel; other modes store a ShengchengModel once a
                // barcode was generated.
                if (codeType == 1){
                    codeBitmap = captureView(ll_imgbg);
                    saveBitmapToGallery(codeBitmap);
                    bean = new SaomiaoModel();
                    ((SaomiaoModel) bean).setImg(savedImagePath);
                    ((SaomiaoModel) bean).setType("条形码");
                    ((SaomiaoModel) bean).setCodeMsg(codeText);
                } else {
                    if (generated == 0){
                        showTip(topbar,"请先生成条码");
                        return;
                    }
                    codeBitmap = captureView(ll_imgbg);
                    saveBitmapToGallery(codeBitmap);
                    bean = new ShengchengModel();
                    ((ShengchengModel) bean).setImg(savedImagePath);
                    ((ShengchengModel) bean).setType("条形码");
                    ((ShengchengModel) bean).setCodeMsg(codeText);


                }
                // The entity is saved only when the JPEG was written.
                if (savedImagePath == null) {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 持久化到数据库
                bean.save();
                // 显示成功提示
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();

                break;
            case R.id.iv_share:
                codeBitmap = captureView(ll_imgbg);
                // Sharing writes the image to the gallery folder first, then shares that file.
                saveBitmapToGallery(codeBitmap);
                if (savedImagePath == null) {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                FileUtil.shareImage(context,savedImagePath);
               break;

        }
    }
}
