package com.elvonex.core.requests

import android.util.Log
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.ShareHistory
import com.elvonex.core.beans.ShareInfo
import com.elvonex.core.beans.ShareRecordBean
import com.elvonex.core.beans.TuiQunBean
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser
import rxhttp.awaitResult
import rxhttp.toParser

object ChatRepository {
    /** The recommended group chats; [callback] gets them on success, else the server's message shows. */
    suspend fun loadGroups(callback: ArrayList<TuiQunBean>.() -> Unit) {
        val result = signedForm(ApiUrls.groupListUrl())
            .toParser(object : ResponseParser<Codes<TuiQunBean>>(Codes::class.java) {})
            .awaitResult { response ->
                if (response.code == 1) callback(response.data ?: arrayListOf()) else ToastUtils.showToast(response.message)
            }
        result.exceptionOrNull()?.let { Log.e("ChatRepository", "loadGroups: ${it.localizedMessage}") }
    }

    /** Page [page] of the friends the user invited; [callback] gets the page, the last page and the rows. */
    fun getShareHistory(type: Int, page: Int, callback: (Int, Int, MutableList<ShareHistory>) -> Unit) =
        signedPost(ApiUrls.shareFriendsUrl(), object : ResponseParser<Codes<ShareHistory>>(Codes::class.java) {},
            "type" to type, "p" to page) {
            if (it.code == 1) callback(it.p, it.max_p, it.data ?: arrayListOf()) else ToastUtils.showToast(it.message)
        }

    /** The user's invitation totals. */
    fun getShareInfo(callback: (ShareInfo) -> Unit) =
        signedPost(ApiUrls.shareInfoUrl(), object : ResponseParser<Code<ShareInfo>>(Code::class.java) {}) {
            val info = it.data
            if (it.code == 1 && info != null) callback(info) else ToastUtils.showToast(it.message)
        }

    /** Sends [amount] to the invited friend [userId]; [callback] runs when it went through. */
    fun sendShare(userId: String, amount: String, callback: () -> Unit) =
        signedPost(ApiUrls.shareSendUrl(), object : ResponseParser<Code<Any>>(Code::class.java) {},
            "user_id" to userId, "money" to amount) {
            if (it.code == 1) callback() else ToastUtils.showToast(it.message)
        }

    /** The amounts the user sent. */
    fun getShareRecord(callback: MutableList<ShareRecordBean>.() -> Unit) =
        signedPost(ApiUrls.shareRecordUrl(), object : ResponseParser<Codes<ShareRecordBean>>(Codes::class.java) {}) {
            if (it.code == 1) callback(it.data ?: arrayListOf()) else ToastUtils.showToast(it.message)
        }
}
