// Stand-in for NiceVideoPlayer's controller base (not served): the layer drawn over the picture, which knows
// its player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {
    protected NiceVideoPlayer player;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }
}
