/*
 * Shows a paged list of community posts for one community id and type, which are passed in through
 * the fragment arguments. newInstance packs the id, type and name into a bundle, and onViewCreated
 * reads them back, attaches the adapter, loads page 1 and then sets up the listeners.
 * Pull-to-refresh and the loader's reload action both restart at page 1, while scrolling to the
 * bottom requests the next page and appends it, so the page counter is shared by both paths.
 * Tapping a row opens its detail screen, and the delete child asks for confirmation before
 * removing the post.
 */
package com.tellerel.core.pager.community

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.beans.FragCommunityBean
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadSir
import com.tellerel.core.R
import com.tellerel.core.databinding.FragCommunityBinding
import com.tellerel.core.pager.community.adapter.CommunityAdapter
import com.tellerel.core.pager.community.viewmodel.CommunityViewModel
import com.tellerel.core.utils.showEmpty
import per.goweii.layer.core.anim.AnimStyle
import per.goweii.layer.core.ktx.onClick
import per.goweii.layer.core.ktx.onClickToDismiss
import per.goweii.layer.dialog.DialogLayer
import per.goweii.layer.dialog.ktx.animStyle
import per.goweii.layer.dialog.ktx.backgroundDimDefault
import per.goweii.layer.dialog.ktx.contentView
import per.goweii.layer.dialog.ktx.gravity
import per.goweii.layer.dialog.ktx.swipeDismiss

class CommunityFragment : BaseFragment2() {
    private var type: Int = 0
    private val viewModel: CommunityViewModel by viewModels()
    private var communityName: String = ""
    /**
     * The page number counts from 1: refreshData resets it to 1, and each load-more raises it by
     * one before sending the request.
     */
    private var page = 1
    private var communityId = "0"
    private val adapter = CommunityAdapter()
    private lateinit var db: FragCommunityBinding


    companion object {
        fun newInstance(id: String, type: Int, name: String): CommunityFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("id", id)
            bundle.putString("name", name)
            val fragment = CommunityFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun setupListeners() {
        db.swipe.setOnRefreshListener {
            // The swipe spinner is cleared at once instead of waiting for the reload to finish.
            db.swipe.isRefreshing = false
            refreshData()
        }

        // 底部加载更多
        adapter.loadMoreModule.setOnLoadMoreListener {
            // For example, right after a refresh the page is 1, so the first load-more asks for
            // page 2.
            page += 1
            viewModel.getCommunityList(page, communityId, type) {
                loadService.showSuccess()
                adapter.addData(data)
                adapter.loadMoreModule.loadMoreComplete()
                // data and maxP come from the callback's receiver; with maxP 3, appending page 3
                // ends load-more so no further pages are requested.
                if (page >= maxP) {
                    adapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Inside apply, id refers to the tapped item's id.
                R.id.delect -> (adapter.data[position] as FragCommunityBean.Data).apply {
                    showDeleteConfirm(id, position)
                }
            }
        }


        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as FragCommunityBean.Data
            CommunityDetailActivity.start(requireActivity(), item.id, communityName)
        }
    }

    private fun showDeleteConfirm(id: String, position: Int) {
        DialogLayer(requireContext())
            .contentView(R.layout.dialog_delect_news)
            .gravity(Gravity.BOTTOM)
            .swipeDismiss(8)
            .backgroundDimDefault()
            .animStyle(AnimStyle.BOTTOM)
            .onClickToDismiss(R.id.teCancel)
            .onClick(R.id.tvSure) {
                // The row is removed only once the view model's callback runs, using the position
                // captured when the dialog was opened.
                viewModel.deleteNews(id) {
                    adapter.removeAt(position)
                }
                // The dialog closes right away, without waiting for the delete to finish.
                dismiss()
            }
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        db = FragCommunityBinding.inflate(inflater)
        // LoadSir wraps the binding root, and the fragment returns loadLayout instead of db.root
        // so status views can be swapped in; reload taps go to reloadClick.
        loadService = LoadSir.getDefault().register(db.root, Callback.OnReloadListener {
            reloadClick()
        })
        db.lifecycleOwner = this
        return loadService.loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fields keep their defaults only when the fragment has no arguments.
        arguments?.let {
            type = it.getInt("type")
            communityId = it.getString("id").toString()
            communityName = it.getString("name").toString()
        }
        db.rev.adapter = adapter
        refreshData()
        setupListeners()
    }

    private fun reloadClick() {
        refreshData()
    }

    fun refreshData() {
        page = 1
        viewModel.getCommunityList(page, communityId, type) {
            loadService.showSuccess()
            // Null or empty data shows the empty view and leaves the adapter unchanged; otherwise
            // setNewInstance replaces the whole list.
            if (data.isNullOrEmpty()) {
                loadService.showEmpty()
            } else {
                adapter.setNewInstance(data)
            }
        }
    }
}
