/*
 * Wires Tab2Frament to its inflated layout. The constructor finds topbar, iv_empty and list by id,
 * failing if any is missing or of the wrong type, and routes clicks on the start view to
 * target.onClick.
 */
package qrcode.ledafd.tm.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

public class Tab2Frament_ViewBinding implements Unbinder {
  public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.start, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start two ad-and-dialog flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  public void unbind() {
  }
}
