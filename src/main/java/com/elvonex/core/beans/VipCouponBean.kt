package com.elvonex.core.beans

/** A group of VIP coupons. */
class VipCouponBean {
    var icon: String? = null
    var gname: String? = null
    var list: MutableList<Item>? = null

    /** A coupon worth [money] on orders of [condition]: [status] 0 claimable, 1 claimed, other not available. */
    class Item {
        var id: String = ""
        var money: String? = null
        var condition: String? = null
        var status: Int = 0
    }
}
