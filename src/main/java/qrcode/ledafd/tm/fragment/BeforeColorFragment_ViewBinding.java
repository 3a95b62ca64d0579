/*
 * Finds iv_colorshow and list in the inflated view by their ids and assigns them to a
 * BeforeColorFragment; a missing view or one of another class raises an exception quoting the
 * field name, and unbind releases nothing.
 */
package qrcode.ledafd.tm.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qrcode.ledafd.tm.R;

public class BeforeColorFragment_ViewBinding implements Unbinder {
    public BeforeColorFragment_ViewBinding(BeforeColorFragment beforeColorFragment, View view) {
        beforeColorFragment.iv_colorshow = Utils.findRequiredViewAsType(view, R.id.iv_colorshow, "field 'iv_colorshow'", ImageView.class);
        beforeColorFragment.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
    }

    public void unbind() {
    }
}
