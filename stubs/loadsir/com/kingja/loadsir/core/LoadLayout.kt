// Stand-in for LoadSir: the frame that holds the registered view and the state pages, showing one at a time.
package com.kingja.loadsir.core

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.kingja.loadsir.callback.Callback

@SuppressLint("ViewConstructor")
class LoadLayout internal constructor(
    context: Context,
    private val loadSir: LoadSir,
    private val onReloadListener: Callback.OnReloadListener?
) : FrameLayout(context) {
    private val pages = HashMap<Class<out Callback>, View>()
    private var successView: View? = null

    internal fun setSuccessView(view: View) {
        successView = view
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    internal fun pageOf(type: Class<out Callback>): View = pages.getOrPut(type) {
        loadSir.callback(type).createView(this, onReloadListener).also { addView(it) }
    }

    /** Shows the page of [type], or the registered view when [type] is null. */
    internal fun show(type: Class<out Callback>?) {
        val shown = if (type == null) successView else pageOf(type)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (child === shown) View.VISIBLE else View.GONE
        }
    }
}
