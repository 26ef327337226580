package com.elvonex.core.beans

/** A banner page: its image and the game it opens. */
class Slide(val gid: String = "", val image: String = "")
