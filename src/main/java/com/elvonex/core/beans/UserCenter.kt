package com.elvonex.core.beans

/** The me tab: the user, the VIP levels and link, the function entries and the user's circles. */
class UserCenter(
    val user: User = User(),
    val config: Config = Config(),
    val nav: ArrayList<Nav> = arrayListOf(),
    val quanzi: Quanzi = Quanzi()
) {
    /** is_qiandao 0: not signed in today. color: the name's colours (#RRGGBB). */
    class User(
        val vip: Int = 0,
        val user_name: String = "",
        val face: String = "",
        val color: List<String> = emptyList(),
        val medal: String = "",
        val head_frame: String = "",
        val vip_img: String = "",
        val is_qiandao: Int = 0,
        val coupon: String = "",
        val point: String = "",
        val yuyue: String = "",
        val coin: String = ""
    )

    /** The VIP value exp of last_exp that reaches the next level last_vip from vip. */
    class Config(
        val huiyuan_url: String = "",
        val exp: String = "",
        val last_exp: String = "",
        val vip: String = "",
        val last_vip: String = ""
    )

    class Quanzi(val lists: ArrayList<QuanziList> = arrayListOf())

    class QuanziList(val id: String = "", val name: String = "", val icon: String = "")
}
