package com.elvonex.core.beans

/** The backend's reply with a list of posts, comments or replies: page p of max_p (1 of 1 when not paged). */
class DynamicPage(
    val code: Int = 0,
    val message: String? = null,
    val data: ArrayList<DynamicBean> = arrayListOf(),
    val p: Int = 1,
    val max_p: Int = 1
)
