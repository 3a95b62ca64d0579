package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.view.ColorPickerView;

/**
 * Binds fields to layout views by id and routes clicks on the generate, save and share buttons to
 * TiaomaCodeActivity.onClick. onClick tells the buttons apart by view id.
 */
public class TiaomaCodeActivity_ViewBinding implements Unbinder {
    public TiaomaCodeActivity_ViewBinding(final TiaomaCodeActivity target, View source) {
        target.topbar = (QMUITopBarLayout) c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.ivCode = (ImageView) c.c(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
        target.et_input = (EditText) c.c(source, R.id.et_input, "field 'et_input'", EditText.class);
        target.tv_output = (TextView) c.c(source, R.id.tv_output, "field 'tv_output'", TextView.class);
        target.icColor = (ColorPickerView) c.c(source, R.id.icColor, "field 'icColor'", ColorPickerView.class);
        // The generate button's view is looked up once and used both as the field and as the click
        // target.
        View view = c.b(source, R.id.iv_shengcheng, "field 'iv_shengcheng' and method 'onClick'");
        target.iv_shengcheng = c.a(view, R.id.iv_shengcheng, "field 'iv_shengcheng'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new butterknife.b.b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        target.tabSegment = c.c(source, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
        target.viewPager = c.c(source, R.id.pagers, "field 'viewPager'", QMUIViewPager.class);
        target.ll_imgbg = c.c(source, R.id.ll_imgbg, "field 'll_imgbg'", LinearLayout.class);
        target.bannerView = c.c(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        // Save and share are bound only for clicks and have no fields.
        c.b(source, R.id.iv_save, "method 'onClick'").setOnClickListener(new butterknife.b.b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        c.b(source, R.id.iv_share, "method 'onClick'").setOnClickListener(new butterknife.b.b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
    }
}
