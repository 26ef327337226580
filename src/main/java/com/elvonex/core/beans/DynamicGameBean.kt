package com.elvonex.core.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A game recommended between the circle posts: its score, type, size and recommendation grade (0-5). */
class DynamicGameBean(
    val id: String = "",
    val name: String = "",
    val icon: String = "",
    val point: String = "",
    val type: String = "",
    val size: String = "",
    val tuijianzhishu: Float = 0f
) : MultiItemEntity {
    override var itemType: Int = 0
}
