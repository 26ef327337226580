package com.tellerel.core.uis

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text that can be painted in a left-to-right gradient of colours. */
class GradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var colors: IntArray? = null

    /** With [enabled] and two or more [colors], the text is painted in their gradient, else in its text colour. */
    fun setGradient(enabled: Boolean, colors: IntArray?) {
        this.colors = if (enabled && colors != null && colors.size > 1) colors else null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val gradient = colors
        paint.shader = if (gradient != null && width > 0) {
            LinearGradient(0f, 0f, width.toFloat(), 0f, gradient, null, Shader.TileMode.CLAMP)
        } else null
        super.onDraw(canvas)
    }
}
