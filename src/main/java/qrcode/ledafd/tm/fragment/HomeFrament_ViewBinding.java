/*
 * Connects HomeFrament to its inflated layout: topbar and list are assigned from their ids, and
 * the toQrCode view gets a click listener that calls the fragment's onClick with the clicked view.
 * A missing or mistyped view throws an exception whose message quotes the field or method; unbind
 * has no work to do.
 */
package qrcode.ledafd.tm.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

public class HomeFrament_ViewBinding implements Unbinder {
    public HomeFrament_ViewBinding(HomeFrament homeFrament, View view) {
        homeFrament.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        homeFrament.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        View toQrCodeView = Utils.findRequiredView(view, R.id.toQrCode, "method 'onClick'");
        toQrCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeFrament.onClick(view2);
            }
        });
    }

    public void unbind() {
    }
}
