/*
 * Colours a TextView from colour strings and skips any string that Color.parseColor rejects.
 */
package com.tellerel.core.utils

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

object ViewColorUtils {
    /** Colours [view]'s text: one colour plainly, several as a left-to-right gradient; none leaves it. */
    fun applyColor(view: TextView, colors: ArrayList<String>?) {
        // Invalid strings are dropped silently, so ["#ff0000", "bad"] counts as one colour.
        val parsed = colors.orEmpty().mapNotNull { runCatching { Color.parseColor(it) }.getOrNull() }
        when (parsed.size) {
            0 -> return
            1 -> {
                // Clears a gradient left by an earlier call, which would otherwise paint over the
                // plain text colour.
                view.paint.shader = null
                view.setTextColor(parsed[0])
            }
            else -> view.paint.shader = LinearGradient(
                0f, 0f, maxOf(1f, view.width.toFloat(), view.paint.measureText(view.text.toString())), 0f,
                parsed.toIntArray(), null, Shader.TileMode.CLAMP
            )
        }
        view.invalidate()
    }
}
