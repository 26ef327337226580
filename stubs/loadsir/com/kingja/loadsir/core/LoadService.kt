// Stand-in for LoadSir: switches a registered view's LoadLayout between the view itself and the state pages.
package com.kingja.loadsir.core

import com.kingja.loadsir.callback.Callback

class LoadService<T> internal constructor(val loadLayout: LoadLayout) {

    fun showCallback(callback: Class<out Callback>) = loadLayout.show(callback)

    /** Shows the registered view again. */
    fun showSuccess() = loadLayout.show(null)

    /** Hands the page of [callback] to [transport], e.g. to set its text. */
    fun setCallBack(callback: Class<out Callback>, transport: Transport): LoadService<T> {
        transport.order(loadLayout.context, loadLayout.pageOf(callback))
        return this
    }
}
