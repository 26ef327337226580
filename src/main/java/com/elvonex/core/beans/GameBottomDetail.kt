package com.elvonex.core.beans

/** A game's detail: its images and video, summary, games like it and welfare text (HTML). */
class GameBottomDetail(
    val imgs: Imgs = Imgs(),
    val content: String = "",
    val cnlike: ArrayList<Cnlike>? = null,
    val fuli: String? = null
) {
    class Imgs(val imgs: ArrayList<String> = arrayListOf(), val video: Video = Video())

    class Video(val video_url: String = "", val video_pic: String = "")

    class Cnlike(val id: String = "", val name: String = "", val icon: String = "")
}
