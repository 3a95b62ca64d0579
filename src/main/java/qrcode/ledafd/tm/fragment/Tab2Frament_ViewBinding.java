package qrcode.ledafd.tm.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

public class Tab2Frament_ViewBinding implements Unbinder {
  /**
   * Binds the three fields by view id. Only R.id.start gets a click listener, which forwards to
   * onClick.
   */
  public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {
    target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.iv_empty = c.c(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.list = c.c(source, R.id.list, "field 'list'", RecyclerView.class);
    View view;
    view = c.b(source, R.id.start, "method 'onClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }
}
