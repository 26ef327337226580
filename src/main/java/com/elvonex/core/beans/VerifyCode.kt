package com.elvonex.core.beans

/** The answer to a code request: reg 0 when the phone has no account yet. */
class VerifyCode(val reg: Int = 0, val sessionid: String = "")
