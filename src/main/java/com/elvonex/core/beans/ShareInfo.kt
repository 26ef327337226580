package com.elvonex.core.beans

/** The user's invitation totals: friends invited and the balance that can be sent to them. */
class ShareInfo(val num: String = "", val money: String = "")
