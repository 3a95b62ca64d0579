/*
 * Looks up the activity's top bar and RecyclerView in the source view by id and assigns them to
 * its fields.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

public class PiliangResultActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup is required and typed to the field's class. unbind is empty, so the fields keep
   * these views afterwards.
   */
  public PiliangResultActivity_ViewBinding(PiliangResultActivity target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  public void unbind() {
  }
}
