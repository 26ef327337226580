package com.tellerel.core.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/** The app's video player: a cover image shows until the video plays. */
class SampleCoverVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {
    private val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        setThumbImageView(cover)
    }

    fun loadCoverImage(url: String?) {
        Glide.with(context).load(url).into(cover)
    }
}

/** Sets the player up for [url] with the [cover] image; [position] is its row in a list, which the player does not need. */
fun SampleCoverVideo.setupVideo(url: String?, cover: String?, @Suppress("UNUSED_PARAMETER") position: Int = 0) {
    loadCoverImage(cover)
    setUp(url ?: "", true, "")
    setThumbPlay(true)
}
