package com.tellerel.core.utils

import android.content.Context
import androidx.fragment.app.Fragment

/** The login check in the forms its callers use: each opens the login screen when nobody is logged in. */
fun isLoggedIn() = AppRouter.isLogin()

fun checkLogin(fragment: Fragment) = AppRouter.checkLogin(fragment)

fun Context.checkLogin() = AppRouter.checkLogin(this)

fun Fragment.requireLogin() = AppRouter.checkLogin(this)
