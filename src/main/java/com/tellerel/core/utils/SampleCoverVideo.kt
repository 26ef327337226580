package com.tellerel.core.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/** The video player with a cover image; a tap on the cover plays. */
class SampleCoverVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {
    private val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    /** The video's place in its list. */
    var playPosition = 0

    init {
        setThumbImageView(cover)
        setThumbPlay(true)
    }

    fun loadCoverImage(url: String?) = ImageLoader.load(cover, url)
}

/** Sets the player up for [url] with [cover] shown until it plays, at [position] of its list. */
fun SampleCoverVideo.setupVideo(url: String?, cover: String?, position: Int = 0) {
    setUp(url, true, "")
    loadCoverImage(cover)
    playPosition = position
}
