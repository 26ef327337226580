package com.elvonex.core.beans

/** The VIP purchase page: the packages, their notes, and the terms ([jieshao], HTML). */
class HuiYuanBean {
    var top: Top = Top()
    var goods: MutableList<Good>? = null
    var shuoming: MutableList<Shuoming>? = null
    var jieshao: String = ""

    /** The user: [color] the colours of the name. */
    class Top {
        var name: String? = null
        var end_time: String? = null
        var color: ArrayList<String>? = null
    }

    /** A package; [select] is the user's pick on the page. */
    class Good {
        var id: String = ""
        var name: String? = null
        var price: String? = null
        var select: Boolean = false
    }

    class Shuoming {
        var title: String? = null
        var content: String? = null
    }
}
