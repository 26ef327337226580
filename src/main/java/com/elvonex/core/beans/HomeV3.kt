package com.elvonex.core.beans

/**
 * The home feed's data: its sections' lists, the game groups (game[i] belongs to category
 * fenlei[i]) and the categories.
 */
class HomeV3(
    val slide: ArrayList<Slide>? = null,
    val fanli_news: ArrayList<String>? = null,
    val gongneng: ArrayList<GongNeng>? = null,
    val tuijian: ArrayList<Game1>? = null,
    val main_slide: ArrayList<Nav>? = null,
    val guanfangtuijian: ArrayList<Guanfangtuijian>? = null,
    val game: ArrayList<ArrayList<Game1>> = arrayListOf(),
    val fenlei: ArrayList<Fenlei> = arrayListOf()
)
