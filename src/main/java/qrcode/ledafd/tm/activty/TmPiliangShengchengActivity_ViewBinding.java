/*
 * Binds the top bar, input field, start button and banner container of TmPiliangShengchengActivity
 * by id and sends start-button clicks to its onClick; a missing view or a wrong type fails with an
 * exception naming the field.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

public class TmPiliangShengchengActivity_ViewBinding implements Unbinder {
    public TmPiliangShengchengActivity_ViewBinding(final TmPiliangShengchengActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.et_codes = Utils.findRequiredViewAsType(source, R.id.et_codes, "field 'et_codes'", EditText.class);
        // The start button is both a field and the click target, so one lookup covers both.
        View view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
        target.start = Utils.castView(view, R.id.start, "field 'start'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    /**
     * Clears nothing; the bound fields and listener remain set.
     */
    public void unbind() {
    }
}
