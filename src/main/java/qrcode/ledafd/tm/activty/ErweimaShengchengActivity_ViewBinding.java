/*
 * Binds the four view fields of ErweimaShengchengActivity from its layout; each lookup throws if
 * the id is missing or the view has another type, and no click listeners are set here because the
 * activity wires its own.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

public class ErweimaShengchengActivity_ViewBinding implements Unbinder {
  public ErweimaShengchengActivity_ViewBinding(ErweimaShengchengActivity target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", QMUIAlphaImageButton.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  /**
   * Empty, so nothing is released on unbind.
   */
  public void unbind() {
  }
}
