/*
 * Assigns the five bound views (camera preview, viewfinder, flashlight icon, top bar and banner
 * container) from the source view by id, each looked up as a required view of the field's class.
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

public class SaoErweimaActivity_ViewBinding implements Unbinder {
  public SaoErweimaActivity_ViewBinding(SaoErweimaActivity target, View source) {
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
    // initCamera later looks up ivFlashlight again by the same id. unbind is empty, so every field
    // keeps its view.
    target.ivFlashlight = Utils.findRequiredViewAsType(source, R.id.ivFlashlight, "field 'ivFlashlight'", ImageView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  public void unbind() {
  }
}
