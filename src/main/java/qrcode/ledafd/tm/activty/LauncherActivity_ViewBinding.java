/*
 * Looks up splash_container in the given root and stores it as the launcher's FrameLayout field.
 * The required lookup throws if the id is absent or the view is of another type.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qrcode.ledafd.tm.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  public void unbind() {
  }
}
