/*
 * Binds TiaomaCodeActivity's annotated fields to the views found by id in source and routes clicks
 * on the generate, save and share buttons to target.onClick. Each lookup fails with an exception
 * naming the field or method when the view is missing or has the wrong type.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.view.ColorPickerView;

public class TiaomaCodeActivity_ViewBinding implements Unbinder {
    public TiaomaCodeActivity_ViewBinding(final TiaomaCodeActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
        target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
        target.tv_output = Utils.findRequiredViewAsType(source, R.id.tv_output, "field 'tv_output'", TextView.class);
        target.icColor = Utils.findRequiredViewAsType(source, R.id.icColor, "field 'icColor'", ColorPickerView.class);
        // iv_shengcheng is both a field and a click target, so one lookup serves both bindings.
        View view = Utils.findRequiredView(source, R.id.iv_shengcheng, "field 'iv_shengcheng' and method 'onClick'");
        target.iv_shengcheng = Utils.castView(view, R.id.iv_shengcheng, "field 'iv_shengcheng'", QMUIAlphaImageButton.class);
        // The debouncing listener drops further clicks that arrive before the current one has been
        // handled.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pagers, "field 'viewPager'", QMUIViewPager.class);
        target.ll_imgbg = Utils.findRequiredViewAsType(source, R.id.ll_imgbg, "field 'll_imgbg'", LinearLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        // Save and share have no field; only their click is bound.
        Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'").setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'").setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears nothing, so the field references and listeners set above stay in place.
     */
    public void unbind() {
    }
}
