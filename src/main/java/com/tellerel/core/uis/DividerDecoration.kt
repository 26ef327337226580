package com.tellerel.core.uis

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws [divider] between the rows of a vertical list, [inset] px in from both sides. */
class DividerDecoration(private val divider: Drawable, private val inset: Int) : RecyclerView.ItemDecoration() {
    private val height get() = maxOf(1, divider.intrinsicHeight)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) <= 0) continue
            divider.setBounds(parent.paddingLeft + inset, child.top - height, parent.width - parent.paddingRight - inset, child.top)
            divider.draw(c)
        }
    }
}
