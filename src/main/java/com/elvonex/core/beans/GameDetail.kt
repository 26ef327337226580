package com.elvonex.core.beans

/** A game's detail in the older detail page: images, welfare text (HTML) and summary. */
class GameDetail(val imgs: ArrayList<String> = arrayListOf(), val fuli_info: String = "", val content: String = "")
