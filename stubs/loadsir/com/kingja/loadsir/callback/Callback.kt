// Stand-in for LoadSir: a page state (loading, empty, error...) shown in place of a registered view, made from a layout id.
package com.kingja.loadsir.callback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class Callback {
    /** Called when a state page is tapped and the page's own onReloadEvent did not take the tap. */
    fun interface OnReloadListener {
        fun onReload(v: View?)
    }

    /** The layout of this state's page. */
    protected abstract fun onCreateView(): Int

    /** A tap on the page; true keeps it from the reload listener. */
    protected open fun onReloadEvent(context: Context, view: View): Boolean = false

    internal fun createView(parent: ViewGroup, listener: OnReloadListener?): View =
        LayoutInflater.from(parent.context).inflate(onCreateView(), parent, false).also { view ->
            view.setOnClickListener {
                if (!onReloadEvent(parent.context, view)) listener?.onReload(view)
            }
        }
}
