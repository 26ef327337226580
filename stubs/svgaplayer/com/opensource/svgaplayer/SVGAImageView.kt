// Stand-in for SVGAPlayer: the animation view; it keeps the item and whether it plays, and draws what an ImageView draws.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    private var videoItem: SVGAVideoEntity? = null
    private var animating = false

    fun setVideoItem(item: SVGAVideoEntity?) {
        videoItem = item
        animating = false
    }

    /** Goes to [frame] and plays from there when [andPlay] (the stand-in has no frames to show). */
    fun stepToFrame(frame: Int, andPlay: Boolean) {
        if (videoItem == null) return
        animating = andPlay
    }

    fun stopAnimation() {
        animating = false
    }
}
