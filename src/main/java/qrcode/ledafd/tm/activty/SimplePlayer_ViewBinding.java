/*
 * Fills the top bar, the video player and the banner container of a SimplePlayer from the root
 * view, with the banner typed only as ViewGroup. A missing id or wrong class makes
 * findRequiredViewAsType raise an error naming the field.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import qrcode.ledafd.tm.R;

public class SimplePlayer_ViewBinding implements Unbinder {

  public SimplePlayer_ViewBinding(SimplePlayer target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
  }

  public void unbind() {
  }
}
