/*
 * Wires the batch-action menu's layout to PiliangMoreActivity. Each of the nine ids is looked up
 * as a required view, and every click goes to the single target.onClick, which switches on the
 * view id. The logo, codes and background buttons are also cast to QMUIAlphaImageButton and stored
 * in fields so that initViews can hide them; the other five views only receive listeners. Each
 * listener is a DebouncingOnClickListener, which ignores clicks that arrive right after one has
 * been handled, so a quick double tap does not set two results or open two screens.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import qrcode.ledafd.tm.R;

public class PiliangMoreActivity_ViewBinding implements Unbinder {
  public PiliangMoreActivity_ViewBinding(final PiliangMoreActivity target, View source) {
    View view;
    // The description string only shapes the exception message thrown when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.clear_logo, "field 'clear_logo' and method 'onClick'");
    target.clear_logo = Utils.castView(view, R.id.clear_logo, "field 'clear_logo'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.replace_logo, "field 'replace_logo' and method 'onClick'");
    target.replace_logo = Utils.castView(view, R.id.replace_logo, "field 'replace_logo'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_codes, "field 'clear_codes' and method 'onClick'");
    target.clear_codes = Utils.castView(view, R.id.clear_codes, "field 'clear_codes'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.replace_bg, "field 'replace_bg' and method 'onClick'");
    target.replace_bg = Utils.castView(view, R.id.replace_bg, "field 'replace_bg'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These five ids need no field, so the plain lookup is followed only by the listener.
    view = Utils.findRequiredView(source, R.id.replace_qianjin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_pdf, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle, "method 'onClick'");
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
