/*
 * Attaches CodeBgFragment to its layout: assigns iv_colorshow and list from their ids, then routes
 * taps on iv_showcodes and iv_hidecodes to the fragment's onClick with the tapped view. If any of
 * the four views is missing, construction fails with an exception naming the field or method.
 */
package qrcode.ledafd.tm.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import qrcode.ledafd.tm.R;

public class CodeBgFragment_ViewBinding implements Unbinder {
    public CodeBgFragment_ViewBinding(final CodeBgFragment codeBgFragment, View view) {
        codeBgFragment.iv_colorshow = Utils.findRequiredViewAsType(view, R.id.iv_colorshow, "field 'iv_colorshow'", ImageView.class);
        codeBgFragment.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        View showCodesView = Utils.findRequiredView(view, R.id.iv_showcodes, "method 'onClick'");
        // DebouncingOnClickListener drops a second tap that arrives before the main thread
        // re-enables clicks, so one press sends one visibility change.
        showCodesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                codeBgFragment.onClick(view2);
            }
        });
        View hideCodesView = Utils.findRequiredView(view, R.id.iv_hidecodes, "method 'onClick'");
        hideCodesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                codeBgFragment.onClick(view2);
            }
        });
    }

    public void unbind() {
    }
}
