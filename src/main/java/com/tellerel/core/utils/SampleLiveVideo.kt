package com.tellerel.core.utils

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/** The live room's player: the standard player with the room's heat (tvHot) at its top right. */
class SampleLiveVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {
    val tvHot = TextView(context)

    init {
        tvHot.setTextColor(Color.WHITE)
        val padding = (8 * resources.displayMetrics.density).toInt()
        tvHot.setPadding(padding, padding, padding, padding)
        addView(tvHot, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }
}
