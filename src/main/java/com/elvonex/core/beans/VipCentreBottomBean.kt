package com.elvonex.core.beans

/** A VIP gift pack and its gifts. */
class VipCentreBottomBean {
    var icon: String? = null
    var gname: String? = null
    var list: MutableList<Gift>? = null

    /** A gift: [status] 0 claimable, 1 claimed, other not available. */
    class Gift {
        var id: String = ""
        var name: String? = null
        var content: String? = null
        var status: Int = 0
    }
}
