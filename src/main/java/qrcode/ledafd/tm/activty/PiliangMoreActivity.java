/*
 * Presents a menu of batch actions over the previous screen and reports the chosen action to the
 * caller through a result code before finishing. initViews reads the "type" extra: a value of 3
 * hides the logo and background buttons and keeps clear-codes, while any other value, including
 * the -1 default, hides clear-codes. The colour and logo buttons open other screens and then
 * finish as well. Save, share, PDF and the clear actions only set a code for the caller to act on.
 */
package qrcode.ledafd.tm.activty;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import org.litepal.LitePal;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.base.BaseActivity;
import qrcode.ledafd.tm.entity.PiliangShengchengModel;

public class PiliangMoreActivity extends BaseActivity {


    @BindView(R.id.clear_logo)
    QMUIAlphaImageButton clear_logo;
    @BindView(R.id.replace_logo)
    QMUIAlphaImageButton replace_logo;
    @BindView(R.id.clear_codes)
    QMUIAlphaImageButton clear_codes;
    @BindView(R.id.replace_bg)
    QMUIAlphaImageButton replace_bg;

    @Override
    protected int getLayoutId() {
        return R.layout.piliangmore_activity;
    }

    private int launchType;

    @Override
    protected void initViews() {

        LitePal.findAll(PiliangShengchengModel.class);

        launchType = getIntent().getIntExtra("type", -1);
        if (launchType == 3) {
            clear_logo.setVisibility(View.GONE);
            replace_logo.setVisibility(View.GONE);
            replace_bg.setVisibility(View.GONE);
        } else {
            clear_codes.setVisibility(View.GONE);
        }
    }

    /**
     * Result codes are 1 for clear logo, 5 for save, 7 for share and 8 for PDF. Clear-codes
     * returns 60 when the clearCodes extra is 0 and 61 for anything else, including a missing
     * extra (-1). Cancel finishes without setting a result.
     */
    @OnClick({R.id.share, R.id.to_pdf, R.id.save, R.id.clear_logo, R.id.replace_logo, R.id.clear_codes, R.id.replace_bg, R.id.replace_qianjin, R.id.cancle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                break;
            case R.id.clear_logo:
                setResult(1);
                break;
            case R.id.replace_qianjin://前景
                startActivity(new Intent(this, ColorSetActivity.class).putExtra("settype", 7));
                break;
            case R.id.replace_logo:
                startActivity(new Intent(this, PickpicActivity.class));
                break;
            case R.id.clear_codes:
                int emptyState = getIntent().getIntExtra("clearCodes", -1);
                if (emptyState == 0) {
                    setResult(60);
                } else {
                    setResult(61);
                }
                break;
            case R.id.replace_bg://背景
                startActivity(new Intent(this, ColorSetActivity.class).putExtra("settype", 8));
                break;
            // The toast appears as soon as the result is set, before the caller has acted on code
            // 5.
            case R.id.save:
                setResult(5);
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.share:
                setResult(7);
                break;
            // This branch finishes and shows its toast itself, then returns so that the shared
            // finish below is skipped. The default branch also returns, so an unlisted id leaves
            // the screen open.
            case R.id.to_pdf:
                setResult(8);
                finish();
                Toast.makeText(context, "PDF已生成", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
        finish();
    }
}
