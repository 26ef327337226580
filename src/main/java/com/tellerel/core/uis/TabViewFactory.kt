/*
 * Builds the view of one sort tab by inflating the tab layout and putting that sort's name in its
 * text.
 */
package com.tellerel.core.uis

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.elvonex.core.beans.Sort
import com.tellerel.core.R

object TabViewFactory {
    /** The view of tab [position]: the sort's name in R.id.text. */
    fun createTabView(context: Context, position: Int, sorts: ArrayList<Sort>): View =
        LayoutInflater.from(context).inflate(R.layout.item_rank_tab, null).apply {
            // A position outside sorts throws; with no parent given, the layout root's own layout_
            // attributes are dropped.
            findViewById<TextView>(R.id.text).text = sorts[position].name
        }
}
