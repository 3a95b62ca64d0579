/*
 * Connects SmTiaomaResultActivity's fields to the views under a given layout root. It routes
 * clicks on the start and ib_copy views to the activity's onClick through ButterKnife's debounced
 * listeners. Each required lookup throws when the id is absent, with a message naming the field.
 * unbind does nothing, so the fields keep their views and the listeners stay set.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

public class SmTiaomaResultActivity_ViewBinding implements Unbinder {
    public SmTiaomaResultActivity_ViewBinding(final SmTiaomaResultActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.iv_tmResult = Utils.findRequiredViewAsType(source, R.id.iv_tmResult, "field 'iv_tmResult'", ImageView.class);
        // start is both a field and a click source, so it is found once as a plain View, then cast
        // for the field and given the listener.
        View view= Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
        target.start= Utils.castView(view, R.id.start, "field 'start'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // ib_copy is handled the same way, and the activity's onClick tells the two apart by view
        // id.
        View view1= Utils.findRequiredView(source, R.id.ib_copy, "field 'ib_copy' and method 'onClick'");
        target.ib_copy= Utils.castView(view1, R.id.ib_copy, "field 'ib_copy'", QMUIAlphaImageButton.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    }

    public void unbind() {
    }
}
