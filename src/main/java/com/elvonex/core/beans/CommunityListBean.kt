/*
 * Holds one page of communities: code and message give the outcome, data lists the communities,
 * and p is the page number out of maxP.
 */
package com.elvonex.core.beans

import com.google.gson.annotations.SerializedName

/** A page of communities. */
class CommunityListBean {
    var code: Int = 0
    var message: String? = null
    var data: MutableList<Data> = arrayListOf()
    var p: Int = 0
    /**
     * Gson fills this from the max_p key.
     */
    @SerializedName("max_p")
    var maxP: Int = 0

    class Data {
        var id: String = ""
        var name: String = ""
        var icon: String = ""
        var desc: String = ""
        var num: Int = 0
        var isGuanzhu: Boolean = false
    }
}
