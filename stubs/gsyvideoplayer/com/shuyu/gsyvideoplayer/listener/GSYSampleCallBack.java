// Stand-in for GSYVideoPlayer: the scrambled j.b (GSYSampleCallBack), a VideoAllCallBack with empty L (prepared), k (auto complete) and p (enter fullscreen).
package com.shuyu.gsyvideoplayer.j;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class b implements VideoAllCallBack {
    @Override
    public void onPrepared(String url, Object... objects) {
        L(url, objects);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        k(url, objects);
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        p(url, objects);
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }

    public void L(String url, Object... objects) {
    }

    public void k(String url, Object... objects) {
    }

    public void p(String url, Object... objects) {
    }
}
