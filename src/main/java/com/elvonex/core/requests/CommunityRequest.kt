package com.elvonex.core.requests

import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.DynamicGameBean
import com.elvonex.core.beans.DynamicPage
import com.elvonex.core.beans.TuiQunBean
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The circles feed: its posts by page, the games recommended between them, the group chips, and liking a post. */
object CommunityRequest {
    /** Page [page] of the posts; null (after the server's message shows) when it fails. */
    fun getDynamics(page: Int, callback: (DynamicPage?) -> Unit) =
        signedPost(ApiUrls.circleDynamicsUrl(), object : ResponseParser<DynamicPage>(DynamicPage::class.java) {}, "p" to page) {
            if (it.code != 1) ToastUtils.showToast(it.message)
            callback(it.takeIf { reply -> reply.code == 1 })
        }

    fun getRecommendGames(callback: (ArrayList<DynamicGameBean>?) -> Unit) =
        signedPost(ApiUrls.circleGamesUrl(), object : ResponseParser<Code<ArrayList<DynamicGameBean>>>(Code::class.java) {}) {
            if (it.code != 1) ToastUtils.showToast(it.message)
            callback(if (it.code == 1) it.data else null)
        }

    /** The group chats, shown as chips above the posts. */
    fun getGroups(callback: (ArrayList<TuiQunBean>?) -> Unit) {
        MainScope().launch { ChatRepository.loadGroups { callback(this) } }
    }

    /** Likes the post [id], or takes the like back; [callback] gets whether the server did it. */
    fun zan(id: String, callback: (Boolean) -> Unit) =
        signedPost(ApiUrls.circleLikeUrl(), object : ResponseParser<Code<Any>>(Code::class.java) {}, "id" to id, "type" to "0") {
            if (it.code != 1) ToastUtils.showToast(it.message)
            callback(it.code == 1)
        }
}
