package qrcode.ledafd.tm.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

/**
 * Assigns Main2Fragment's views by id, and Utils reports the quoted field description when a view
 * is missing or has the wrong type. ivCode is both a field and a click target: a debouncing
 * listener on it calls target.onClick, so tapping the QR image triggers saving. unbind is empty,
 * so the fragment keeps its view references and the listener stays attached.
 */
public class Main2Fragment_ViewBinding  implements Unbinder {
    public Main2Fragment_ViewBinding(final Main2Fragment target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
        target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", QMUIAlphaImageButton.class);
        View view = Utils.findRequiredView(source, R.id.ivCode, "field 'ivCode' and method 'onClick'");
        target.ivCode = Utils.castView(view, R.id.ivCode, "field 'ivCode'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    public void unbind() {
    }

}
