package com.elvonex.core.beans

/** A news item of a news class. */
class News(val id: String = "", val title: String = "", val image: String = "", val time: String = "")
