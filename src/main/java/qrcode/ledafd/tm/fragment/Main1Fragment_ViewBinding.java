/*
 * Fills Main1Fragment's view fields from the layout by id and hooks the flashlight button to the
 * fragment. previewView, viewfinderView, topbar and bannerView are looked up with their types
 * checked, and a missing or mistyped one throws an exception quoting the field.
 */
package qrcode.ledafd.tm.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.zxing.ViewfinderView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

public class Main1Fragment_ViewBinding implements Unbinder {
    public Main1Fragment_ViewBinding(final Main1Fragment main1Fragment, View view) {
        main1Fragment.previewView = Utils.findRequiredViewAsType(view, R.id.previewView, "field 'previewView'", PreviewView.class);
        main1Fragment.viewfinderView = Utils.findRequiredViewAsType(view, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
        main1Fragment.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        main1Fragment.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        // ivFlashlight is found once and used twice: cast into the field, then given a listener,
        // so its error text names both the field and onClick.
        View flashlightView = Utils.findRequiredView(view, R.id.ivFlashlight, "field 'ivFlashlight' and method 'onClick'");
        main1Fragment.ivFlashlight = Utils.castView(flashlightView, R.id.ivFlashlight, "field 'ivFlashlight'", QMUIAlphaImageButton.class);
        flashlightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // Calls the no-argument onClick, which does not receive the tapped view.
                main1Fragment.onClick();
            }
        });
    }

    public void unbind() {
    }
}
