// Stand-in for the V2TIM IM SDK (not served): group lookups against V2TIMManager's in-process
// groups.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupManager {
    V2TIMGroupManager() {
    }

    /** One result per id: code 0 for a known group, else not found. Needs a logged-in user. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        V2TIMManager.getInstance().groupsInfo(groupIDList, callback);
    }
}
