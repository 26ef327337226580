package com.elvonex.core.beans

/** A game account on sale. */
class Deal1(val id: String = "", val title: String = "", val game_name: String = "", val image: String = "", val price: String = "", val time: String = "")
