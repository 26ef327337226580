package com.elvonex.core.requests

import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.Deal1
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.vip.ResponseParser

object DealApi {
    /**
     * Page [page] of the deals of [type] in [status] (0 on sale) priced from [minPrice] to
     * [maxPrice] ("" for no bound) that match [keyword], newest first (sort 0), by price down (1)
     * or up (2); [callback] gets null when the server refused.
     */
    fun getDeals(
        type: Int, status: Int, page: Int, minPrice: String, maxPrice: String, keyword: String, sort: Int,
        callback: (Codes<Deal1>?) -> Unit
    ) = signedPost(ApiUrls.dealsUrl(), object : ResponseParser<Codes<Deal1>>(Codes::class.java) {},
        "type" to type, "status" to status, "p" to page, "min_price" to minPrice, "max_price" to maxPrice,
        "keyword" to keyword, "sort" to sort) {
        if (it.code == 1) callback(it) else {
            callback(null)
            ToastUtils.showToast(it.message)
        }
    }
}
