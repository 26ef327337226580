// Stand-in for goweii Layer: a dialog layer shown in an android Dialog with its content view, gravity, dim, animation and drag-down dismiss.
package per.goweii.layer.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import per.goweii.layer.core.Layer
import per.goweii.layer.core.anim.AnimStyle
import kotlin.math.max

open class DialogLayer(private val layerContext: Context) : Layer() {
    internal var contentLayoutId = 0
    internal var contentGravity = Gravity.CENTER
    internal var swipeDirection = 0
    internal var dimBehind = false
    internal var enterStyle: AnimStyle? = null
    private var dialog: Dialog? = null

    override fun onShow() {
        val content = LayoutInflater.from(layerContext).inflate(contentLayoutId, FrameLayout(layerContext), false)
        // The stub shows the content in its own android Dialog window, whereas goweii's
        // DialogLayer adds its views to the activity's decor view without creating a Dialog.
        val shown = Dialog(layerContext)
        shown.requestWindowFeature(Window.FEATURE_NO_TITLE)
        shown.setContentView(content)
        shown.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(contentGravity)
            if (dimBehind) addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            else clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            if (enterStyle == AnimStyle.BOTTOM) setWindowAnimations(android.R.style.Animation_InputMethod)
        }
        // back or a tap outside closes the dialog too
        shown.setOnDismissListener {
            isLayerShown = false
            dialog = null
        }
        bindClickActions(content)
        if (swipeDirection and SWIPE_BOTTOM != 0) dragDownToDismiss(content)
        dialog = shown
        shown.show()
    }

    override fun onDismiss() {
        dialog?.dismiss()
    }

    /** Dragging the content down follows the finger; let go past a third of its height, it closes. */
    @SuppressLint("ClickableViewAccessibility")
    private fun dragDownToDismiss(content: View) {
        var startY = 0f
        content.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> startY = event.rawY
                MotionEvent.ACTION_MOVE -> view.translationY = max(0f, event.rawY - startY)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    if (view.translationY > view.height / 3f) dismiss() else view.translationY = 0f
            }
            true
        }
    }

    private companion object {
        const val SWIPE_BOTTOM = 8
    }
}
