package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.view.ColorPickerView;

public class ColorSetActivity_ViewBinding implements Unbinder {
    /**
     * Each line ties a qianjing_color_set id to a field of the matching type. The string names the
     * field.
     */
    public ColorSetActivity_ViewBinding(ColorSetActivity target, View source) {
        target.iv_colorshow = c.c(source, R.id.iv_colorshow, "field 'iv_colorshow'", ImageView.class);
        target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.icColor = c.c(source, R.id.icColor, "field 'icColor'", ColorPickerView.class);
        target.list = c.c(source, R.id.list, "field 'list'", RecyclerView.class);
    }
}
