/*
 * Shows a paged list of games for a position number passed in the fragment arguments, with pages
 * fetched through UserDataSource.loadGiftList. refreshList fetches page 1 and replaces the shared
 * games list, while loadMore fetches the stored page and appends to it. Both overwrite page and
 * pageCount from each response, and the load-more listener compares the two to decide whether to
 * end the list. Tapping a row opens GiftItemActivity with that game's id and the position.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.Game
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.config.UserSession
import com.elvonex.core.requests.UserDataSource
import com.tellerel.core.R
import com.tellerel.core.activities.GiftItemActivity
import com.tellerel.core.databinding.ItemGiftBinding
import org.jetbrains.anko.startActivity

class GiftFragment : BaseFragment2() {

    /**
     * Read from the arguments in onCreate, or left at 0 if there are none; sent with every list
     * request and passed on to GiftItemActivity as a String.
     */
    private var position = 0
    private val games : ArrayList<Game> = arrayListOf()
    /**
     * The adapter wraps the same games list, so clearing or adding to games in place and then
     * calling notifyDataSetChanged is what updates the rows.
     */
    private val adapter =
        GiftAdapter(R.layout.item_gift, games)
    /**
     * Both values are replaced by each response; the starting pageCount of 2 is above page 1, so a
     * load-more before any response still requests a page.
     */
    private var page = 1
    private var pageCount = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_giftitem, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvList = requireView().findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = GridLayoutManager(requireContext(), 1)
        rvList.adapter = adapter
        refreshList()
        // Automatic loading is off, so the listener below runs only from the load-more row, not on
        // reaching the end of the list.
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.isAutoLoadMore = false
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Ends the list once the stored page passes the server's count, e.g. page 4 with
            // pageCount 3. Otherwise the page is asked for, and the row keeps loading (a tap does
            // nothing) until its data arrives.
            if(pageCount < page) {
                adapter.loadMoreModule.loadMoreEnd(false)
            }else {
                loadMore()
            }
        }
        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.root)
        refreshLayout.setOnRefreshListener {
            refreshList()
            // The spinner is hidden right away, before the request's callback has replaced the
            // list.
            refreshLayout.isRefreshing = false
        }
    }

    /**
     * Requests the page number as the last response stored it, not page + 1, so the next page
     * depends on the newPage value the server returned.
     */
    fun loadMore() {
        UserDataSource.loadGiftList(UserSession.userId(), position, page) { newPage, newPageCount, data ->
            page = newPage
            pageCount = newPageCount
            games.addAll(data)
            adapter.notifyDataSetChanged()
            // Ends the loading state so the load-more row can start another request.
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    fun refreshList() {
        // Always asks for page 1 and clears games before adding, so the response replaces the list
        // instead of growing it.
        UserDataSource.loadGiftList(UserSession.userId(), position, 1) { newPage, newPageCount, data ->
            page = newPage
            pageCount = newPageCount
            games.clear()
            games.addAll(data)
            adapter.notifyDataSetChanged()
        }
    }

    private inner class GiftAdapter(layout: Int, beans: ArrayList<Game>) :
        BaseQuickAdapter<Game, BaseDataBindingHolder<ItemGiftBinding>>(layout, beans),
        LoadMoreModule {
        override fun convert(holder: BaseDataBindingHolder<ItemGiftBinding>, item: Game) {
            // Binds the whole Game to the row layout's ture variable, which the layout uses to
            // fill its views.
            holder.dataBinding?.ture = item
            holder.itemView.setOnClickListener {
                requireActivity().startActivity<GiftItemActivity>("gid" to item.gameId, "position" to position.toString())
            }
        }

    }

    companion object {

        @JvmStatic
        fun newInstance(position: Int = 0 ) =
            GiftFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                }
            }
    }
}
