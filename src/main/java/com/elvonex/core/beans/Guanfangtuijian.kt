package com.elvonex.core.beans

/** An official pick: a game with its score, type, size and recommendation grade (0-5). */
class Guanfangtuijian(
    val id: String = "",
    val name: String = "",
    val icon: String = "",
    val point: String = "",
    val type: String = "",
    val size: String = "",
    val tuijianzhishu: Float = 0f
)
