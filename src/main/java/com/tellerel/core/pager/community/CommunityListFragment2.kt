/*
 * Shows a paged, searchable list of communities of one type. Data comes from CommunityViewModel
 * and is shown by CommunityListAdapter. The type is read from the argument that newInstance
 * stores, plus one. Pull-to-refresh, the search button and the LoadSir reload all reset or reuse
 * page and call loadData, which replaces the list. Load-more raises page and appends results.
 * Typed text is kept in keyword for those paths, while the keyboard's search action queries with
 * the current text directly.
 */
package com.tellerel.core.pager.community

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.KeyboardUtils
import com.elvonex.core.beans.CommunityListBean
import com.elvonex.core.base.fragment.BaseFragment2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kingja.loadsir.core.LoadSir
import com.tellerel.core.R
import com.tellerel.core.databinding.ActCommonitylistBinding
import com.tellerel.core.pager.community.adapter.CommunityListAdapter
import com.tellerel.core.pager.community.viewmodel.CommunityViewModel
import com.tellerel.core.utils.ViewUtils
import com.tellerel.core.utils.showError

class CommunityListFragment2 : BaseFragment2() {
    private lateinit var db: ActCommonitylistBinding
    private val adapter = CommunityListAdapter()
    private val viewModel by viewModels<CommunityViewModel>()
    /**
     * One-based page index shared by refresh, search and load-more, so every full reload must set
     * it back to 1 first.
     */
    private var page = 1
    private var typeId = 1
    private var keyword = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        db = ActCommonitylistBinding.inflate(layoutInflater)
        loadService = LoadSir.getDefault().register(db.rev) {
            reloadClick()
        }

        // newInstance(0) gives typeId 1. If the fragment has no arguments, the !! throws.
        typeId = arguments?.getInt("type")!! + 1
        db.lifecycleOwner = this
        return db.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        db.rev.adapter = adapter

        // The first request uses page 1 and an empty keyword.
        loadData()

        ViewUtils.setVisible(db.searchClose, false)
        db.swipe.setOnRefreshListener {
            page = 1
            loadData()
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            // The page is raised before the request. The callback appends rows and stops load-more
            // once page reaches maxP, for example page 3 when maxP is 3.
            page += 1
            viewModel.getCommunityList(page, typeId, keyword) {
                db.swipe.isRefreshing = false
                adapter.addData(it.data)
                adapter.loadMoreModule.loadMoreComplete()
                if (page >= it.maxP) {
                    adapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        }

        db.edittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // This only stores the trimmed text. Nothing is fetched until a refresh, the
                // search button or load-more reads keyword.
                keyword = db.edittext.text.toString().trim()
            }
        })

        // This path replaces the list straight from the callback, without loadData's code check or
        // LoadSir state changes.
        db.edittext.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(db.edittext)
                val text = db.edittext.text.toString().trim()
                page = 1
                if (text.isNotEmpty()) {
                    viewModel.getCommunityList(page, typeId, text) {
                        db.swipe.isRefreshing = false
                        adapter.setNewInstance(it.data)
                    }
                } else {
                    // keyword left at its default
                    viewModel.getCommunityList(page, typeId) {
                        adapter.setNewInstance(it.data)
                    }
                }
            }
            // Returning true consumes every editor action, not only search.
            true
        }

        adapter.setOnItemClickListener { baseAdapter, _, position ->
            LiveEventBus.get<Int>("communitylist").post(1)
            val community = baseAdapter.data[position] as CommunityListBean.Data
            CommunityActivity.start(requireActivity(), community.id)
        }

        adapter.setOnItemChildClickListener { baseAdapter, v, position ->
            when (v.id) {
                R.id.ivGuanzhu -> {
                    val community = baseAdapter.data[position] as CommunityListBean.Data
                    viewModel.follow(community.id) {
                        // The follow state is flipped locally once the view model calls back, and
                        // only that row is redrawn.
                        community.isGuanzhu = !community.isGuanzhu
                        adapter.notifyItemChanged(position)
                    }
                }
            }
        }
        db.search.setOnClickListener {
            KeyboardUtils.hideSoftInput(db.edittext)
            page = 1
            loadData()
        }
        adapter.setEmptyView(R.layout.empty)
    }

    companion object {
        /**
         * Stores the raw type index. onCreateView adds one to it.
         */
        fun newInstance(type: Int): CommunityListFragment2 {
            val fragment = CommunityListFragment2()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun loadData() {
        viewModel.getCommunityList(page, typeId, keyword) {
            db.swipe.isRefreshing = false
            // Code 1 is treated as success: the content state is shown and the list is replaced.
            // Any other code shows the LoadSir error state instead.
            if (it.code == 1) {
                loadService.showSuccess()
                adapter.setNewInstance(it.data)
                // With a single page, for example maxP 1, load-more is turned off right after the
                // first load.
                if (page >= it.maxP) {
                    adapter.loadMoreModule.loadMoreEnd(true)
                }
            } else {
                loadService.showError("请重试")
            }

        }
    }

    /**
     * The LoadSir retry reloads with the current page and keyword.
     */
    private fun reloadClick() = loadData()
}
