package com.elvonex.core.beans

/** A friend the user invited, and what the friend has brought. */
class ShareHistory(val user_id: String = "", val user_name: String = "", val face: String = "", val time: String = "", val money: String = "")
