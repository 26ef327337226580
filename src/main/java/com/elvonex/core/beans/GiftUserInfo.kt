package com.elvonex.core.beans

import java.io.Serializable

/** Who a gift goes to: the anchor's IM id, avatar and name. */
class GiftUserInfo(var live_uid: String, var face: String, var pet_name: String) : Serializable
