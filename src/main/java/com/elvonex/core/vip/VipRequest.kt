package com.elvonex.core.vip

import com.elvonex.core.beans.VipCentreGift

/** The VIP centre's wearables requests under the names VipCentreFragment calls; each runs its Fetch*. */
object VipRequest {
    object GiftApi {
        /** The wearables of [type]. */
        fun getGifts(type: Int?, callback: (ArrayList<VipCentreGift>?) -> Unit) =
            launchFetch { FetchVipCentreGifts(type, callback).fetch() }

        /** Wears item [id] of [type], or takes it off when it is worn. */
        fun toggleWear(type: Int?, id: String, callback: (String?) -> Unit) =
            launchFetch { FetchVipActionResult(type, id, callback).fetch() }
    }
}
