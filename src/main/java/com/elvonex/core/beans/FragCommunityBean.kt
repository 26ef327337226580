package com.elvonex.core.beans

import com.google.gson.annotations.SerializedName

/** A page of community posts. */
class FragCommunityBean {
    var code: Int = 0
    var message: String? = null
    var data: MutableList<Data> = arrayListOf()
    var p: Int = 0
    @SerializedName("max_p")
    var maxP: Int = 0

    /** A post; [content] is its HTML body in Base64. */
    class Data {
        var id: String = ""
        var uid: String = ""
        var petName: String = ""
        var avatar: String = ""
        var title: String = ""
        var content: String = ""
        var image: ArrayList<String> = arrayListOf()
        var video: String? = null
        /** The count of likes. */
        var good: String = "0"
        var isGood: Boolean = false
        var isBest: String = "0"
        var isJiajing: String = "0"
        var time: String = ""
        /** The count of replies. */
        var pinglun: Int = 0
    }
}
