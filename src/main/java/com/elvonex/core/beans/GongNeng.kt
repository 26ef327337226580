package com.elvonex.core.beans

/** An entry of the home function grid; it opens like a Nav. */
class GongNeng(val name: String = "", val type: Int = 0, val icon: String = "", val login: Int = 0, val url: String? = null)
