// Stand-in for the V2TIM IM SDK (not served): a user profile, written by setSelfInfo and read by
// getUsersInfo. Callers read the nickname as getNickName() and write it as the Kotlin property
// `nickname`, so both getter spellings read the one field.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMUserFullInfo {
    private String userID;
    private String nickName;
    private String faceUrl;
    private final HashMap<String, byte[]> customInfo = new HashMap<>();

    public V2TIMUserFullInfo() {
    }

    V2TIMUserFullInfo(String userID) {
        this.userID = userID;
    }

    /** A copy for userID holding this profile's values, so callers never hold the stored one. */
    V2TIMUserFullInfo copyFor(String userID) {
        V2TIMUserFullInfo copy = new V2TIMUserFullInfo(userID);
        copy.nickName = nickName;
        copy.faceUrl = faceUrl;
        copy.customInfo.putAll(customInfo);
        return copy;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickname() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
