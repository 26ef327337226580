package com.elvonex.core.requests

object ZanRequest {
    /** Likes the discussion [id], or takes the like back. */
    fun zan(id: String, callback: () -> Unit) = GameApi.likeComment(id) { callback() }
}
