package com.elvonex.core.beans

/** A game category. */
class Fenlei(val id: String = "", val name: String = "", val icon: String = "")
