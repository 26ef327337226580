package com.elvonex.core.listeners

/** The answer of a game request: its data, or the server's message. */
interface GameDetailListener {
    fun success(bean: Any)

    fun error(error: String)
}
