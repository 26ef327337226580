package com.elvonex.core.beans

/** A cell of the publish screen's photo grid: a picked photo's uri, or the add tile. */
class PhotoBean(var url: String, var isAdd: Boolean = false)
