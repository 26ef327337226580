package com.elvonex.core.beans

/** An entry of the start configuration's lists (circle tabs, languages). */
class IndexTop {
    var type: Int = 0
    var name: String = ""
    var status: Boolean = false

    override fun toString() = name
}
