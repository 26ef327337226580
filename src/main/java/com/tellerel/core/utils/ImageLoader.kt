/*
 * Loads image URLs into ImageViews through Glide, showing the same placeholder drawable while
 * loading and on failure. The overloads differ only in corner rounding and in which context owns
 * the request.
 */
package com.tellerel.core.utils

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tellerel.core.R

/** Loads network images into views, with the placeholder while loading and on error. */
object ImageLoader {
    fun load(view: ImageView, url: String?) {
        Glide.with(view.context).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(view)
    }

    /** With its corners rounded by [radius] px. */
    fun load(view: ImageView, url: String?, radius: Int) {
        // maxOf keeps the radius at 1 or more, so a radius of 0 or below still gives
        // RoundedCorners the positive value it requires.
        Glide.with(view.context).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
            .transform(RoundedCorners(maxOf(1, radius))).into(view)
    }

    fun loadWithContext(view: ImageView, context: Context, url: String?) {
        // The request follows the passed context instead of the view's own, so the given activity
        // decides the request's lifecycle.
        Glide.with(context).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(view)
    }
}

fun ImageView.loadImage(activity: Activity, url: String?) = ImageLoader.loadWithContext(this, activity, url)
