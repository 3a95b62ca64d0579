/*
 * Shows a QR code for the text passed in the launching intent and lets the user recolor it, add a
 * logo, save it or share it. initViews reads the "erweima" text and the "erweimaKey" type, builds
 * two tabs bound to a pager holding the foreground and background color fragments, wires the color
 * picker, and renders a first black-on-white code on a worker thread. Later recolors and logo
 * changes redraw the code at 600x600 through drawCode, and the foregroundColor, backgroundColor
 * and logoBitmap fields carry the current look between redraws. Saving and sharing both snapshot
 * the ll_img container into a JPEG and then read savedPath.
 */
package qrcode.ledafd.tm.activty;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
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

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.base.BaseFragment;
import qrcode.ledafd.tm.base.BaseActivity;
import qrcode.ledafd.tm.util.FileUtil;
import qrcode.ledafd.tm.util.QrCodeEncoder;
import qrcode.ledafd.tm.entity.SaomiaoModel;
import qrcode.ledafd.tm.entity.ShengchengModel;
import qrcode.ledafd.tm.fragment.BackColorFragment;
import qrcode.ledafd.tm.fragment.BeforeColorFragment;
import qrcode.ledafd.tm.view.ColorPickerView;

/*
* 生成二维码页面
* */
public class ErweimaCodeActivity extends BaseActivity implements BeforeColorFragment.BeforeColorCallback, BackColorFragment.BackColorCallback {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.tv_output)
    TextView tv_output;
    @BindView(R.id.icColor)
    ColorPickerView icColor;
    @BindView(R.id.ll_img)
    ConstraintLayout ll_img;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pagers)
    QMUIViewPager viewPager;
    /**
     * Same list instance handed to FragmentsAdapter, so index 0 is the foreground page and index 1
     * the background page.
     */
    private List<BaseFragment> fragments;
    private String debugInfo;
    private String content;
    private int codeType; //二维码类型 1：扫描  2:生成
    private String savedPath;//保存的的路径
    /**
     * Null means no logo, and drawCode receives it as-is.
     */
    private Bitmap logoBitmap = null;
    private SaomiaoModel saomiaoModel = new SaomiaoModel();//保存的二维码扫描数据
    private ShengchengModel shengchengModel = new ShengchengModel(); //保存的二维码生成数据
    /**
     * Keys are page indexes as strings, such as "0" or "1".
     */
    private Map<String, Boolean> visitedPages = new HashMap<>(); //记录页面容器中Fragment的状态
    /**
     * Read by the color picker listener to decide which of the two colors a picked value replaces.
     */
    private int currentPage= 0;//viewpage当前页面  0：前景色  1：背景色
    private int foregroundColor=Color.BLACK;//前景色
    private int backgroundColor=Color.WHITE;//背景色
    private String picturePath;
    @Override
    protected int getLayoutId() {
        return R.layout.qr_code_activity;
    }

    @Override
    protected void initViews() {
        // The text is null if the launcher omitted the extra, and codeType falls back to -1, which
        // the save branch treats like any value other than 1.
        content = getIntent().getStringExtra("erweima");
        codeType = getIntent().getIntExtra("erweimaKey", -1);
        topbar.setTitle("二维码");
        topbar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        Log.d("TAG", "init: " + debugInfo);
        setupTabSegment();
        setupViewPager();
        setupColorPicker();
        // Runs last so that ivCode is already bound when the background thread posts its bitmap
        // back.
        generateCodeAsync(content);

    }


    private void setupTabSegment() {
        //两个标签共用同一个builder，第二个沿用第一个的字体和字号设置
        com.qmuiteam.qmui.widget.tab.QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1f);
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 14), QMUIDisplayHelper.sp2px(this, 18));
        builder.setDynamicChangeIconColor(false);
        builder.setColor(Color.parseColor("#A8A8A8"), Color.parseColor("#000000"));
        builder.setText("前景色");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab1 = builder.build(this);
        builder.setColor(Color.parseColor("#A8A8A8"), Color.parseColor("#000000"));
        builder.setText("背景色");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab2 = builder.build(this);
        // Tab order must match the fragment order in setupViewPager so that tab 0 drives the
        // foreground color and tab 1 the background color.
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.notifyDataChanged();
    }
    private void setupViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new BeforeColorFragment()); // 添加第一个Fragment
        fragments.add(new BackColorFragment()); // 添加第二个Fragment
        viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), fragments)); // 初始化Adapter
        // Page changes therefore come only from tab taps, which reach onPageSelected through the
        // link made at the end of this method.
        viewPager.setSwipeable(false);//禁止滑动
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only the first visit to a page adds an entry; later visits leave the map
                // unchanged.
                if (!visitedPages.containsKey(String.valueOf(i))) {
                    visitedPages.put(String.valueOf(i), true); // 记录新访问的页面
                }
                // Kept in sync here so setupColorPicker's listener knows the active tab.
                currentPage= i;
            }
        });
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void setupColorPicker() {

        // One shared picker serves both tabs; for example, with tab 1 selected, picking red stores
        // red as backgroundColor and redraws with the stored foregroundColor and logo.
        icColor.setColorChangeListener(new ColorPickerView.ColorChangeListener() {
            @Override
            public void onColorChanged(int colorVal) {

                if (currentPage==0){
                    foregroundColor = colorVal;
                    drawCode(content, logoBitmap, colorVal, backgroundColor);
                }else if (currentPage==1){
                    backgroundColor = colorVal;
                    drawCode(content, logoBitmap, foregroundColor, colorVal);
                }
            }
        });
    }

    @OnClick({R.id.iv_save, R.id.iv_logo, R.id.iv_share})
    public void onClick(View view) {
        Bitmap bitmap;
        // All three buttons bound in the view binding land here and are told apart by view id.
        switch (view.getId()) {
            case R.id.iv_save: //保存至本地
                bitmap = captureView(ll_img);
                saveBitmap(bitmap);
                // A failed write leaves savedPath null, so no record is stored and only the
                // failure toast is shown.
                if (savedPath == null) {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Type 1 stores a scan record; every other value, including the -1 default, stores
                // a generated record.
                if (codeType==1){
                    // A new model object is built on each save instead of reusing the field.
                    saomiaoModel = new SaomiaoModel();
                    saomiaoModel.setImg(savedPath); //设置保存路径
                    saomiaoModel.setCodeMsg(content);
                    saomiaoModel.setType("二维码");
                    saomiaoModel.save();
                }else {
                    shengchengModel = new ShengchengModel();
                    shengchengModel.setImg(savedPath); //设置保存路径
                    shengchengModel.setType("二维码");
                    shengchengModel.setCodeMsg(content);
                    shengchengModel.save();
                }
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_logo: //设置二维码logo
                String[] items = {"不要logo", "从相册中选择"};
                com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder(context);
                builder.addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.d("TAG", "which: " + i);
                        if (i == 0) {//不要logo
                            // The code is redrawn only when a logo was actually set; the field is
                            // cleared after the redraw so later color changes draw without a logo.
                            if (logoBitmap != null) {
                                drawCode(content, null, foregroundColor, backgroundColor);
                                logoBitmap = null;
                            }
                        } else {
                            Intent intent = new Intent(ErweimaCodeActivity.this,PickpicActivity.class);
                            // Request code 100 is the one onActivityResult checks before reading
                            // the picked image path.
                            startActivityForResult(intent,100);
                        }
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.iv_share://分享
                // Each share writes a fresh file first and shares that file's path.
                bitmap = captureView(ll_img);
                saveBitmap(bitmap);
                if (savedPath == null) {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                FileUtil.shareImage(context,savedPath);
                break;

        }
    }
    /**
     * Writes the bitmap as a full-quality JPEG under an "erweima" folder on external storage,
     * named "tiaoma" plus a timestamp with one-second resolution, so two saves within the same
     * second map to the same file name.
     */
    public void saveBitmap(Bitmap bitmap) {
        //获取yyyyMMdd格式化时间
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
        Date date = new Date(System.currentTimeMillis());
        String appendTime = format.format(date);
        //创建文件目录(参数一为文件地址，参数二为文件命名)
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File appDir = new File(sdPath,"erweima");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = "tiaoma" + appendTime + ".jpg";
        // Assigned before the file is written and cleared when writing fails. Callers read it
        // right after this method returns.
        savedPath = appDir+"/"+fileName; //保存的文件路径
        File file = new File(appDir, fileName);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            //注意此处，默认质量为100，可自行修改
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            // Reached only after compress and flush did not throw, so the gallery scan is
            // requested for a written file only.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(file.getPath())));
            sendBroadcast(intent); // 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            savedPath = null;
        } catch (IOException e) {
            e.printStackTrace();
            savedPath = null;
        } finally {
            // The stream is closed in finally on every path. A failed write leaves savedPath null.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * QR encoding runs off the main thread here; only this first render is asynchronous, while
     * drawCode runs on the caller's thread.
     */
    private void generateCodeAsync(String content) {
        new Thread(() -> generateCodeBitmap(content)).start();
    }

    private void generateCodeBitmap(String content) {
        // Always 200x200 black on white with no logo, whatever the color and logo fields hold at
        // this point.
        Bitmap bitmap = QrCodeEncoder.createQrCode(content, 200, 200, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, null, 0.3F, null);
        // The bitmap is handed back to the UI thread because ivCode may only be touched there.
        runOnUiThread(() -> showCodeBitmap(bitmap));
    }

    private void showCodeBitmap(Bitmap bitmap) {
        ivCode.setImageBitmap(bitmap);
    }

    /**
     * Callback from BeforeColorFragment; stores the new foreground and redraws with the current
     * background and logo.
     */
    @Override
    public void onBeforeColorChanged(int foregroundColor) {
        this.foregroundColor = foregroundColor;
        // 使用fgColor生成二维码
        QrCodeEncoder.createQrCode(content, 600, 600, "UTF-8", "H", "1", foregroundColor, backgroundColor, null, 0.3F, logoBitmap);
        drawCode(content, logoBitmap, this.foregroundColor, backgroundColor);
    }

    /**
     * Callback from BackColorFragment; stores the new background and redraws with the current
     * foreground and logo.
     */
    @Override
    public void onColorChanged(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        QrCodeEncoder.createQrCode(content, 600, 600, "UTF-8", "H", "1", foregroundColor, backgroundColor, null, 0.3F, logoBitmap);
        drawCode(content, logoBitmap, foregroundColor, this.backgroundColor);
    }

    /**
     * Encodes synchronously at 600x600 with the logo placed in the code and shows the result at
     * once, replacing any earlier image in ivCode.
     */
    private void drawCode(String content, Bitmap logo, int foreground, int background) {
        Bitmap bitmap = QrCodeEncoder.createQrCode(content, 600, 600, "UTF-8", "H", "1", foreground, background, logo, 0.3F, null);
        ivCode.setImageBitmap(bitmap);
    }

    /**
     * Renders the view through its drawing cache and returns a copy, restoring the view's cache
     * flag and cache background color after the copy is taken.
     */
    private Bitmap captureView(View captureView) {
        captureView.clearFocus();
        captureView.setPressed(false);
        //保存View原来的缓存设置
        boolean willNotCache = captureView.willNotCacheDrawing();
        captureView.setWillNotCacheDrawing(false);
        int color = captureView.getDrawingCacheBackgroundColor();
        //未设置View的缓存背景色则直接根据颜色生成bitmap,否则单色的bitmap无法生成
        captureView.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            captureView.destroyDrawingCache();
        }
        //获取view的可视绘制缓存
        captureView.buildDrawingCache();
        //如果获取到null则直接返回null
        Bitmap bitmap = captureView.getDrawingCache();
        if (bitmap == null) {
            return null;
        }
        //硬拷贝bitmap
        bitmap = Bitmap.createBitmap(bitmap);
        captureView.destroyDrawingCache();
        captureView.setWillNotCacheDrawing(willNotCache);
        captureView.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * Serves the activity's fragment list by position, with the page count equal to the list size.
     */
    public class FragmentsAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public FragmentsAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and canceled picks are ignored.
        if (requestCode==100&&resultCode==RESULT_OK){
            //接收PickpicActivity发的返回值
            picturePath = data.getStringExtra("model");
            // decodeFile returns null when the file can't be decoded, and drawCode then draws the
            // code without a logo.
            logoBitmap = BitmapFactory.decodeFile(picturePath);
            drawCode(content, logoBitmap, foregroundColor, backgroundColor);


        }
    }
}
