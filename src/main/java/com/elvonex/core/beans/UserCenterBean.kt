package com.elvonex.core.beans

/** The older me tab: the user, the sections of entries, the saving card and the membership growth. */
class UserCenterBean(
    val user: User = User(),
    val nav: ArrayList<NavX> = arrayListOf(),
    val shengqianka: Shengqianka = Shengqianka(),
    val huiyuan: Huiyuan = Huiyuan()
) {
    class User(
        val user_name: String = "",
        val face: String = "",
        val color: ArrayList<String>? = null,
        val vip: Int = 0,
        val coupon: String = "",
        val point: String = "",
        val yuyue: String = "",
        val coin: String = ""
    ) {
        val userName get() = user_name

        fun isHuiyuan() = vip > 0
    }

    class NavX(val title: String = "", val data: MutableList<Nav>? = null)

    /** A saving card with [day] days left, when the user has one. */
    class Shengqianka(val shengqianka: Boolean = false, val day: String = "")

    class Huiyuan(val isHuiyuan: Boolean? = null, val exp: String? = null, val lastExp: String? = null)
}
