// Stand-in for goweii Layer: the OverlayLayer settings the app calls.
package per.goweii.layer.overlay.ktx

import android.view.View
import per.goweii.layer.overlay.OverlayLayer

fun <T : OverlayLayer> T.overlayView(view: View): T = apply { overlayView = view }

/** 1 left, 4 right. */
fun <T : OverlayLayer> T.snapEdge(edge: Int): T = apply { snapEdge = edge }

fun <T : OverlayLayer> T.normalAlpha(alpha: Float): T = apply { normalAlpha = alpha }

fun <T : OverlayLayer> T.normalScale(scale: Float): T = apply { normalScale = scale }

fun <T : OverlayLayer> T.defAlpha(alpha: Float): T = apply { defAlpha = alpha }

fun <T : OverlayLayer> T.defPercentX(percent: Float): T = apply { defPercentX = percent }

fun <T : OverlayLayer> T.defPercentY(percent: Float): T = apply { defPercentY = percent }

fun <T : OverlayLayer> T.lowProfileAlpha(alpha: Float): T = apply { lowProfileAlpha = alpha }

/** In ms. */
fun <T : OverlayLayer> T.lowProfileDelay(delay: Long): T = apply { lowProfileDelay = delay }

/** The share of the view's width pushed past the edge. */
fun <T : OverlayLayer> T.lowProfileIndent(indent: Float): T = apply { lowProfileIndent = indent }

fun <T : OverlayLayer> T.lowProfileScale(scale: Float): T = apply { lowProfileScale = scale }
