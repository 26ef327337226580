// Stand-in for anko: starts an activity with extras given as name/value pairs.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {
    @JvmStatic
    fun internalStartActivity(
        ctx: Context,
        activity: Class<out Activity>,
        params: Array<out Pair<String, Any?>>
    ) {
        val intent = Intent(ctx, activity)
        for ((name, value) in params) putExtra(intent, name, value)
        ctx.startActivity(intent)
    }

    private fun putExtra(intent: Intent, name: String, value: Any?) {
        // Char, Short and arrays fall through to the Serializable overload here, while Anko stores
        // them with their own typed putExtra overloads.
        when (value) {
            null -> intent.putExtra(name, null as Serializable?)
            is String -> intent.putExtra(name, value)
            is Int -> intent.putExtra(name, value)
            is Long -> intent.putExtra(name, value)
            is Boolean -> intent.putExtra(name, value)
            is Float -> intent.putExtra(name, value)
            is Double -> intent.putExtra(name, value)
            is CharSequence -> intent.putExtra(name, value)
            is Bundle -> intent.putExtra(name, value)
            is Parcelable -> intent.putExtra(name, value)
            is Serializable -> intent.putExtra(name, value)
            else -> throw IllegalArgumentException("Intent extra $name has wrong type ${value.javaClass.name}")
        }
    }
}
