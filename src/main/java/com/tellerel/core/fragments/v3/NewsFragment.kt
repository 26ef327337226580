/*
 * Shows a paged news list for a class id from the fragment arguments. loadNews registers the
 * load-more listener first, then fetches page 1 and replaces the adapter's data; each later load
 * raises page by one and appends that page's items. Both requests end loading once page reaches
 * the pageCount the server returns. Tapping an item opens BrowserActivity with the item's title
 * and a URL built from ApiUrls.newsUrl() and the item id.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.News
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.config.AppConstants
import com.elvonex.core.request.NewsDataSource
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.utils.ImageLoader
import com.tellerel.core.utils.startActivity

/**
 * Shared by newInstance, which writes the id, and onCreate, which reads it.
 */
private const val ARG_CLASSID = "classid"

/**
 * A simple [Fragment] subclass.
 * Use the [NewsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class NewsFragment : Fragment() {

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private var classId: Int = 0
    private val news : ArrayList<News> = arrayListOf()
    private val adapter = NewsAdapter(R.layout.item_home_find, news)
    /**
     * The last page requested; the listener raises it before each request.
     */
    private var page = 1

    private fun loadNews() {
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Raised before the request, so after page 1 the first load-more asks for page 2, then
            // 3, and so on.
            page++
            NewsDataSource.loadNewsItemList(page, classId){data, _, pageCount ->
                adapter.addData(data)
                adapter.loadMoreModule.loadMoreComplete()
                // For example, with pageCount 3, after page 3 is appended the row switches to its
                // end state and asks for no more pages.
                if(page >= pageCount) {
                    adapter.loadMoreModule.loadMoreEnd(false)
                }
            }
        }
        // Set back to 1 so each call to loadNews starts from the first page, after the listener is
        // already in place.
        page = 1
        NewsDataSource.loadNewsItemList(page, classId){ data, _, pageCount ->
            adapter.setNewInstance(data)
            // When the server reports one page or fewer, the list ends at once and load-more never
            // runs.
            if(page >= pageCount) {
                adapter.loadMoreModule.loadMoreEnd(false)
            }
        }
    }

    private fun setupRecycler() {
        // Attaching the adapter before loadNews means the first response has a visible list to
        // fill.
        requireView().findViewById<RecyclerView>(R.id.rvNews).adapter = adapter
        loadNews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            classId = it.getInt(ARG_CLASSID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_homefinditem, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
    }

    private inner class NewsAdapter(layout: Int, beans: ArrayList<News>) :
        BaseQuickAdapter<News, BaseViewHolder>(
            layout,
            beans
        ), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: News) {
            holder
                .setText(R.id.tvTitle, item.title)
                .setText(R.id.time,item.time)
            // Loads the item's image into the row's ImageView.
            ImageLoader.load(holder.getView<ImageView>(R.id.ivImage), item.image)

            holder.itemView.setOnClickListener {
                // The URL is newsUrl() with the item id joined to its end, with no separator
                // added.
                requireActivity().startActivity<BrowserActivity>(
                    AppConstants.TITLE to item.title,
                    AppConstants.URL to ApiUrls.newsUrl()
                            + item.id
                )
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param classid Class id of the news list to show.
         * @return A new instance of fragment NewsFragment.
         */
        @JvmStatic
        fun newInstance(classid : Int ) =
            NewsFragment().apply {
                // The class id goes in the arguments under ARG_CLASSID, and onCreate reads it back
                // from there.
                arguments = Bundle().apply {
                    putInt(ARG_CLASSID, classid)
                }
            }
    }
}
