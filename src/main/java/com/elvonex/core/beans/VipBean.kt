package com.elvonex.core.beans

/** The VIP privileges page: the terms (Base64 of HTML), the levels, the privileges and the user's standing. */
class VipBean {
    var jieshao: String = ""
    var pay_submit: String? = null
    var gongneng: MutableList<Gongneng> = arrayListOf()
    var dengji: List<Dengji>? = null
    var top: Top? = null

    /** A privilege, available from level [tiaojian]; [icon_no] is its greyed icon. */
    class Gongneng {
        var type: Int = 0
        var tiaojian: Int = 0
        var title: String? = null
        var icon: String? = null
        var icon_no: String? = null
    }

    /** A level: [tiaojian] its number, [status] "1" for the user's current one. */
    class Dengji {
        var status: String = "0"
        var tiaojian: Int = 0
        var title: String? = null
    }

    /** The user's standing: [vip] 0 for none; [style_exp] the change of exp, "-" first when it fell. */
    class Top {
        var vip: Int = 0
        var is_pay: Int = 0
        var name: String? = null
        var head: String? = null
        var icon: String? = null
        var head_frame: String? = null
        var bgimg: String? = null
        var end_time: String? = null
        var style_img: String? = null
        var style_exp: String = ""
        var exp: Int = 0
        var last_exp: Int = 1
    }
}
