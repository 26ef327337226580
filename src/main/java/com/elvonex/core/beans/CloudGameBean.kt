package com.elvonex.core.beans

/** A cloud game: style 1 can be played now, 0 is taken; gid links its game page. */
class CloudGameBean(
    val id: String = "",
    val name: String = "",
    val image: String = "",
    val url: String = "",
    val gid: String? = null,
    val tishi: String? = null,
    val style: Int = 0,
    val biaoqian: MutableList<String>? = null
)
