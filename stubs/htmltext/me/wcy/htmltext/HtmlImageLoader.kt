// Stand-in for HtmlText: the app's loader of the images of an HTML text.
package me.wcy.htmltext

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

interface HtmlImageLoader {
    interface Callback {
        fun onLoadComplete(bitmap: Bitmap)
        fun onLoadFailed()
    }

    fun loadImage(url: String, callback: Callback)

    /** Shown while the image loads. */
    fun getDefaultDrawable(): Drawable?

    /** Shown when the image fails. */
    fun getErrorDrawable(): Drawable?

    /** Widest an image may be, in pixels (0 or less: the text view's width). */
    fun getMaxWidth(): Int

    /** Whether images are scaled to the max width (else only shrunk to it). */
    fun fitWidth(): Boolean
}
