package com.elvonex.core.request

import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.News
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.requests.signedPost
import com.elvonex.core.vip.ResponseParser

object NewsDataSource {
    /** Page [page] of news class [classId]; [callback] gets the rows, the page and the page count. */
    fun loadNewsItemList(page: Int, classId: Int, callback: (MutableList<News>, Any?, Int) -> Unit) =
        signedPost(ApiUrls.newsListUrl(), object : ResponseParser<Codes<News>>(Codes::class.java) {},
            "classid" to classId, "p" to page) {
            if (it.code == 1) callback(it.data ?: arrayListOf(), it.p, it.max_p) else ToastUtils.showToast(it.message)
        }
}
