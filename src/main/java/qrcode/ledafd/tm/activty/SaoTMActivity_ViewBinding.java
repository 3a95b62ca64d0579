/*
 * Fills five view fields of a SaoTMActivity from the given root view when constructed: the camera
 * preview, viewfinder overlay, torch icon, top bar and a banner container. findRequiredViewAsType
 * raises an error naming the field if an id is absent from the layout or its view has another
 * class.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.king.zxing.ViewfinderView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

public class SaoTMActivity_ViewBinding implements Unbinder {

  public SaoTMActivity_ViewBinding(SaoTMActivity target, View source) {
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
    target.ivFlashlight = Utils.findRequiredViewAsType(source, R.id.ivFlashlight, "field 'ivFlashlight'", ImageView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);

  }

  /**
   * Nothing is cleared here, so the target keeps its view references after unbind.
   */
  public void unbind() {

  }
}
