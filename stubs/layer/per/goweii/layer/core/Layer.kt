// Stand-in for goweii Layer: the base of a layer that is shown and dismissed, with click handlers bound to its views.
package per.goweii.layer.core

import android.view.View

abstract class Layer {
    private val clickActions = ArrayList<Pair<Int, (View) -> Unit>>()
    protected var isLayerShown = false

    fun show() {
        if (isLayerShown) return
        isLayerShown = true
        onShow()
    }

    fun dismiss() {
        if (!isLayerShown) return
        isLayerShown = false
        onDismiss()
    }

    internal fun addClickAction(viewId: Int, action: (View) -> Unit) {
        clickActions.add(viewId to action)
    }

    /** Sets the click handlers on the views of [root] that have their ids. */
    protected fun bindClickActions(root: View) {
        for ((viewId, action) in clickActions) {
            root.findViewById<View>(viewId)?.setOnClickListener { action(it) }
        }
    }

    protected abstract fun onShow()

    protected abstract fun onDismiss()
}
