package com.elvonex.core.beans

/** The VIP centre: the user's standing and the centre's tabs (each nav's type picks its list). */
class CentreBean {
    var top: Top = Top()
    var nav: List<Nav> = arrayListOf()

    class Top {
        var vip: Int = 0
        var name: String? = null
        var head: String? = null
        var head_frame: String? = null
        var end_time: String? = null
        var style_img: String? = null
        var style_exp: String = ""
        var exp: Int = 0
        var last_exp: Int = 1
    }
}
