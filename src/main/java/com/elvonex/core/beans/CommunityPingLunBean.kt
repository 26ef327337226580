package com.elvonex.core.beans

import com.google.gson.annotations.SerializedName

/** A page of replies (to a post, or to the user: the interaction messages). */
class CommunityPingLunBean {
    var code: Int = 0
    var message: String? = null
    var data: MutableList<Data> = arrayListOf()
    var p: Int = 0
    @SerializedName("max_p")
    var maxP: Int = 0

    /** A reply; [title], [video], [isBest] and [isJiajing] are its post's. */
    class Data {
        var id: String = ""
        var uid: String = ""
        var pid: String = ""
        var petName: String = ""
        var avatar: String = ""
        var content: String = ""
        var title: String = ""
        var time: String = ""
        var good: String = "0"
        var isGood: Boolean = false
        var video: String? = null
        var isBest: String = "0"
        var isJiajing: String = "0"
    }
}
