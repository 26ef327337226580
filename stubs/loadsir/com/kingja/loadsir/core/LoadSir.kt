// Stand-in for LoadSir: holds the registered state callbacks and wraps a target view in a LoadLayout that can show them.
package com.kingja.loadsir.core

import android.view.View
import android.view.ViewGroup
import com.kingja.loadsir.callback.Callback

class LoadSir private constructor(
    private val callbacks: Map<Class<out Callback>, Callback>,
    private val defaultCallback: Class<out Callback>?
) {
    /**
     * Puts a LoadLayout where [target] (a view) was, with the
     * target inside it, and shows the default callback (or the target when there is none).
     */
    @JvmOverloads
    fun register(target: Any, onReloadListener: Callback.OnReloadListener? = null): LoadService<Any> {
        val view = target as? View
            ?: throw IllegalArgumentException("LoadSir stand-in registers views, not ${target.javaClass.name}")
        val layout = LoadLayout(view.context, this, onReloadListener)
        val parent = view.parent as? ViewGroup
        if (parent != null) {
            val index = parent.indexOfChild(view)
            val params = view.layoutParams
            parent.removeViewAt(index)
            parent.addView(layout, index, params)
        }
        layout.setSuccessView(view)
        layout.show(defaultCallback)
        return LoadService(layout)
    }

    /** The registered callback of [type]; a type never registered is made with its no-arg constructor. */
    internal fun callback(type: Class<out Callback>): Callback =
        callbacks[type] ?: type.getDeclaredConstructor().newInstance()

    class Builder internal constructor() {
        private val callbacks = LinkedHashMap<Class<out Callback>, Callback>()
        private var defaultCallback: Class<out Callback>? = null

        fun addCallback(callback: Callback): Builder {
            callbacks[callback.javaClass] = callback
            return this
        }

        fun setDefaultCallback(callback: Class<out Callback>): Builder {
            defaultCallback = callback
            return this
        }

        fun build(): LoadSir = LoadSir(LinkedHashMap(callbacks), defaultCallback)

        /** Makes the built LoadSir the one getDefault returns. */
        fun commit() {
            default = build()
        }
    }

    companion object {
        @Volatile
        private var default = Builder().build()

        @JvmStatic
        fun getDefault(): LoadSir = default

        @JvmStatic
        fun beginBuilder(): Builder = Builder()
    }
}
