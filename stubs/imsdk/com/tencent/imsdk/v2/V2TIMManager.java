/*
 * Stand-in for the V2TIM IM SDK (not served): a small in-process group chat, one "server" of groups
 * and profiles for the whole process.
 *
 * - The logged-in user is the one TUILogin.login accepted (through login() here). Joining, quitting,
 *   sending, group lookups and profiles need one; without it the callback gets onError.
 * - A group is known once createGroup made it; joining or looking up an unknown group fails.
 * - Each listener belongs to the user logged in when it was added. An event in a group reaches the
 *   listeners of the group's members except the acting user's own: the app's messages are never
 *   echoed to the listeners it added (LiveRoomChatFragment shows its own rows itself), while a
 *   listener added under another login (a test may log in as another user, join and add one)
 *   receives them. A listener added with nobody logged in receives nothing.
 * - Every callback and listener call is posted to the main thread.
 *
 * Calls for tests and tries, not in the SDK (a simulated member is any user id but the app's):
 *   createGroup(groupID)                              makes a group known, with no members
 *   memberEnter(groupID, userID, nickName, faceUrl)   a member enters: profile stored, onMemberEnter
 *   memberSendText(groupID, userID, text)             a member speaks: onRecvGroupTextMessage
 *   memberSendCustom(groupID, userID, customData)     onRecvGroupCustomMessage (e.g. {"type":"close"})
 *   dismissGroup(groupID, opUserID)                   the group closes: onGroupDismissed to its members
 *   reset()                                           forgets groups, profiles, listeners and the login
 * They throw IllegalArgumentException for an unknown group or a sender who is not a member.
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMManager {
    private static final int ERR_INVALID_PARAMETERS = 1;
    private static final int ERR_NOT_LOGGED_IN = 2;
    private static final int ERR_GROUP_NOT_FOUND = 3;
    private static final int ERR_NOT_GROUP_MEMBER = 4;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    private final Map<String, Set<String>> groups = new HashMap<>();
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    private final Map<V2TIMSimpleMsgListener, String> msgListeners = new LinkedHashMap<>();
    private final Map<V2TIMGroupListener, String> groupListeners = new LinkedHashMap<>();
    private String loginUser;
    private int lastMsgID;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    /** Used by TUILogin: any non-blank user id and signature are accepted; the signature is not checked. */
    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (isBlank(userID) || isBlank(userSig)) {
            fail(callback, ERR_INVALID_PARAMETERS, "user id and sign are required");
            return;
        }
        loginUser = userID;
        if (!profiles.containsKey(userID)) {
            profiles.put(userID, new V2TIMUserFullInfo(userID));
        }
        post(callback::onSuccess);
    }

    public synchronized void joinGroup(String groupID, String message, V2TIMCallback callback) {
        Set<String> members = groupOf(groupID, callback);
        if (members == null) return;
        if (members.add(loginUser)) {
            entered(groupID, members, loginUser);
        }
        post(callback::onSuccess);
    }

    public synchronized void quitGroup(String groupID, V2TIMCallback callback) {
        Set<String> members = groupOf(groupID, callback);
        if (members == null) return;
        if (!members.remove(loginUser)) {
            fail(callback, ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
            return;
        }
        post(callback::onSuccess);
    }

    public synchronized void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.put(listener, loginUser);
    }

    public synchronized void addGroupListener(V2TIMGroupListener listener) {
        groupListeners.put(listener, loginUser);
    }

    public synchronized void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.remove(listener);
    }

    public synchronized void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }

    /** Sends text from the logged-in user, who must be a member; returns the message id. */
    public synchronized String sendGroupTextMessage(String text, String groupID, int priority,
                                                    V2TIMValueCallback<V2TIMMessage> callback) {
        String msgID = String.valueOf(++lastMsgID);
        Set<String> members = groupOf(groupID, callback);
        if (members == null) return msgID;
        if (!members.contains(loginUser)) {
            fail(callback, ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
            return msgID;
        }
        sendText(groupID, members, loginUser, msgID, text);
        V2TIMMessage sent = new V2TIMMessage();
        post(() -> callback.onSuccess(sent));
        return msgID;
    }

    /** The profiles of the known users among userIDList (users who logged in or entered a group). */
    public synchronized void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (loginUser == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMUserFullInfo> found = new ArrayList<>();
        for (String userID : userIDList) {
            V2TIMUserFullInfo profile = profiles.get(userID);
            if (profile != null) found.add(profile.copyFor(userID));
        }
        post(() -> callback.onSuccess(found));
    }

    /** Stores info as the logged-in user's profile. */
    public synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        profiles.put(loginUser, info.copyFor(loginUser));
        post(callback::onSuccess);
    }

    synchronized void groupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        if (loginUser == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String groupID : groupIDList) {
            results.add(groups.containsKey(groupID)
                    ? new V2TIMGroupInfoResult(0, "")
                    : new V2TIMGroupInfoResult(ERR_GROUP_NOT_FOUND, "group not found: " + groupID));
        }
        post(() -> callback.onSuccess(results));
    }

    // Calls for tests and tries (see the top of the file).

    public synchronized void createGroup(String groupID) {
        if (!groups.containsKey(groupID)) groups.put(groupID, new LinkedHashSet<>());
    }

    public synchronized void memberEnter(String groupID, String userID, String nickName, String faceUrl) {
        Set<String> members = requireGroup(groupID);
        V2TIMUserFullInfo profile = profileOf(userID);
        profile.setNickname(nickName);
        profile.setFaceUrl(faceUrl);
        profiles.put(userID, profile);
        if (members.add(userID)) {
            entered(groupID, members, userID);
        }
    }

    public synchronized void memberSendText(String groupID, String userID, String text) {
        sendText(groupID, requireMember(groupID, userID), userID, String.valueOf(++lastMsgID), text);
    }

    public synchronized void memberSendCustom(String groupID, String userID, byte[] customData) {
        Set<String> members = requireMember(groupID, userID);
        String msgID = String.valueOf(++lastMsgID);
        V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo(profileOf(userID));
        for (Map.Entry<V2TIMSimpleMsgListener, String> e : msgListeners.entrySet()) {
            if (!reaches(e.getValue(), members, userID)) continue;
            V2TIMSimpleMsgListener listener = e.getKey();
            byte[] data = customData.clone();
            post(() -> listener.onRecvGroupCustomMessage(msgID, groupID, sender, data));
        }
    }

    public synchronized void dismissGroup(String groupID, String opUserID) {
        Set<String> members = requireGroup(groupID);
        groups.remove(groupID);
        V2TIMGroupMemberInfo opUser = new V2TIMGroupMemberInfo(profileOf(opUserID));
        for (Map.Entry<V2TIMGroupListener, String> e : groupListeners.entrySet()) {
            if (!reaches(e.getValue(), members, null)) continue;
            V2TIMGroupListener listener = e.getKey();
            post(() -> listener.onGroupDismissed(groupID, opUser));
        }
    }

    public synchronized void reset() {
        groups.clear();
        profiles.clear();
        msgListeners.clear();
        groupListeners.clear();
        loginUser = null;
        lastMsgID = 0;
    }

    private void entered(String groupID, Set<String> members, String userID) {
        V2TIMGroupMemberInfo member = new V2TIMGroupMemberInfo(profileOf(userID));
        for (Map.Entry<V2TIMGroupListener, String> e : groupListeners.entrySet()) {
            if (!reaches(e.getValue(), members, userID)) continue;
            V2TIMGroupListener listener = e.getKey();
            List<V2TIMGroupMemberInfo> memberList = new ArrayList<>();
            memberList.add(member);
            post(() -> listener.onMemberEnter(groupID, memberList));
        }
    }

    private void sendText(String groupID, Set<String> members, String userID, String msgID, String text) {
        V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo(profileOf(userID));
        for (Map.Entry<V2TIMSimpleMsgListener, String> e : msgListeners.entrySet()) {
            if (!reaches(e.getValue(), members, userID)) continue;
            V2TIMSimpleMsgListener listener = e.getKey();
            post(() -> listener.onRecvGroupTextMessage(msgID, groupID, sender, text));
        }
    }

    /** Whether a listener of owner hears an event in a group of members that actor caused. */
    private static boolean reaches(String owner, Set<String> members, String actor) {
        return owner != null && members.contains(owner) && !owner.equals(actor);
    }

    /** The group's members, or null after failing callback when nobody is logged in or the group is unknown. */
    private Set<String> groupOf(String groupID, Object callback) {
        if (loginUser == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        Set<String> members = groups.get(groupID);
        if (members == null) fail(callback, ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
        return members;
    }

    private Set<String> requireGroup(String groupID) {
        Set<String> members = groups.get(groupID);
        if (members == null) throw new IllegalArgumentException("unknown group " + groupID);
        return members;
    }

    private Set<String> requireMember(String groupID, String userID) {
        Set<String> members = requireGroup(groupID);
        if (!members.contains(userID)) throw new IllegalArgumentException(userID + " is not in " + groupID);
        return members;
    }

    private V2TIMUserFullInfo profileOf(String userID) {
        V2TIMUserFullInfo profile = profiles.get(userID);
        return profile != null ? profile : new V2TIMUserFullInfo(userID);
    }

    private static void fail(Object callback, int code, String desc) {
        if (callback instanceof V2TIMCallback) {
            post(() -> ((V2TIMCallback) callback).onError(code, desc));
        } else {
            post(() -> ((V2TIMValueCallback<?>) callback).onError(code, desc));
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
