package qrcode.ledafd.tm.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

/**
 * Assigns topBar from the topbar id and attaches a debouncing click listener to each of feedback,
 * policy and layoutPrivacy. Every listener forwards the clicked view to SettingFragment.viewClick,
 * which switches on the view's id. findRequiredView reports the quoted method description if any
 * of the three views is absent from the layout. unbind is empty, so neither the field nor the
 * listeners are released.
 */
public class SettingFragment_ViewBinding implements Unbinder {

    public SettingFragment_ViewBinding(final SettingFragment target, View view) {
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        Utils.findRequiredView(view, R.id.feedback, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        Utils.findRequiredView(view, R.id.policy, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        Utils.findRequiredView(view, R.id.layoutPrivacy, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    public void unbind() {
    }

    
}
