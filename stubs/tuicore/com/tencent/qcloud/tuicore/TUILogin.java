// Stand-in for TUICore's TUILogin (not served): a plain sign-in to the in-process IM stand-in
// (V2TIMManager). It accepts any non-blank user id and sign (the live_uid and live_sign the server
// gave) without checking the sign, and makes that user the logged-in one.
package com.tencent.qcloud.tuicore;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

public class TUILogin {
    private TUILogin() {
    }

    public static void login(String userId, String userSig, V2TIMCallback callback) {
        V2TIMManager.getInstance().login(userId, userSig, callback);
    }
}
