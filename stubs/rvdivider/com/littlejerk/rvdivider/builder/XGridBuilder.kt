// Stand-in for rvdivider: builds an ItemDecoration that spaces a grid's (or a list's) cells and paints the gaps.
package com.littlejerk.rvdivider.builder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacings are in dp: setSpacing sets both directions, setVLineSpacing the space between columns,
 * setHLineSpacing the space between rows; setColor sets both colours. setIncludeEdge spaces the
 * left and right edges, setVerticalIncludeEdge the top of the first and the bottom of the last row.
 */
class XGridBuilder(context: Context) {
    private val density = context.resources.displayMetrics.density
    private var vSpacing = 0
    private var hSpacing = 0
    private var vColor = Color.TRANSPARENT
    private var hColor = Color.TRANSPARENT
    private var includeEdge = false
    private var verticalIncludeEdge = false

    fun setSpacing(dp: Float): XGridBuilder = setVLineSpacing(dp).setHLineSpacing(dp)
    fun setVLineSpacing(dp: Float): XGridBuilder = apply { vSpacing = (dp * density).toInt() }
    fun setHLineSpacing(dp: Float): XGridBuilder = apply { hSpacing = (dp * density).toInt() }
    fun setColor(color: Int): XGridBuilder = setVLineColor(color).setHLineColor(color)
    fun setVLineColor(color: Int): XGridBuilder = apply { vColor = color }
    fun setHLineColor(color: Int): XGridBuilder = apply { hColor = color }
    fun setIncludeEdge(include: Boolean): XGridBuilder = apply { includeEdge = include }
    fun setVerticalIncludeEdge(include: Boolean): XGridBuilder = apply { verticalIncludeEdge = include }

    fun build(): RecyclerView.ItemDecoration =
        GridDecoration(vSpacing, hSpacing, vColor, hColor, includeEdge, verticalIncludeEdge)

    private class GridDecoration(
        private val vSpacing: Int,
        private val hSpacing: Int,
        vColor: Int,
        hColor: Int,
        private val includeEdge: Boolean,
        private val verticalIncludeEdge: Boolean
    ) : RecyclerView.ItemDecoration() {
        private val vPaint = Paint().apply { color = vColor }
        private val hPaint = Paint().apply { color = hColor }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val grid = parent.layoutManager as? GridLayoutManager
            val spans = grid?.spanCount ?: 1
            val lookup = grid?.spanSizeLookup
            val column = lookup?.getSpanIndex(position, spans) ?: 0
            val size = lookup?.getSpanSize(position) ?: 1
            val row = lookup?.getSpanGroupIndex(position, spans) ?: position
            val lastRow = lookup?.getSpanGroupIndex(state.itemCount - 1, spans) ?: (state.itemCount - 1)
            if (includeEdge) {
                outRect.left = vSpacing - column * vSpacing / spans
                outRect.right = (column + size) * vSpacing / spans
            } else {
                outRect.left = column * vSpacing / spans
                outRect.right = vSpacing - (column + size) * vSpacing / spans
            }
            outRect.top = if (row == 0) (if (verticalIncludeEdge) hSpacing else 0) else hSpacing
            outRect.bottom = if (row == lastRow && verticalIncludeEdge) hSpacing else 0
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val bounds = Rect()
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, bounds)
                val l = child.left.toFloat()
                val t = child.top.toFloat()
                val r = child.right.toFloat()
                val b = child.bottom.toFloat()
                c.drawRect(bounds.left.toFloat(), t, l, b, vPaint)
                c.drawRect(r, t, bounds.right.toFloat(), b, vPaint)
                c.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), t, hPaint)
                c.drawRect(bounds.left.toFloat(), b, bounds.right.toFloat(), bounds.bottom.toFloat(), hPaint)
            }
        }
    }
}
