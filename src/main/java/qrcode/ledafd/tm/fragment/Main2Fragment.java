/*
 * Turns typed text into a QR bitmap shown in ivCode, and saves that displayed image, the text and
 * a date as a DataModel row. It also lists saved rows newest first in a horizontal list. A start
 * press creates a fresh model holding the input, and a later save fills in the image path and date
 * on that same model. onAdClosed posts to the UI queue and dispatches on pendingAction, then
 * resets it, so each trigger runs its action at most once.
 */
package qrcode.ledafd.tm.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.text.SimpleDateFormat;
import java.util.List;

import org.litepal.LitePal;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.ad.AdFragment;
import qrcode.ledafd.tm.adapter.CodeAdapter;
import qrcode.ledafd.tm.util.ImageSaver;
import qrcode.ledafd.tm.util.QrCodeEncoder;
import qrcode.ledafd.tm.entity.DataModel;

/**
 * Screen that turns typed text into a QR code, saves the shown image as a record, and lists saved
 * records newest first. Both actions only set pendingAction and call showAd, so the work
 * runs from onAdClosed.
 */
public class Main2Fragment extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.start)
    QMUIAlphaImageButton start;
    private DataModel model;
    private String input;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.list)
    RecyclerView list;
    private CodeAdapter adapter;
    /**
     * Set on the first non-empty start press and never cleared afterwards, so it only tells
     * whether any code has been requested yet.
     */
    private boolean hasCode = false;
    // 待处理的动作，2:生成二维码，1:保存二维码，-1为无动作
    private int pendingAction = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main2;
    }

    @Override
    protected void initViews() {
        super.initViews();
        topbar.setTitle("二维码制作");
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new model is made on every press, even for empty input, so a save always
                // writes the model from the most recent press.
                model = new DataModel();
                input = et_input.getText().toString();
                // Empty input shows a tip and leaves pendingAction and hasCode as they were.
                if (input.isEmpty()) {
                    showTip(topbar, "请输入二维码信息");
                    return;
                }
                hasCode = true;
                pendingAction = 2;
                model.setContent(input);
                showAd();
            }
        });
        adapter = new CodeAdapter();
        refreshList();
    }


    /**
     * Bound to taps on ivCode by the generated binding, so tapping the QR image starts the save
     * flow.
     */
    @OnClick
    public void onClick() {
        if (!hasCode) {
            showTip(topbar, "没有可以保存的二维码");
            return;
        }
        pendingAction = 1;
        showAd();
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posting to the top bar runs the action on the main thread after the ad-closed callback
        // has returned.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                // -1 means nothing is queued, for example when onAdClosed runs without a
                // preceding trigger.
                if (pendingAction == -1) {
                    return;
                }
                switch (pendingAction) {
                    case 2:
                        generateCodeAsync(input);
                        break;
                    case 1:
                        // Captures whatever ivCode shows at that moment, so the saved file
                        // reflects the last finished generation.
                        Bitmap bitmap = captureView(ivCode);
                        String path = ImageSaver.saveImage(context, bitmap);
                        model.setImgUrl(path);
                        // Day-precision date using the Chinese year, month and day markers.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                        model.setTime(simpleDateFormat.format(System.currentTimeMillis()));
                        model.save();
                        refreshList();
                        Toast.makeText(context, "保存成功~", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Cleared so a later onAdClosed does not repeat the same action.
                pendingAction = -1;
            }
        });
    }

    /**
     * Encoding runs off the main thread, and buildQrCode hands the bitmap back through
     * runOnUiThread.
     */
    private void generateCodeAsync(String text) {
        // 子线程生成二维码
        new Thread(() -> buildQrCode(text)).start();
    }

    /**
     * Enables the drawing cache temporarily with a transparent background, copies the cached
     * bitmap, and restores the view's original cache flag and background colour. Returns null when
     * no cache bitmap is produced.
     */
    private Bitmap captureView(View view) {
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        // A non-zero previous background colour means an existing cache was drawn over another
        // background, so it is discarded before rebuilding.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // A copy is needed because the cache bitmap is destroyed on the next line.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    private void refreshList() {
        // Ordering by id descending puts the newest saved record first. The layout manager and
        // adapter are reattached on every refresh.
        List<DataModel> modelList = LitePal.order("id desc").find(DataModel.class);
        adapter.setList(modelList);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    // 子线程生成二维码图片，生成后切换到主线程展示
    private void buildQrCode(String text) {
        BitmapFactory.decodeResource(getResources(), R.mipmap.launcher_icon);
        // Encodes the text as UTF-8 into a 200 by 200 bitmap, drawn black on white.
        Bitmap bitmap = QrCodeEncoder.createQrCode(text, 200, 200, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, null, 0.3f, null);
        // requireActivity throws if the fragment is no longer attached when encoding finishes.
        requireActivity().runOnUiThread(() -> showCode(bitmap));
    }

    private void showCode(Bitmap bitmap) {
        ivCode.setImageBitmap(bitmap);
    }

}
