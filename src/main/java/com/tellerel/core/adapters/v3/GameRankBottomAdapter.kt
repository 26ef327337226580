/*
 * Pages a rank by sort. Each page is a RecyclerView inflated from layout, and binding it asks
 * GameApi.getRankGames for that sort's games at rank position, then installs a GameListAdapter on
 * the list.
 */
package com.tellerel.core.adapters.v3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvonex.core.beans.Sort
import com.elvonex.core.requests.GameApi
import com.tellerel.core.adapters.GameListAdapter

/** The rank's pages, a [layout] list per sort: the sort's games of rank [position] (0 hot, 1 new), loaded when bound. */
class GameRankBottomAdapter(private val layout: Int, private val sorts: ArrayList<Sort>, private val position: Int) :
    RecyclerView.Adapter<GameRankBottomAdapter.Page>() {
    class Page(val list: RecyclerView) : RecyclerView.ViewHolder(list)

    override fun getItemCount() = sorts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Page {
        // The layout's root must be a RecyclerView, or this cast throws.
        val list = LayoutInflater.from(parent.context).inflate(layout, parent, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(parent.context)
        return Page(list)
    }

    override fun onBindViewHolder(holder: Page, index: Int) {
        // The reply can arrive after the holder was rebound to another sort; the position check
        // then drops it, so a holder bound for index 2 that now shows 5 keeps 5's list.
        GameApi.getRankGames(sorts[index].id, position) { games ->
            if (holder.bindingAdapterPosition == index) holder.list.adapter = GameListAdapter(games, index.toString())
        }
    }
}
