// Stand-in for goweii Layer: a floating view over an activity's content, placed by percent, snapped to an edge, dimmed and tucked in when left alone.
package per.goweii.layer.overlay

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import per.goweii.layer.core.Layer

open class OverlayLayer(private val activity: Activity) : Layer() {
    internal var overlayView: View? = null
    internal var snapEdge = 0
    internal var normalAlpha = 1f
    internal var normalScale = 1f
    internal var defAlpha = 1f
    internal var defPercentX = 0f
    internal var defPercentY = 0f
    internal var lowProfileAlpha = 1f
    internal var lowProfileDelay = 0L
    internal var lowProfileIndent = 0f
    internal var lowProfileScale = 1f
    private val handler = Handler(Looper.getMainLooper())
    private var holder: FrameLayout? = null
    private val tuckIn = Runnable {
        holder?.apply {
            alpha = lowProfileAlpha
            scaleX = lowProfileScale
            scaleY = lowProfileScale
            translationX = restX() + edgeSign() * lowProfileIndent * width
        }
    }

    override fun onShow() {
        val view = checkNotNull(overlayView) { "overlay view not set" }
        val content = ActivityCompat.requireViewById<FrameLayout>(activity, android.R.id.content)
        val frame = TouchFrame().apply {
            addView(view)
            alpha = defAlpha
            scaleX = normalScale
            scaleY = normalScale
        }
        holder = frame
        content.addView(frame, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        frame.post {
            frame.translationX = restX()
            frame.translationY = defPercentY * (content.height - frame.height)
            scheduleTuckIn()
        }
    }

    override fun onDismiss() {
        handler.removeCallbacks(tuckIn)
        holder?.let { (it.parent as? ViewGroup)?.removeView(it) }
        holder?.removeAllViews()
        holder = null
    }

    private fun restX(): Float {
        val frame = holder ?: return 0f
        val room = ((frame.parent as? View)?.width ?: 0) - frame.width
        return when {
            snapEdge and EDGE_RIGHT != 0 -> room.toFloat()
            snapEdge and EDGE_LEFT != 0 -> 0f
            else -> defPercentX * room
        }
    }

    private fun edgeSign(): Float = when {
        snapEdge and EDGE_RIGHT != 0 -> 1f
        snapEdge and EDGE_LEFT != 0 -> -1f
        else -> 0f
    }

    private fun scheduleTuckIn() {
        handler.removeCallbacks(tuckIn)
        if (lowProfileDelay > 0) handler.postDelayed(tuckIn, lowProfileDelay)
    }

    /** A touch brings the view back out at its normal look, then it tucks in again later. */
    @SuppressLint("ViewConstructor")
    private inner class TouchFrame : FrameLayout(activity) {
        /**
         * Only a press is handled here: it restores the normal look and restarts the tuck-in
         * timer, and the view never follows the finger. In goweii Layer's OverlayLayer, by
         * contrast, the user can drag the view, and it snaps to an edge on release.
         */
        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                alpha = normalAlpha
                scaleX = normalScale
                scaleY = normalScale
                translationX = restX()
                scheduleTuckIn()
            }
            return super.dispatchTouchEvent(ev)
        }
    }

    private companion object {
        const val EDGE_LEFT = 1
        const val EDGE_RIGHT = 4
    }
}
