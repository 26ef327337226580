// Stand-in for GSYVideoPlayer: the scrambled d_2 name of GSYVideoManager's statics (E = isFullState, B = backFromWindowFull, F = onPause).
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

public final class d_2 {
    private d_2() {
    }

    public static boolean E(Activity activity) {
        return GSYVideoManager.isFullState(activity);
    }

    public static boolean B(Context context) {
        return GSYVideoManager.backFromWindowFull(context);
    }

    public static void F() {
        GSYVideoManager.onPause();
    }
}
