package com.elvonex.core.beans

/** A game in the home feed's and the rank's lists. */
class Game1(val id: String = "", val name: String = "", val icon: String = "", val image: String = "", val type: String = "")
