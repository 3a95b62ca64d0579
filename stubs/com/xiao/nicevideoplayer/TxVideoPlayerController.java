// Stand-in for NiceVideoPlayer's TxVideoPlayerController (not served): a title bar over the picture, a tap
// pauses or resumes, and a button enters or leaves full screen.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class TxVideoPlayerController extends NiceVideoPlayerController {
    private final TextView title;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x66000000);
        title.setPadding(24, 16, 24, 16);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        TextView fullScreen = new TextView(context);
        fullScreen.setText("全屏");
        fullScreen.setTextColor(Color.WHITE);
        fullScreen.setPadding(24, 16, 24, 16);
        fullScreen.setOnClickListener(v -> {
            if (player == null) return;
            if (player.isFullScreen()) player.exitFullScreen();
            else player.enterFullScreen();
            fullScreen.setText(player.isFullScreen() ? "退出全屏" : "全屏");
        });
        addView(fullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // Here a tap pauses or resumes playback, whereas in NiceVideoPlayer's
        // TxVideoPlayerController a tap on the picture shows or hides the top and bottom bars.
        setOnClickListener(v -> {
            if (player != null) player.togglePlay();
        });
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }
}
