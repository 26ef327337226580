/*
 * Shows images full-screen, one per page, on a black ViewPager2 built in code without a layout.
 * start copies the list into the "images" extra, turning null into an empty list, and passes the
 * starting index. onCreate reads both back and jumps to that page without animation. Each page is
 * a fitted ImageView, and a tap on it closes the activity.
 */
package com.tellerel.core.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elvonex.core.base.activity.BaseActivity
import com.tellerel.core.utils.ImageLoader

/** Pages through images, starting at the one tapped; a tap closes it. */
class ImagePreviewActivity : BaseActivity() {

    companion object {
        fun start(context: Context, images: List<String>?, position: Int) {
            context.startActivity(
                Intent(context, ImagePreviewActivity::class.java)
                    .putStringArrayListExtra("images", ArrayList(images ?: emptyList()))
                    .putExtra("position", position)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val images = intent.getStringArrayListExtra("images") ?: arrayListOf()
        val pager = ViewPager2(this)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = images.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ImageView(parent.context).apply {
                    // ViewPager2 requires its pages to fill it in both directions and throws when
                    // a page is attached with other sizes.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setOnClickListener { finish() }
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                ImageLoader.load(holder.itemView as ImageView, images[position])
        }
        setContentView(pager)
        // This runs after the adapter is set so the pages exist. ViewPager2 clamps the index, so 7
        // with 3 images lands on the last page, and an empty list leaves it unchanged.
        pager.setCurrentItem(intent.getIntExtra("position", 0), false)
    }
}
