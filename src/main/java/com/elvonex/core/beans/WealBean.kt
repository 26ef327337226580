package com.elvonex.core.beans

/** The welfare tab: its top entries, its function grid and the titles of its four task tabs. */
class WealBean(
    val topdata: MutableList<Nav>? = null,
    val maindata: MutableList<Nav>? = null,
    val renwu: ArrayList<Renwu> = arrayListOf()
) {
    class Renwu(val title: String = "")
}
