/*
 * Shows community posts as a paged list with pull-to-refresh and load-more. The shared page
 * counter drives every request: loadData sends the current page and replaces the list, and
 * load-more raises the page and appends. Both paths stop load-more once page reaches maxP. Tapping
 * a row opens its detail screen. The delete child view asks for confirmation in a bottom dialog,
 * then calls the view model and removes the row.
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
import com.kingja.loadsir.core.LoadSir
import com.tellerel.core.R
import com.tellerel.core.databinding.ViewSwipeRevBinding
import com.tellerel.core.pager.community.adapter.CommunityAdapter
import com.tellerel.core.pager.community.viewmodel.CommunityViewModel
import per.goweii.layer.core.anim.AnimStyle
import per.goweii.layer.core.ktx.onClick
import per.goweii.layer.core.ktx.onClickToDismiss
import per.goweii.layer.dialog.DialogLayer
import per.goweii.layer.dialog.ktx.animStyle
import per.goweii.layer.dialog.ktx.backgroundDimDefault
import per.goweii.layer.dialog.ktx.contentView
import per.goweii.layer.dialog.ktx.gravity
import per.goweii.layer.dialog.ktx.swipeDismiss

class CommunityListFragment : BaseFragment2() {
    private lateinit var binding: ViewSwipeRevBinding

    private val viewModel: CommunityViewModel by viewModels()

    private var page = 1
    private val adapter = CommunityAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = ViewSwipeRevBinding.inflate(inflater)
        // LoadSir wraps the inflated root, so the returned view is its loadLayout rather than
        // binding.root.
        loadService = LoadSir.getDefault().register(binding.root) {
            onReload()
        }
        // Lets the data-bound layout observe LiveData under this fragment's lifecycle.
        binding.lifecycleOwner = this
        return loadService.loadLayout
    }

    private fun onReload() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rev.adapter = adapter
        adapter.setEmptyView(R.layout.empty)
        loadData()
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.delect -> {
                    // The cast assumes every adapter item is a FragCommunityBean.Data.
                    val data = adapter.data[position] as FragCommunityBean.Data
                    showDeleteDialog(data.id, position)
                }
            }
        }

        binding.swipe.setOnRefreshListener {
            // Resetting to the first page makes loadData replace the list instead of appending.
            page = 1
            loadData()
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // The page rises before the request, so page 1 is followed by a request for page 2.
            page++

            viewModel.getCommunityList(page) {
                loadService.showSuccess()
                adapter.addData(data)
                adapter.loadMoreModule.loadMoreComplete()
                // With maxP 3, once page 3 is appended no further load-more is triggered.
                if (page >= maxP) {
                    adapter.loadMoreModule.loadMoreEnd(true)
                }

            }
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as FragCommunityBean.Data
            CommunityDetailActivity.start(requireActivity(), data.id, "")
        }
    }

    // Bottom dialog asking to confirm deleting the post at the given position
    private fun showDeleteDialog(id: String, position: Int) {
        DialogLayer(requireContext())
                .contentView(R.layout.dialog_delect_news)
                .gravity(Gravity.BOTTOM)
                .swipeDismiss(8)
                .backgroundDimDefault()
                .animStyle(AnimStyle.BOTTOM)
                .onClickToDismiss(R.id.teCancel)
                .onClick(R.id.tvSure) {
                    // The row is removed only when the delete callback runs.
                    viewModel.deleteNews(id) {
                        adapter.removeAt(position)
                    }
                    // The dialog closes at once, without waiting for the delete request.
                    dismiss()
                }
                .show()

    }

    fun loadData() {
        viewModel.getCommunityList(page) {
            // Stops the swipe spinner, whether the call came from a refresh or from first load.
            binding.swipe.isRefreshing = false
            loadService.showSuccess()
            adapter.setNewInstance(data)
            if (page >= maxP) {
                adapter.loadMoreModule.loadMoreEnd(true)
            }
        }
    }
}
