package com.elvonex.core.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One section of the home feed: itemType says which, and only that section's data is set. */
class HomeV3MultiItem(
    val slide: ArrayList<Slide> = arrayListOf(),
    override val itemType: Int = 0,
    val fanli_news: ArrayList<String> = arrayListOf(),
    val gongneng: ArrayList<GongNeng> = arrayListOf(),
    val tuijian: ArrayList<Game1> = arrayListOf(),
    val main_slide: ArrayList<Nav> = arrayListOf(),
    val fenlei1: Fenlei = Fenlei(),
    val guanfangtuijian: ArrayList<Guanfangtuijian> = arrayListOf(),
    val fenlei: ArrayList<Fenlei> = arrayListOf(),
    val tuijianOther: TuijianOther = TuijianOther(),
    val gameTop: String = "",
    val game1: ArrayList<Game1> = arrayListOf()
) : MultiItemEntity {
    /** The recommended game of the game cards. */
    class TuijianOther(
        val gid: String = "",
        val name: String = "",
        val icon: String = "",
        val image: String = "",
        val point: String = "",
        val type: String = "",
        val biaoqian: ArrayList<String> = arrayListOf()
    )
}
