package com.tellerel.core.utils

import android.content.Context
import com.elvonex.core.beans.Nav
import com.elvonex.core.config.AppConstants
import com.tellerel.core.activities.BrowserActivity

object NavActions {
    /** Opens the entry's url under its name; an entry with login 1 asks for login first. */
    fun open(context: Context, nav: Nav) {
        if (nav.login == 1 && !AppRouter.checkLogin(context)) return
        val url = nav.url
        if (!url.isNullOrEmpty()) {
            AppRouter.startPage(context, BrowserActivity::class.java, AppConstants.urlKey() to url, AppConstants.titleKey() to nav.name)
        }
    }
}
