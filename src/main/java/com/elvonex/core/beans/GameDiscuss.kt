package com.elvonex.core.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A discussion of a game; one with no id is the detail header row of the list. */
class GameDiscuss(
    val id: String = "",
    val user_name: String = "",
    val content: String = "",
    var is_zan: Int = 0,
    var zan: Int = 0
) : MultiItemEntity {
    override val itemType: Int get() = if (id.isEmpty()) 0 else 1
}
