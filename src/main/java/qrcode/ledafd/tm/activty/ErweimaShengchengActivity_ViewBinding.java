package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;

/**
 * Only fields are bound here; the start button's listener is set in initViews.
 */
public class ErweimaShengchengActivity_ViewBinding implements Unbinder {
  public ErweimaShengchengActivity_ViewBinding(ErweimaShengchengActivity target, View source) {
    target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.et_input = c.c(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.start = c.c(source, R.id.start, "field 'start'", QMUIAlphaImageButton.class);
    target.bannerView = c.c(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }
}
