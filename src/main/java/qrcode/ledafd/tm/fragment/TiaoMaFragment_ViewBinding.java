package qrcode.ledafd.tm.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

public class TiaoMaFragment_ViewBinding implements Unbinder {
  /**
   * Both start and ivCode forward clicks to the same onClick. The fragment tells them apart by id
   * after the ad closes.
   */
  public TiaoMaFragment_ViewBinding(final TiaoMaFragment target, View source) {
    target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.et_input = c.c(source, R.id.et_input, "field 'et_input'", EditText.class);
    View view;
    view = c.b(source, R.id.start, "field 'start' and method 'onClick'");
    target.start = c.a(view, R.id.start, "field 'start'", ImageView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    // ivCode is both a bound field and a click target, so tapping the barcode image triggers
    // saving.
    view = c.b(source, R.id.ivCode, "field 'ivCode' and method 'onClick'");
    target.ivCode = c.a(view, R.id.ivCode, "field 'ivCode'", ImageView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }
}
