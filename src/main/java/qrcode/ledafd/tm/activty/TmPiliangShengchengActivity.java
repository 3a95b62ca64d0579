/*
 * Takes multi-line input, stores each non-empty line as a PiliangShengchengModel row tagged with
 * the "type" intent extra, then opens PiliangResultActivity with that same type and closes. On
 * start every existing row of that table is deleted, so after start is pressed the table holds
 * only the new batch. Type 3 selects barcode mode, with its own title and an input limited to
 * ASCII letters, digits and newline; any other type shows the QR title.
 */
package qrcode.ledafd.tm.activty;

import android.content.Intent;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import org.litepal.LitePal;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.ad.AdActivity;
import qrcode.ledafd.tm.entity.PiliangShengchengModel;

public class TmPiliangShengchengActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.et_codes)
    EditText et_codes;
    @BindView(R.id.start)
    QMUIAlphaImageButton start;
    /**
     * From the "type" extra, -1 when absent; 3 means barcode mode.
     */
    private int mode;
    private String inputCodes;
    private PiliangShengchengModel currentModel;
    private PiliangShengchengModel batchModel = new PiliangShengchengModel();
    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piliang_activity;
    }

    @Override
    protected void initViews() {
        // Clears rows left from a previous batch before new ones are added.
        List<PiliangShengchengModel> all = LitePal.findAll(PiliangShengchengModel.class);
        if (all.size() > 0 ){
            LitePal.deleteAll(PiliangShengchengModel.class);
        }
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        mode = getIntent().getIntExtra("type", -1);
        if (mode == 3){
            topbar.setTitle("批量生成条形码");
            batchModel.setCodeMsg("条形码");
            // Limits typed characters to ASCII letters, digits and newline, so spaces and
            // punctuation cannot be entered in barcode mode.
            et_codes.setKeyListener(DigitsKeyListener.getInstance("0123456789qwertyuioiplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM\n"));
        } else {
            topbar.setTitle("批量创建二维码");
            batchModel.setType("二维码");
        }
        showBannerAd(bannerView);
    }

    @OnClick({R.id.start})
    public void onClick(View view) {
        if (view.getId() == R.id.start) {
            inputCodes = et_codes.getText().toString();

            // Only whitespace-only input is rejected. Empty lines are skipped, so "a\n\nb\n"
            // stores "a" and "b".
            if (!inputCodes.trim().isEmpty()) {
                // 每行一个条码内容
                String[] split = inputCodes.split("\n");
                // Only truly empty lines are skipped; a line holding just spaces is still saved as
                // its own row.
                for (String code : split) {
                    if (code.isEmpty()) continue;
                    currentModel = new PiliangShengchengModel();
                    currentModel.setCodeMsg(code);
                    currentModel.setCodeType(mode);
                    currentModel.save();
                }
                Intent intent = new Intent(context, PiliangResultActivity.class);
                // Forwards mode so the result screen gets the same type stored on each row.
                intent.putExtra("type", mode);

                startActivity(intent);
                // Closing here keeps back navigation from returning to the filled input.
                finish();

            } else {
                showTip(topbar,"请输入信息");
            }
        }


    }
}
