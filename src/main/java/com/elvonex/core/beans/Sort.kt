package com.elvonex.core.beans

/** A sort or filter entry (the rank's sorts, the account market's price chips). */
class Sort(var id: Int = 0, var name: String = "", var type: Int = 0, var status: Int = 0, var isSelect: Boolean = false)
