package com.elvonex.core

/** Tells the user that something failed, and why. */
fun failed(message: String) = ToastUtils.showToast(message)
