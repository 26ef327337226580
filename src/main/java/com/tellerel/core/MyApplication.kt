package com.tellerel.core

import android.app.Application
import com.elvonex.core.config.UserSession
import com.elvonex.core.requests.FetchAppConfig
import com.tellerel.core.utils.LoadSirUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MyApplication : Application() {

    /** Settings that live as long as the process: the circles tab to select when it shows. */
    class Config {
        var currentTab = 0
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        UserSession.init(this)
        LoadSirUtils.init()
        MainScope().launch { FetchAppConfig().fetch() }
    }

    companion object {
        private lateinit var app: MyApplication

        @JvmStatic
        val config = Config()

        @JvmStatic
        fun instance(): MyApplication = app
    }
}
