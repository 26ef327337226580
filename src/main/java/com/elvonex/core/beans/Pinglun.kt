package com.elvonex.core.beans

import java.io.Serializable

/**
 * A comment on a game: its writer (name colours as hex), images or video, score, text, replies,
 * and whether the user likes it ("1") with its like count.
 */
class Pinglun(
    val id: String = "",
    val user_name: String? = null,
    val color: ArrayList<String>? = null,
    val images: ArrayList<String>? = null,
    val video: String? = null,
    val point: String? = null,
    val content: String = "",
    val son_list: ArrayList<PingLunSon>? = null,
    var is_zan: String = "0",
    var zan: String = "0"
) : Serializable {
    /** A reply: its writer and the one replied to. */
    class PingLunSon(val user_name: String = "", val beihuifu_user_name: String? = null, val content: String = "") : Serializable
}
