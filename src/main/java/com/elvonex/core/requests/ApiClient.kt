package com.elvonex.core.requests

import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.DynamicBean
import com.elvonex.core.beans.DynamicPage
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser

/**
 * A circle post's comments page: the post, its comments (each with its first replies), a
 * comment's replies, writing a comment, a reply to a comment or to a reply, and likes. Lists come
 * back null, and writes false, after the server's message shows.
 */
object ApiClient {
    fun fetchTopInfo(id: String, callback: (DynamicBean?) -> Unit) =
        signedPost(ApiUrls.circleDynamicUrl(), object : ResponseParser<Code<DynamicBean>>(Code::class.java) {}, "id" to id) {
            if (it.code != 1) ToastUtils.showToast(it.message)
            callback(if (it.code == 1) it.data else null)
        }

    /** The comments on the post [id]. */
    fun fetchComments(id: String, callback: (DynamicPage?) -> Unit) = list(ApiUrls.circleCommentsUrl(), id, callback)

    /** The replies to the comment [id]. */
    fun getComments(id: String, callback: (DynamicPage?) -> Unit) = list(ApiUrls.circleRepliesUrl(), id, callback)

    private fun list(url: String, id: String, callback: (DynamicPage?) -> Unit) =
        signedPost(url, object : ResponseParser<DynamicPage>(DynamicPage::class.java) {}, "id" to id) {
            if (it.code != 1) ToastUtils.showToast(it.message)
            callback(it.takeIf { reply -> reply.code == 1 })
        }

    /** A comment on the post [id], or with [pid] a reply to that comment. */
    fun sendComment(id: String, pid: String = "", content: String, callback: (Boolean) -> Unit) =
        addReply(id, pid, "", content, callback)

    /** A reply under the comment [commentId] of the post [dynamicId], answering its reply [replyId] when not "". */
    fun addReply(dynamicId: String, commentId: String, replyId: String, content: String, callback: (Boolean) -> Unit) =
        signedPost(ApiUrls.circleCommentUrl(), object : ResponseParser<Code<Any>>(Code::class.java) {},
            "id" to dynamicId, "pid" to commentId, "rid" to replyId, "content" to content) {
            ToastUtils.showToast(it.message)
            callback(it.code == 1)
        }

    /** Likes the post [id], or takes the like back. */
    fun likeTop(id: String, callback: (Any?) -> Unit) = like(id, "0", callback)

    /** Likes (or takes back the like of) a comment or reply [id] with [type] "1", else the post [id]. */
    fun like(id: String, type: String, callback: (Any?) -> Unit) =
        signedPost(ApiUrls.circleLikeUrl(), object : ResponseParser<Code<Any>>(Code::class.java) {}, "id" to id, "type" to type) {
            if (it.code == 1) callback(it.data) else ToastUtils.showToast(it.message)
        }
}
