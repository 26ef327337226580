package com.elvonex.core.beans

/** The rights of one VIP privilege: [content] is HTML. */
class VipQuanYiBean {
    var title: String? = null
    var content: String? = null
}
