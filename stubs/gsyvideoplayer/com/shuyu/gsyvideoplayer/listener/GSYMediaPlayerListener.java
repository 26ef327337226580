// Stand-in for GSYVideoPlayer: what the video manager tells the player it drives.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onVideoPause();

    void onVideoResume(boolean seek);

    void onVideoReset();
}
