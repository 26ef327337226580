package com.elvonex.core.beans

/** An amount the user sent to an invited friend. */
class ShareRecordBean(val user_name: String = "", val money: String = "", val time: String = "")
