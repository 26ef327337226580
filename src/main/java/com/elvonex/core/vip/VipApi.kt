package com.elvonex.core.vip

import com.elvonex.core.beans.CentreBean
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.VipBean
import com.elvonex.core.beans.VipCentreBottomBean
import com.elvonex.core.beans.VipCouponBean
import com.elvonex.core.beans.VipQuanYiBean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Starts a Fetch* from the main thread: its HTTP runs off it, its callback on it. */
internal fun launchFetch(fetch: suspend () -> Unit) {
    MainScope().launch { fetch() }
}

/** The VIP pages' requests under the names the screens call; each runs its Fetch*. */
object VipApi {
    fun getVipInfo(callback: (VipBean?) -> Unit) = launchFetch { FetchVip(callback).fetch() }

    fun getVipRights(type: Int, callback: (VipQuanYiBean?) -> Unit) = launchFetch { FetchVipQuanYi(type, callback).fetch() }

    object GiftApi {
        fun getCentre(callback: (CentreBean?) -> Unit) = launchFetch { FetchVipCentre(callback).fetch() }

        /** Page [page] of the gift packs whose name holds [keyword] (null: all). */
        fun getGifts(keyword: String?, page: Int, callback: (Codes<VipCentreBottomBean>?) -> Unit) =
            launchFetch { FetchVipCentreBottom(page, keyword ?: "", callback).fetch() }

        /** Page [page] of the coupon groups whose name holds [keyword] (null: all). */
        fun getVipCoupons(keyword: String?, page: Int, callback: (Codes<VipCouponBean>?) -> Unit) =
            launchFetch { FetchVipCoupons(page, keyword ?: "", callback).fetch() }

        fun receiveGift(type: Int?, id: String, callback: (String?) -> Unit) =
            launchFetch { FetchVipActionResult(type, id, callback).fetch() }

        fun receiveVipCoupon(type: Int?, id: String, callback: (String?) -> Unit) =
            launchFetch { FetchVipActionResult(type, id, callback).fetch() }
    }
}
