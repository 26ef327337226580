package com.elvonex.core.beans

/** A country or region's calling code. */
class PhoneCodeBean(val code: String = "", val name: String = "")
