package com.elvonex.core

import android.widget.Toast
import com.tellerel.core.MyApplication
import java.security.MessageDigest

object ToastUtils {
    fun showToast(text: String?) {
        Toast.makeText(MyApplication.instance(), text, Toast.LENGTH_SHORT).show()
    }

    /** The request signature: the MD5 of the text, in lower-case hex. */
    fun sign(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}

/** A short toast of [text] from this context. */
fun android.content.Context.toast(text: CharSequence) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
