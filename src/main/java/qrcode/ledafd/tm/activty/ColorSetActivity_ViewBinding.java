/*
 * Binds the preview image, top bar, colour picker and colour grid from the source view into the
 * ColorSetActivity fields by id. Each lookup fails through findRequiredViewAsType if the view is
 * absent or has another type. unbind is empty, so the bound references stay in place.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.view.ColorPickerView;

public class ColorSetActivity_ViewBinding implements Unbinder {
    public ColorSetActivity_ViewBinding(ColorSetActivity target, View source) {
        target.iv_colorshow = Utils.findRequiredViewAsType(source, R.id.iv_colorshow, "field 'iv_colorshow'", ImageView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.icColor = Utils.findRequiredViewAsType(source, R.id.icColor, "field 'icColor'", ColorPickerView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    public void unbind() {
    }
}
