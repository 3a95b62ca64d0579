/*
 * Binds ErweimaCodeActivity's seven view fields from the inflated layout and routes clicks on the
 * save, logo and share buttons to its single onClick method. Each lookup fails with an exception
 * if the id is missing or the view has another type, so the layout must contain all ten ids. The
 * debouncing listener drops a click that follows too soon after another.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.view.ColorPickerView;

public class ErweimaCodeActivity_ViewBinding implements Unbinder {
  public ErweimaCodeActivity_ViewBinding(final ErweimaCodeActivity target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
    target.tv_output = Utils.findRequiredViewAsType(source, R.id.tv_output, "field 'tv_output'", TextView.class);
    target.icColor = Utils.findRequiredViewAsType(source, R.id.icColor, "field 'icColor'", ColorPickerView.class);
    target.ll_img = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'll_img'", ConstraintLayout.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pagers, "field 'viewPager'", QMUIViewPager.class);
    // One local is reused for each of the three clickable views, since only their listeners need
    // to be set.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Empty, so the bound fields keep their view references after unbind is called.
   */
  public void unbind() {
  }
}
