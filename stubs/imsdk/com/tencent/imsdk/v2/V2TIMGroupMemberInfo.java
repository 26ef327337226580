// Stand-in for the V2TIM IM SDK (not served): a group member as listeners see it, taken from the
// member's profile when the event happens.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    private final String userID;
    private final String nickName;
    private final String faceUrl;

    V2TIMGroupMemberInfo(V2TIMUserFullInfo profile) {
        userID = profile.getUserID();
        nickName = profile.getNickName();
        faceUrl = profile.getFaceUrl();
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
