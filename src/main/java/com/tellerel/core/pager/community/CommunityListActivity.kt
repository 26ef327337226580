/*
 * Shows a searchable, pageable list of communities, fed by one view-model search that serves the
 * first load, pull-to-refresh, keyboard search, the search button and load-more. keyWord, page and
 * type hold the current query. Each fresh search resets page to 1, and load-more advances it from
 * there. A fresh search replaces the adapter's list, while load-more appends to it. Tapping a row
 * opens that community, and tapping its follow icon sends a follow request and flips the row's
 * followed flag once the request reports back.
 */
package com.tellerel.core.pager.community

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.util.Pair
import androidx.databinding.DataBindingUtil
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.CommunityListBean
import com.kingja.loadsir.core.LoadService
import com.tellerel.core.R
import com.tellerel.core.databinding.ActCommonitylistBinding
import com.tellerel.core.pager.community.adapter.CommunityListAdapter
import com.tellerel.core.pager.community.viewmodel.CommunityViewModel
import com.tellerel.core.utils.LoadSirUtils
import com.tellerel.core.utils.ViewUtils

/**
 * 圈子列表
 */
class CommunityListActivity : BaseActivity() {
    private lateinit var binding: ActCommonitylistBinding
    private val adapter: CommunityListAdapter = CommunityListAdapter()
    private val viewModel: CommunityViewModel by viewModels()
    /**
     * Must be assigned before loadData runs, because loadData's callback calls showSuccess on it.
     */
    private lateinit var loadService: LoadService<Any>
    private var keyWord = ""
    private var page = 1
    /**
     * Only ever passed through to search; nothing in this class changes it from 0.
     */
    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.act_commonitylist)
        binding.rev.adapter = adapter
        loadService = LoadSirUtils.register(binding.root) {
            LoadSirUtils.showLoading(loadService)
        }
        initListeners()
        loadData()
        setupSearch()
    }

    /**
     * Runs the current query for the current page and replaces the whole list with the result,
     * also stopping the refresh spinner and showing the success state.
     */
    fun loadData() {
        viewModel.search(page, type, keyWord) {
            binding.swipe.isRefreshing = false
            loadService.showSuccess()
            adapter.setNewInstance(data)
        }
    }

    fun setupSearch() {
        // The listener returns true for every action id, so the edit text consumes all editor
        // actions, not only search.
        binding.edittext.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏键盘
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager//这里的InputMethodManager引用android.view的包
                if (imm.isActive) {
                    //收起软键盘
                    imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
                }
                // Kept in the field, so that refresh and load-more page through the same search.
                keyWord = binding.edittext.text.toString().trim()
                page = 1
                // Both branches send the same keyword, since keyWord is empty in the else branch;
                // only the non-empty branch also stops the refresh spinner.
                if (keyWord.isNotEmpty()) {
                    viewModel.search(page, type, keyWord) {
                        binding.swipe.isRefreshing = false
                        adapter.setNewInstance(data)
                    }
                } else {
                    viewModel.search(page, type, "") {
                        adapter.setNewInstance(data)
                    }
                }
            }
            return@setOnEditorActionListener true
        }
    }

    fun initListeners() {
        ViewUtils.setVisible(binding.searchClose, true)
        binding.searchClose.setOnClickListener { finish() }
        // Runs the same search as the keyboard action, but leaves the keyboard open.
        binding.search.setOnClickListener {
            keyWord = binding.edittext.text.toString().trim()
            page = 1
            viewModel.search(page, type, keyWord) {
                adapter.setNewInstance(data)
            }
        }
        binding.swipe.setOnRefreshListener {
            page = 1
            loadData()
        }

        // Load-more pages through the last search (the whole list when it was empty). page
        // advances once per request, e.g. 1, 2, 3.
        adapter.loadMoreModule.setOnLoadMoreListener {
            page++
            viewModel.search(page, type, keyWord) {
                adapter.addData(data)
                adapter.loadMoreModule.loadMoreComplete()
                // p and maxP come from the callback's result; with maxP 3, the request for page 3
                // ends loading, and true hides the end footer.
                if (p >= maxP) {
                    adapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val item = (adapter.data[position] as CommunityListBean.Data)
            // Each view is paired with a string name and passed with the community id to
            // CommunityActivity.start.
            val icon = Pair<View, String>(view.findViewById(R.id.icon), "icon")
            val name = Pair<View, String>(view.findViewById(R.id.tvName), "tvName")
            val follow = Pair<View, String>(view.findViewById(R.id.ivGuanzhu), "ivGuanzhu")
            CommunityActivity.start(this, item.id, icon, name, follow)
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ivGuanzhu) {
                val item = (adapter.data[position] as CommunityListBean.Data)
                viewModel.follow(item.id) {
                    // The flag is flipped locally only after the follow call reports back, and
                    // then only that row is rebound.
                    item.isGuanzhu = !item.isGuanzhu
                    // this.adapter is the activity's field, because the lambda's own adapter
                    // parameter shadows the plain name.
                    this.adapter.notifyItemChanged(position)
                }

            }
        }
    }
}
