/*
 * Fills the top bar, the record list and the empty-state image of a ShengchengJiluActivity from
 * the root view. findRequiredViewAsType raises an error naming the field if an id is missing or
 * has another class.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

public class ShengchengJiluActivity_ViewBinding implements Unbinder {

  public ShengchengJiluActivity_ViewBinding(ShengchengJiluActivity target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
  }

  public void unbind() {
  }
}
