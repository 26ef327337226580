package com.elvonex.core.beans

/** The share page: the steps, the totals, the rules (Base64 HTML), the link and its QR code. */
class ShareNewBean(
    val liucheng: MutableList<Liucheng>? = null,
    val num: String = "",
    val coin: String = "",
    val points: String = "",
    val note: String = "",
    val link: String = "",
    val qrcode: String = ""
) {
    /** A value under its label. */
    class Liucheng(val value: String = "", val label: String = "")
}
