// Stand-in for the V2TIM IM SDK (not served): receives members entering a group and the group's
// dismissal (see V2TIMManager). Called on the main thread.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMGroupListener {
    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
    }

    public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
    }
}
