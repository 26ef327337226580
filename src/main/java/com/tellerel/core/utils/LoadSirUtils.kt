package com.tellerel.core.utils

import android.view.View
import android.widget.TextView
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.tellerel.core.R

/** The page shown while a list loads (LoadSir's default). */
class LoadingCallback : Callback() {
    override fun onCreateView() = R.layout.layout_loading
}

/** The page shown when a list has nothing; a tap retries. */
class EmptyCallback : Callback() {
    override fun onCreateView() = R.layout.layout_empty
}

/** The page shown when a load failed; a tap retries. */
class ErrorCallback : Callback() {
    override fun onCreateView() = R.layout.layout_error
}

object LoadSirUtils {
    /** Makes the state pages LoadSir's defaults, loading first; the app does this at start. */
    fun init() {
        LoadSir.beginBuilder()
            .addCallback(LoadingCallback())
            .addCallback(EmptyCallback())
            .addCallback(ErrorCallback())
            .setDefaultCallback(LoadingCallback::class.java)
            .commit()
    }

    /** Wraps [view] in LoadSir's pages, showing loading; a tap on an empty or error page runs [onRetry]. */
    fun register(view: View, onRetry: () -> Unit): LoadService<Any> = LoadSir.getDefault().register(view) { onRetry() }

    fun showLoading(loadService: LoadService<Any>) = loadService.showCallback(LoadingCallback::class.java)
}

fun LoadService<*>.showEmpty() = showCallback(EmptyCallback::class.java)

/** The error page, saying [message]. */
fun LoadService<*>.showError(message: String) {
    setCallBack(ErrorCallback::class.java) { _, view -> view.findViewById<TextView>(R.id.tvError).text = message }
    showCallback(ErrorCallback::class.java)
}
