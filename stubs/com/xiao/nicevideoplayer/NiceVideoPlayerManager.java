// Stand-in for NiceVideoPlayer's manager (not served): holds the one player that plays; starting another
// releases it.
package com.xiao.nicevideoplayer;

public final class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager instance;
    private NiceVideoPlayer current;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) instance = new NiceVideoPlayerManager();
        return instance;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != player) releaseNiceVideoPlayer();
        current = player;
    }

    void forget(NiceVideoPlayer player) {
        if (current == player) current = null;
    }

    public void releaseNiceVideoPlayer() {
        NiceVideoPlayer player = current;
        current = null;
        if (player != null) player.release();
    }
}
