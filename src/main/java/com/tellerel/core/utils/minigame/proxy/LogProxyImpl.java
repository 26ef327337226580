/*
 * Routes the mini-program SDK's log calls to Android's Log, picking the Log method from the
 * numeric level and writing everything under one fixed tag.
 */
package com.tellerel.core.utils.minigame.proxy;

import android.util.Log;

import com.tencent.qqmini.sdk.launcher.core.proxy.LogProxy;

public class LogProxyImpl extends LogProxy {
    @Override
    public void log(int level, String tag, String message, Throwable throwable) {
        // The tag argument is never used. Level 2 goes to Log.d, 3 to Log.i, 4 to Log.w and 5 to
        // Log.e.
        switch (level) {
            case 2:
                // With no throwable, the two-argument overload is used, so no stack trace is
                // printed.
                if (throwable == null) {
                    Log.d("MiNiLogTag", message);
                } else {
                    Log.d("MiNiLogTag", message, throwable);
                }
                break;
            case 3:
                if (throwable == null) {
                    Log.i("MiNiLogTag", message);
                } else {
                    Log.i("MiNiLogTag", message, throwable);
                }
                break;
            case 4:
                if (throwable == null) {
                    Log.w("MiNiLogTag", message);
                } else {
                    Log.w("MiNiLogTag", message, throwable);
                }
                break;
            case 5:
                if (throwable == null) {
                    Log.e("MiNiLogTag", message);
                } else {
                    Log.e("MiNiLogTag", message, throwable);
                }
                break;
            // Any other level, such as 1 or 6, falls through to verbose.
            default:
                if (throwable == null) {
                    Log.v("MiNiLogTag", message);
                } else {
                    Log.v("MiNiLogTag", message, throwable);
                }
                break;
        }
    }
}
