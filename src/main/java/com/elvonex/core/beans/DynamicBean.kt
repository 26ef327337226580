package com.elvonex.core.beans

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * A circle post, a comment on one or a reply to a comment: its writer (name colours as hex, a
 * player tag in note), text, images or video, likes (is_zan 1 when the user likes it), and the
 * reply count with the first replies (data). A reply names in huifu the writer it answers ("" when
 * it answers the comment itself).
 */
class DynamicBean(
    val id: String = "",
    val pet_name: String = "",
    val face: String? = null,
    val color: ArrayList<String>? = null,
    val content: String = "",
    val img: ArrayList<String>? = null,
    val video: String? = null,
    val note: String? = null,
    var is_zan: Int = 0,
    var zan: Int = 0,
    val data_num: Int = 0,
    var data: ArrayList<DynamicBean>? = null,
    val huifu: String = "",
    var pinglun: String? = null
) : MultiItemEntity, Serializable {
    override val itemType: Int get() = 0
}
