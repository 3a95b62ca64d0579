/*
 * Fills the camera preview, viewfinder overlay, torch icon and top bar of a SaoTiaomaActivity from
 * the root view. findRequiredViewAsType raises an error naming the field if an id is missing or
 * has another class.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.king.zxing.ViewfinderView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

public class SaoTiaomaActivity_ViewBinding implements Unbinder {

  public SaoTiaomaActivity_ViewBinding(SaoTiaomaActivity target, View source) {
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
    target.ivFlashlight = Utils.findRequiredViewAsType(source, R.id.ivFlashlight, "field 'ivFlashlight'", ImageView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);

  }

  /**
   * Nothing is cleared here, so the fields stay set after unbinding.
   */
  public void unbind() {

  }
}
