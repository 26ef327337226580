// Stand-in for SVGAPlayer: fetches an animation file; SVGA decoding and rendering are not rebuilt.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.net.URL

class SVGAParser(context: Context) {
    private val appContext = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    /** Reads [url] off the main thread and answers on it; an empty or unreadable file is an error. */
    fun decodeFromURL(url: URL, callback: ParseCompletion) {
        Thread {
            val bytes = try {
                url.openStream().use { it.readBytes() }
            } catch (e: IOException) {
                null
            }
            mainHandler.post {
                if (bytes == null || bytes.isEmpty()) callback.onError()
                else callback.onComplete(SVGAVideoEntity(url, bytes))
            }
        }.start()
    }
}
