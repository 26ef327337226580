// Stand-in for anko: the view property setters, matchParent, dip and Context.startActivity that the app calls.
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

/**
 * This getter returns currentTextColor, whereas Anko's textColor getter throws because the
 * property has no getter.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.textColorResource: Int
    get() = noGetter("TextView.textColorResource")
    set(value) = setTextColor(ContextCompat.getColor(context, value))

val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT

/** [value] dp in pixels. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)
