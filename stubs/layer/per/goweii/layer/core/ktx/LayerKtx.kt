// Stand-in for goweii Layer: click helpers for any layer.
package per.goweii.layer.core.ktx

import android.view.View
import androidx.annotation.IdRes
import per.goweii.layer.core.Layer

/** Runs [action] on the layer when the view [viewId] is tapped. */
fun <T : Layer> T.onClick(@IdRes viewId: Int, action: T.(View) -> Unit): T = apply {
    addClickAction(viewId) { action(it) }
}

/** Dismisses the layer when the view [viewId] is tapped. */
fun <T : Layer> T.onClickToDismiss(@IdRes viewId: Int): T = apply {
    addClickAction(viewId) { dismiss() }
}
