package com.tellerel.core

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tellerel.core.activities.MainActivity
import java.io.File
import java.time.Duration
import localserver.LocalServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start example (not a test): `mvn -B test -Dtest=StartApp [-Dscreen=<activity class>]`.
 * Starts the local server with the shipped data (stubs/server/data.json), opens the screen
 * (MainActivity by default) under Robolectric, lets its loads finish, prints its visible texts and,
 * where Robolectric's native graphics work, writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.shipped().start()
        }
    }

    @Test
    fun start() {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(System.getProperty("screen") ?: MainActivity::class.java.name) as Class<out Activity>
        val activity = Robolectric.buildActivity(screen).setup().get()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        val root = activity.window.decorView
        val layOut = {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 2160)
        }
        layOut()
        // rows first bound in that pass run their pending bindings in the next frames
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        layOut()
        println("== ${screen.simpleName}")
        printTexts(root)
        try {
            val bitmap = Bitmap.createBitmap(1080, 2160, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== wrote target/screen.png")
        } catch (e: Throwable) {
            println("== no PNG: native graphics do not work here ($e)")
        }
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
