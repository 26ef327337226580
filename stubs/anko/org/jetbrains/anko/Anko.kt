// Stand-in for anko: the view property setters, dip and Context.startActivity that the app calls, plus the scrambled g0/r0/a0_2 names.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.jetbrains.anko.internals.AnkoInternals

private fun noGetter(name: String): Nothing = throw UnsupportedOperationException("'$name' has no getter")

var View.backgroundResource: Int
    get() = noGetter("View.backgroundResource")
    set(value) = setBackgroundResource(value)

var View.backgroundColor: Int
    get() = noGetter("View.backgroundColor")
    set(value) = setBackgroundColor(value)

var View.backgroundColorResource: Int
    get() = noGetter("View.backgroundColorResource")
    set(value) = setBackgroundColor(ContextCompat.getColor(context, value))

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.textColorResource: Int
    get() = noGetter("TextView.textColorResource")
    set(value) = setTextColor(ContextCompat.getColor(context, value))

/** [value] dp in pixels. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

/** Dimensions: h = dip(context, value). */
object g0 {
    @JvmStatic
    fun h(context: Context, value: Int): Int = context.dip(value)
}

/** View properties: b0 = setTextColor(view, color). */
object r0 {
    @JvmStatic
    fun b0(view: TextView, color: Int) = view.setTextColor(color)
}

/** Layout constants: c = matchParent. */
object a0_2 {
    @JvmStatic
    fun c(): Int = ViewGroup.LayoutParams.MATCH_PARENT
}
