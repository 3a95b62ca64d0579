package qrcode.ledafd.tm.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

/**
 * Assigns topbar and list by id. It forwards debounced taps on the start view to target.onClick
 * along with the tapped view, which the fragment keeps as its picker signal. Missing views fail in
 * Utils with the quoted description, and the empty unbind releases nothing.
 */
public class Main3Fragment_ViewBinding implements Unbinder {

    public Main3Fragment_ViewBinding(final Main3Fragment target, View view) {
        target.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        Utils.findRequiredView(view, R.id.start, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind() {
    }

}
