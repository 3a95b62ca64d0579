/*
 * Binds the nine view fields of Tab2PLActivity from a layout root. It sends clicks on back,
 * iput_code, file and toExcle to the activity's single onClick, which branches on the view id.
 * Each click listener is debounced by ButterKnife, so rapid repeat taps do not run the handler
 * twice. A missing id throws during construction, with a message naming the field or method.
 * unbind clears nothing.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.zxing.ViewfinderView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

public class Tab2PLActivity_ViewBinding implements Unbinder {
    public Tab2PLActivity_ViewBinding(final Tab2PLActivity target, View source) {

        // Each field lookup is independent, so their order carries no meaning, but all must
        // succeed before the click wiring below runs.
        target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'mPreviewView'", PreviewView.class);
        target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.codesCount = Utils.findRequiredViewAsType(source, R.id.codesCount, "field 'codesCount'", TextView.class);
        target.pieceCount = Utils.findRequiredViewAsType(source, R.id.pieceCount, "field 'pieceCount'", TextView.class);
        // ivFlashlight gets no click binding here; initScanner later finds the same id and
        // attaches its own listener.
        target.ivFlashlight = Utils.findRequiredViewAsType(source, R.id.ivFlashlight, "field 'ivFlashlight'", QMUIAlphaImageButton.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", ImageView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);


        // These four views are only click sources, so they are looked up without being stored, and
        // the error message names the method instead of a field.
        View view1 = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.iput_code, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        View view3 = Utils.findRequiredView(source, R.id.file, "method 'onClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        View view4 = Utils.findRequiredView(source, R.id.toExcle, "method 'onClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }


    /**
     * Fields and listeners stay in place after unbind.
     */
    public void unbind() {
    }
}
