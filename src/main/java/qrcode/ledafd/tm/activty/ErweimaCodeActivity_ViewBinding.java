package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.view.ColorPickerView;

public class ErweimaCodeActivity_ViewBinding implements Unbinder {
  public ErweimaCodeActivity_ViewBinding(final ErweimaCodeActivity target, View source) {
    target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.ivCode = c.c(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
    target.tv_output = c.c(source, R.id.tv_output, "field 'tv_output'", TextView.class);
    target.icColor = c.c(source, R.id.icColor, "field 'icColor'", ColorPickerView.class);
    target.ll_img = c.c(source, R.id.ll_img, "field 'll_img'", ConstraintLayout.class);
    target.tabSegment = c.c(source, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
    target.viewPager = c.c(source, R.id.pagers, "field 'viewPager'", QMUIViewPager.class);
    View view;
    // All three buttons route to the same onClick, which tells them apart by view id. A new button
    // needs both a binding here and a case there.
    view = c.b(source, R.id.iv_save, "method 'onClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = c.b(source, R.id.iv_logo, "method 'onClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = c.b(source, R.id.iv_share, "method 'onClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }
}
