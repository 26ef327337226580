// Stand-in for GSYVideoPlayer: the one video manager, knowing the playing player and the one in fullscreen.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;
    private GSYVideoView fullscreenPlayer;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The player now playing. */
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    /** The player to go back to after fullscreen. */
    public GSYMediaPlayerListener getLastListener() {
        return lastListener;
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    public void setFullscreenPlayer(GSYVideoView player) {
        fullscreenPlayer = player;
    }

    /** Pauses the player now playing. */
    public static void onPause() {
        if (INSTANCE.listener != null) INSTANCE.listener.onVideoPause();
    }

    /** Whether the player now playing is playing (not paused). */
    public boolean isPlaying() {
        return listener instanceof GSYVideoView && ((GSYVideoView) listener).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING;
    }

    /** Stops the player now playing, back to its cover, and forgets it. */
    public static void releaseAllVideos() {
        if (INSTANCE.listener != null) INSTANCE.listener.onVideoReset();
        INSTANCE.listener = null;
    }

    /** Whether a player of [activity] is in fullscreen. */
    public static boolean isFullState(Activity activity) {
        return INSTANCE.fullscreenPlayer != null
                && activityOf(INSTANCE.fullscreenPlayer.getContext()) == activityOf(activity);
    }

    /** Leaves fullscreen if a player of [context]'s activity is in it; true when one was. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoView player = INSTANCE.fullscreenPlayer;
        if (player == null || activityOf(player.getContext()) != activityOf(context)) return false;
        INSTANCE.fullscreenPlayer = null;
        player.quitFullscreen();
        return true;
    }

    private static Context activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
