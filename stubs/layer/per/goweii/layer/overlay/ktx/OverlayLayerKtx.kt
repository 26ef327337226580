// Stand-in for goweii Layer: the OverlayLayer settings the app calls through the scrambled facade overlay.ktx.b.
package per.goweii.layer.overlay.ktx

import android.view.View
import per.goweii.layer.overlay.OverlayLayer

object b {
    /** overlayView. */
    @JvmStatic
    fun <T : OverlayLayer> s(layer: T, view: View): T = layer.apply { overlayView = view }

    /** snapEdge (1 left, 4 right). */
    @JvmStatic
    fun <T : OverlayLayer> z(layer: T, edge: Int): T = layer.apply { snapEdge = edge }

    /** normalAlpha. */
    @JvmStatic
    fun <T : OverlayLayer> m(layer: T, alpha: Float): T = layer.apply { normalAlpha = alpha }

    /** normalScale. */
    @JvmStatic
    fun <T : OverlayLayer> n(layer: T, scale: Float): T = layer.apply { normalScale = scale }

    /** defAlpha. */
    @JvmStatic
    fun <T : OverlayLayer> a(layer: T, alpha: Float): T = layer.apply { defAlpha = alpha }

    /** defPercentX. */
    @JvmStatic
    fun <T : OverlayLayer> b(layer: T, percent: Float): T = layer.apply { defPercentX = percent }

    /** defPercentY. */
    @JvmStatic
    fun <T : OverlayLayer> c(layer: T, percent: Float): T = layer.apply { defPercentY = percent }

    /** lowProfileAlpha. */
    @JvmStatic
    fun <T : OverlayLayer> e(layer: T, alpha: Float): T = layer.apply { lowProfileAlpha = alpha }

    /** lowProfileDelay (ms). */
    @JvmStatic
    fun <T : OverlayLayer> f(layer: T, delay: Long): T = layer.apply { lowProfileDelay = delay }

    /** lowProfileIndent (share of the view's width pushed past the edge). */
    @JvmStatic
    fun <T : OverlayLayer> g(layer: T, indent: Float): T = layer.apply { lowProfileIndent = indent }

    /** lowProfileScale. */
    @JvmStatic
    fun <T : OverlayLayer> h(layer: T, scale: Float): T = layer.apply { lowProfileScale = scale }
}
