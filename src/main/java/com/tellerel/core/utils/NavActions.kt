package com.tellerel.core.utils

import android.content.Context
import com.elvonex.core.beans.Nav

object NavActions {
    /** Opens the entry's url under its name; an entry with login 1 asks for login first. */
    fun open(context: Context, nav: Nav) {
        if (nav.login == 1 && !AppRouter.checkLogin(context)) return
        openNav(context, nav)
    }
}
