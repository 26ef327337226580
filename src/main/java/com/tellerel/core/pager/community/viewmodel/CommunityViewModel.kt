package com.tellerel.core.pager.community.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.CommunityBean
import com.elvonex.core.beans.CommunityListBean
import com.elvonex.core.beans.CommunityPingLunBean
import com.elvonex.core.beans.FragCommunityBean
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.requests.signedForm
import com.elvonex.core.vip.ResponseParser
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.toParser

/**
 * The communities' requests. Callbacks run on the main thread when the server answered; on
 * another code than 1 the server's message shows (except where the callback reads the code).
 */
class CommunityViewModel : ViewModel() {

    /** Posts [fields] with the user's uid, t and sign to [url]; [onReply] gets the parsed reply. */
    private fun <T> post(url: String, parser: ResponseParser<T>, vararg fields: Pair<String, Any?>, onReply: (T) -> Unit) {
        viewModelScope.launch {
            val request = signedForm(url)
            fields.forEach { request.add(it.first, it.second) }
            val result = request.toParser(parser).awaitResult(onReply)
            result.exceptionOrNull()?.let { Log.e("CommunityViewModel", "$url: ${it.localizedMessage}") }
        }
    }

    private fun succeeded(code: Int, message: String?) = (code == 1).also { if (!it) ToastUtils.showToast(message) }

    private fun code() = object : ResponseParser<Code<Any>>(Code::class.java) {}
    private fun posts() = object : ResponseParser<FragCommunityBean>(FragCommunityBean::class.java) {}
    private fun replies() = object : ResponseParser<CommunityPingLunBean>(CommunityPingLunBean::class.java) {}
    private fun communities() = object : ResponseParser<CommunityListBean>(CommunityListBean::class.java) {}

    fun getCommunityInfo(id: String, callback: CommunityBean.Data.() -> Unit) =
        post(ApiUrls.communityInfoUrl(), object : ResponseParser<CommunityBean>(CommunityBean::class.java) {}, "id" to id) {
            if (succeeded(it.code, it.message)) it.data?.callback()
        }

    /** Follows the community [id], or unfollows it when followed. */
    fun follow(id: String, callback: () -> Unit) =
        post(ApiUrls.communityFollowUrl(), code(), "id" to id) { if (succeeded(it.code, it.message)) callback() }

    /** The communities of [type] (0: all) whose name holds [keyword]. */
    fun getCommunityList(page: Int, typeId: Int, keyword: String = "", callback: (CommunityListBean) -> Unit) =
        post(ApiUrls.communityListUrl(), communities(), "p" to page, "type" to typeId, "keyword" to keyword, onReply = callback)

    fun search(page: Int, type: Int, keyword: String, callback: CommunityListBean.() -> Unit) =
        getCommunityList(page, type, keyword) { if (succeeded(it.code, it.message)) it.callback() }

    /** The posts of the community [communityId] in the category [type] (0: all). */
    fun getCommunityList(page: Int, communityId: String, type: Int, callback: FragCommunityBean.() -> Unit) =
        post(ApiUrls.communityPostsUrl(), posts(), "p" to page, "id" to communityId, "type" to type) {
            if (succeeded(it.code, it.message)) it.callback()
        }

    /** The user's own posts. */
    fun getCommunityList(page: Int, callback: FragCommunityBean.() -> Unit) =
        post(ApiUrls.communityMyPostsUrl(), posts(), "p" to page) { if (succeeded(it.code, it.message)) it.callback() }

    fun deleteNews(id: String, callback: () -> Unit) =
        post(ApiUrls.communityDeleteUrl(), code(), "id" to id) { if (succeeded(it.code, it.message)) callback() }

    /** The post [id]; null when the server has none. */
    fun loadDetail(id: String?, callback: (FragCommunityBean.Data?) -> Unit) =
        post(ApiUrls.communityPostUrl(), object : ResponseParser<Code<FragCommunityBean.Data>>(Code::class.java) {}, "id" to id) {
            callback(if (succeeded(it.code, it.message)) it.data else null)
        }

    /** The replies to the post [id], newest first. */
    fun loadReplies(page: Int, id: String?, callback: (CommunityPingLunBean) -> Unit) =
        post(ApiUrls.communityRepliesUrl(), replies(), "p" to page, "id" to id) {
            if (succeeded(it.code, it.message)) callback(it)
        }

    /** The replies to the user's posts and replies. */
    fun getPingLunList(page: Int, callback: CommunityPingLunBean.() -> Unit) =
        post(ApiUrls.communityMessagesUrl(), replies(), "p" to page) { if (succeeded(it.code, it.message)) it.callback() }

    /** Likes (or takes back the like of) a post ([type] 0) or a reply (1) by [uid]; [callback] gets the code. */
    fun like(type: Int, id: String, uid: String, callback: (Int) -> Unit) =
        post(ApiUrls.communityLikeUrl(), code(), "type" to type, "id" to id, "to_uid" to uid) {
            succeeded(it.code, it.message)
            callback(it.code)
        }

    /** Sends [text] as a reply to the post [id] ([type] "0") or to the reply [id] ("1") of [uid]; the server's message shows either way. */
    fun comment(type: String, text: String, id: String, uid: String, callback: () -> Unit) =
        post(ApiUrls.communityCommentUrl(), code(), "type" to type, "content" to text, "id" to id, "to_uid" to uid) {
            ToastUtils.showToast(it.message)
            if (it.code == 1) callback()
        }

    /** Posts into the community: [imgUrls] are the uploaded photos' URLs, comma-joined. */
    fun publish(tagType: Int, communityId: String, title: String, content: String, imgUrls: String, callback: Code<Any>.() -> Unit) =
        post(
            ApiUrls.communityPublishUrl(), code(),
            "type" to tagType, "id" to communityId, "title" to title, "content" to content, "images" to imgUrls
        ) { it.callback() }
}
