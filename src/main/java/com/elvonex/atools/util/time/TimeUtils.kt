package com.elvonex.atools.util.time

object TimeUtils {
    /** Now, in seconds since the epoch, as the requests send it. */
    fun currentTime(): String = (System.currentTimeMillis() / 1000).toString()
}
