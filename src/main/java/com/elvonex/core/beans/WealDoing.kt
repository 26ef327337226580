package com.elvonex.core.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A row of the welfare list: entries (types 0 and 1) or an activity (type 3). */
class WealDoing(
    override val itemType: Int = 0,
    val nav: MutableList<Nav>? = null,
    val title: String = "",
    val time: String = "",
    val image: String = "",
    val id: String = ""
) : MultiItemEntity
