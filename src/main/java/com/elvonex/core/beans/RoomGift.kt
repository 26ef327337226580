package com.elvonex.core.beans

import java.io.Serializable

/**
 * A gift of the live rooms. Its effect shows for time seconds: img_type "2" is an SVGA animation
 * at img, "0" the image icon, others the image img.
 */
class RoomGift : Serializable {
    var id: String = ""
    var name: String = ""
    var icon: String? = null
    var img: String = ""
    var img_type: String = ""
    var time: Long = 0
    var price: Int = 0
    var select: Boolean = false
}

/** One tab of the gift dialog and its gifts. */
class GiftTab {
    var name: String = ""
    var gifts: ArrayList<RoomGift> = arrayListOf()
}
