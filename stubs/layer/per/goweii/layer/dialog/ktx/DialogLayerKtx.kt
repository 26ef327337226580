// Stand-in for goweii Layer: the DialogLayer settings the app calls.
package per.goweii.layer.dialog.ktx

import androidx.annotation.LayoutRes
import per.goweii.layer.core.anim.AnimStyle
import per.goweii.layer.dialog.DialogLayer

fun <T : DialogLayer> T.contentView(@LayoutRes layoutId: Int): T = apply { contentLayoutId = layoutId }

fun <T : DialogLayer> T.gravity(gravity: Int): T = apply { contentGravity = gravity }

/** Swiping toward [direction] dismisses (the stand-in supports 8, downward). */
fun <T : DialogLayer> T.swipeDismiss(direction: Int): T = apply { swipeDirection = direction }

fun <T : DialogLayer> T.backgroundDimDefault(): T = apply { dimBehind = true }

fun <T : DialogLayer> T.animStyle(style: AnimStyle?): T = apply { enterStyle = style }
