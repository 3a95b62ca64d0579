/*
 * Connects TiaoMaFragment to its layout. topbar and et_input are looked up and cast, while start
 * and ivCode are both stored in fields and given click listeners that forward to target.onClick. A
 * view that is missing or of the wrong type makes the lookup fail.
 */
package qrcode.ledafd.tm.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

public class TiaoMaFragment_ViewBinding implements Unbinder {
  public TiaoMaFragment_ViewBinding(final TiaoMaFragment target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ivCode shares onClick with start; the fragment tells the two apart by view id after the ad
    // closes.
    view = Utils.findRequiredView(source, R.id.ivCode, "field 'ivCode' and method 'onClick'");
    target.ivCode = Utils.castView(view, R.id.ivCode, "field 'ivCode'", ImageView.class);
    // Debouncing ignores a second tap that arrives right after the first, so a double tap on the
    // barcode does not start two save flows.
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
