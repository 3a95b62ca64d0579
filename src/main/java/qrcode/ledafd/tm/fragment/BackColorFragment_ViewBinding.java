/*
 * Binds the two views of BackColorFragment's layout by id into its fields, failing with an
 * exception that names the field when a view is absent or of another type; unbind does no work.
 */
package qrcode.ledafd.tm.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qrcode.ledafd.tm.R;

public class BackColorFragment_ViewBinding implements Unbinder {
    public BackColorFragment_ViewBinding(BackColorFragment backColorFragment, View view) {
        backColorFragment.iv_colorshow = Utils.findRequiredViewAsType(view, R.id.iv_colorshow, "field 'iv_colorshow'", ImageView.class);
        backColorFragment.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
    }

    public void unbind() {
    }
}
