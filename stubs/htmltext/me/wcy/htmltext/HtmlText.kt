// Stand-in for HtmlText: renders HTML into a TextView with android.text.Html, its <img> images loaded through the app's HtmlImageLoader.
package me.wcy.htmltext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView

class HtmlText private constructor(private val source: String) {
    private var imageLoader: HtmlImageLoader? = null

    fun setImageLoader(loader: HtmlImageLoader): HtmlText = apply { imageLoader = loader }

    fun into(textView: TextView) {
        val loader = imageLoader
        val getter = loader?.let { Html.ImageGetter { src -> loadInto(textView, it, src) } }
        textView.text = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, getter, null)
    }

    private fun loadInto(textView: TextView, loader: HtmlImageLoader, src: String?): Drawable {
        val image = ImageDrawable()
        image.show(loader.getDefaultDrawable(), null, textView, loader)
        if (!src.isNullOrEmpty()) {
            loader.loadImage(src, object : HtmlImageLoader.Callback {
                override fun onLoadComplete(bitmap: Bitmap) {
                    image.show(BitmapDrawable(textView.resources, bitmap), bitmap, textView, loader)
                    textView.text = textView.text // lays the text out again around the new size
                }

                override fun onLoadFailed() {
                    image.show(loader.getErrorDrawable(), null, textView, loader)
                    textView.text = textView.text
                }
            })
        }
        return image
    }

    /** The drawable Html puts in the text; the loaded image replaces its content later. */
    private class ImageDrawable : Drawable() {
        private var content: Drawable? = null

        fun show(drawable: Drawable?, bitmap: Bitmap?, textView: TextView, loader: HtmlImageLoader) {
            var width = drawable?.intrinsicWidth?.coerceAtLeast(0) ?: 0
            var height = drawable?.intrinsicHeight?.coerceAtLeast(0) ?: 0
            if (bitmap != null) {
                width = bitmap.width
                height = bitmap.height
                val maxWidth = loader.getMaxWidth().takeIf { it > 0 } ?: textView.width
                if (maxWidth > 0 && (loader.fitWidth() || width > maxWidth)) {
                    height = height * maxWidth / width.coerceAtLeast(1)
                    width = maxWidth
                }
            }
            content = drawable?.apply { setBounds(0, 0, width, height) }
            setBounds(0, 0, width, height)
        }

        override fun draw(canvas: Canvas) {
            content?.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
            content?.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            content?.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    companion object {
        @JvmStatic
        fun from(source: String?): HtmlText = HtmlText(source ?: "")
    }
}
