/*
 * Supplies static data binding adapters that layouts reach through custom attributes. These
 * adapters load a remote image with Glide, load an image center-cropped with rounded corners and a
 * placeholder, swap a view's background by a checked flag, and show a prefix followed by enlarged
 * text. Each one writes straight to the view it receives and keeps no state.
 */
package com.tellerel.core.binding

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tellerel.core.R
import org.jetbrains.anko.backgroundResource

/**
 * 自定义的 dataBinding 属性：网络图片、圆角图片、背景、文字样式
 */
object BindingAdapters {
    /**
     * 加载网络图片，地址不以 http 开头时补上 "http:"
     */
    @JvmStatic
    @BindingAdapter("imageUrl")
    fun loadImage(imageView: ImageView, url: String?) {
        url?.let {
            if (!it.startsWith("http")) {
                Glide.with(imageView.context).load("http:$it").into(imageView)
            } else Glide.with(imageView.context).load(url).into(imageView)
        }

    }

    /**
     * 加载带圆角的图片，并设置占位图
     */
    @JvmStatic
    @BindingAdapter("loadImageCircle")
    fun loadCircleImage(imageView: ImageView, url: String?) {
        // The placeholder drawable is shown while loading and again on error. The image is
        // center-cropped first and then given corners with a radius of 20 pixels.
        Glide.with(imageView.context).load(url).placeholder(R.drawable.placeholder)
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(20))).error(R.drawable.placeholder)
            .into(imageView)
    }

    @JvmStatic
    @BindingAdapter("checkBackGround")
    fun setCheckBackGround(view: View, check: Boolean?) {
        // A null flag leaves the current background in place. False picks the unchecked drawable
        // and true picks the checked one.
        check?.let {
            if (!it) {
                view.backgroundResource = R.drawable.item_back_recover_nocheck
            } else {
                view.backgroundResource = R.drawable.item_back_recover
            }

        }
    }

    @JvmStatic
    @BindingAdapter(value = ["textSpan", "tagtext"])
    fun setTextSpan(textView: TextView,text:String?,tagtext:String){
        // The tag comes first, so the span from tagtext.length to the end enlarges only the text.
        // For example, tag "[Hot]" (5 chars) plus "News" gives "[Hot]News", and characters 5 to 9
        // are drawn at 1.7 times size.
        val newsTag = SpannableString(tagtext + text)
        newsTag.setSpan(RelativeSizeSpan(1.7f),tagtext.length, newsTag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text=newsTag
    }

}
