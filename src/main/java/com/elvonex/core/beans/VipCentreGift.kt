package com.elvonex.core.beans

/**
 * A wearable of the VIP centre (a head frame, a name style or a medal): [is_peidai] 1 worn, 0 not,
 * other not unlocked; [name] its tab label, [title] its tip, [pet_name] in [color] its preview.
 */
class VipCentreGift {
    var id: String = ""
    var name: String? = null
    var title: String? = null
    var is_peidai: Int = 0
    var frame_img: String? = null
    var medal_img: String? = null
    var pet_name: String? = null
    var color: ArrayList<String>? = null
}
