/*
 * Shows a paged list of community entries in a swipe-to-refresh list wrapped by LoadSir. The view
 * model's getPingLunList fetches one page per call. The first load and pull-to-refresh replace the
 * adapter's rows, while load-more appends them. The shared page counter decides which page is
 * requested and, compared with maxP, when paging stops. Tapping a row's reply view opens an input
 * dialog whose text goes to the view model's comment call.
 */
package com.tellerel.core.pager.community

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.beans.CommunityPingLunBean
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadSir
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemFragCommunityNewsBinding
import com.tellerel.core.databinding.ViewSwipeRevBinding
import com.tellerel.core.dialog.InputDialog
import com.tellerel.core.pager.community.viewmodel.CommunityViewModel
import com.tellerel.core.utils.ViewUtils

class CommunityNewsFragment : BaseFragment2() {

    private val viewModel: CommunityViewModel by viewModels()
    /**
     * One-based page index shared by the initial load, refresh and load-more; refresh resets it to
     * 1 and load-more bumps it before requesting.
     */
    private var page = 1
    private val adapter = CommunityNewsAdapter()

    /**
     * Binds each entry through data binding and shows up to two tags; LoadMoreModule supplies the
     * loadMoreModule used for paging below.
     */
    private inner class CommunityNewsAdapter : BaseQuickAdapter<CommunityPingLunBean.Data, BaseDataBindingHolder<ItemFragCommunityNewsBinding>>(R.layout.item_frag_community_news), LoadMoreModule {

        init {
            // Registering the id here is what makes the item child click listener fire for taps on
            // that view.
            addChildClickViewIds(R.id.back)
        }

        override fun convert(holder: BaseDataBindingHolder<ItemFragCommunityNewsBinding>, item: CommunityPingLunBean.Data) {
            val binding = holder.dataBinding
            if (binding != null) {
                binding.data = item
                // The second tag appears only when the video field holds non-blank text.
                ViewUtils.setVisible(binding.tvTag2, !item.video.isNullOrBlank())
                // Pinned outranks featured: an item with both isBest "1" and isJiajing "1" gets
                // the first branch's label, and isJiajing is checked only when isBest isn't "1".
                when {
                    item.isBest == "1" -> {
                        ViewUtils.setVisible(binding.tvTag1, true)
                        binding.tvTag1.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FA8C08"))
                        binding.tvTag1.text = "置顶"
                    }
                    item.isJiajing == "1" -> {
                        ViewUtils.setVisible(binding.tvTag1, true)
                        binding.tvTag1.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FF726A"))
                        binding.tvTag1.text = "精华"
                    }
                    else -> ViewUtils.setVisible(binding.tvTag1, false)
                }
            }
        }

    }

    private lateinit var db: ViewSwipeRevBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        db = ViewSwipeRevBinding.inflate(inflater)
        // LoadSir wraps the inflated root so its state views can swap over it; its reload callback
        // routes to reloadClick.
        loadService = LoadSir.getDefault().register(db.root, object : Callback.OnReloadListener {
            override fun onReload(view: View?) {
                reloadClick()
            }

        })
        db.lifecycleOwner = this

        // The LoadSir wrapper, not db.root, is returned, since the wrapper now holds the root as
        // its child.
        return loadService.loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        db.rev.adapter = adapter
        adapter.setEmptyView(R.layout.empty)
        // The first page replaces any rows; if page 1 already reaches maxP (for example maxP is
        // 1), load-more is ended at once.
        viewModel.getPingLunList(page) {
            loadService.showSuccess()
            adapter.setNewInstance(data)
            if (page >= maxP)
                adapter.loadMoreModule.loadMoreEnd(true)
        }
        db.swipe.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                page = 1
                viewModel.getPingLunList(page) {
                    // Stops the spinner started by the pull gesture.
                    db.swipe.isRefreshing = false
                    loadService.showSuccess()
                    adapter.setNewInstance(data)
                    if (page >= maxP)
                        adapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        })
        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Incremented before the request, so with page 2 and maxP 3 this asks for page 3
                // and then ends paging because 3 >= 3.
                page++
                viewModel.getPingLunList(page) {
                    db.swipe.isRefreshing = false
                    loadService.showSuccess()
                    adapter.addData(data)
                    // loadMoreComplete re-arms the trigger for the next scroll; the loadMoreEnd
                    // after it overrides that once the last page is reached.
                    adapter.loadMoreModule.loadMoreComplete()
                    if (page >= maxP)
                        adapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        })
        // The row is looked up by position in the adapter passed to the listener and cast to the
        // bean type.
        adapter.setOnItemChildClickListener { adapter, v, position ->
            val data = adapter.data[position] as CommunityPingLunBean.Data
            when (v.id) {
                // The dialog title puts an @ before the row's petName.
                R.id.back -> InputDialog.show(requireActivity(), "回复@${data.petName}"){
                    // The dialog's entered text is sent with the row's id and uid as the reply target.
                    viewModel.comment("1", it, data.id, data.uid){

                    }
                }

            }
        }

    }

    private fun reloadClick() {
    }

}
