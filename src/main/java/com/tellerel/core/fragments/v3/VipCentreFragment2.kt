/*
 * Shows a paged list of gift packages, each row holding a nested list of gifts with a claim
 * button, fetched through VipApi.GiftApi.getGifts with an optional keyword. The fields page and
 * keyword are shared by every loader: loadData, swipe refresh and the search box reset page to 1
 * and replace the adapter's list, while the load-more listener raises page and appends using the
 * stored keyword. onViewCreated must wire the list and search views before the first load, and
 * onResume loads the unfiltered first page again. Gift buttons send the fragment's type with the
 * gift id to receiveGift and show the reply in a dialog.
 */
package com.tellerel.core.fragments.v3

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.VipCentreBottomBean
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.vip.VipApi
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemVipcentreContent1Binding
import com.tellerel.core.databinding.ItemVipcentreContentBinding
import com.tellerel.core.dialog.DialogUtils
import com.tellerel.core.dialog.InputDialog
import com.tellerel.core.uis.DividerDecoration
import com.tellerel.core.utils.ImageLoader
import com.tellerel.core.utils.setVisible
import org.jetbrains.anko.backgroundResource

/**
 * Lists gift packages with per-gift claim buttons, paged through VipApi.GiftApi and filterable
 * by a search keyword.
 */
class VipCentreFragment2 : BaseFragment2() {
    companion object {
        /**
         * The type goes into the arguments bundle under "type", which onViewCreated reads back, so
         * it survives the fragment being recreated by the system.
         */
        fun newInstance(type: Int): VipCentreFragment2 {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = VipCentreFragment2()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The last page number requested: set to 1 by every fresh load, raised by load-more and
     * lowered again when that page fails.
     */
    private var page = 1
    // The keyword of the list shown, which load more continues.
    private var keyword: String? = null
    /**
     * Stays 0 until onViewCreated reads the arguments, and becomes null there if the fragment has
     * no arguments; it is sent unchanged with every claim.
     */
    private var type: Int? = 0
    /**
     * Replaced by each successful first-page response and handed to setNewInstance.
     */
    private var items = arrayListOf<VipCentreBottomBean>()
    /**
     * Built with the fragment itself, because the inner adapter needs the fragment for
     * requireContext and for type when claiming.
     */
    private val adapter = VipCentreAdapter(R.layout.item_vipcentre_content)

    /**
     * Uses requireView, so it must run after onCreateView; onViewCreated calls it once.
     */
    private fun setupSearch() {
        val header = requireView().findViewById<View>(R.id.heade)
        val search = header.findViewById<EditText>(R.id.search)
        val ivSearch = header.findViewById<ImageView>(R.id.ivSearch)
        val ivClean = header.findViewById<ImageView>(R.id.ivClean)

        // Setting the text to empty also fires the watcher, which reloads only when a keyword was
        // active; the explicit loadData(null) still runs afterwards in every case.
        ivClean.setOnClickListener {
            InputDialog.hideKeyboard(requireActivity(), search)
            search.setText("")
            loadData(null)
        }
        ivSearch.setOnClickListener {
            InputDialog.hideKeyboard(requireActivity(), search)
            // The trimmed text goes through as it is, so an empty box sends an empty string here
            // rather than null.
            loadData(search.text.toString().trim())
        }

        search.setOnEditorActionListener(object: TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {

                        InputDialog.hideKeyboard(requireActivity(), search)


                        // Blank input loads the unfiltered list; otherwise focus is cleared before
                        // searching, so the keyboard does not come straight back.
                        val name = search.text.toString().trim()
                        if (TextUtils.isEmpty(name)) {
                            loadData(null)
                        } else {
                            search.clearFocus()
                            loadData(name)
                        }
                    }
                    else -> {

                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // for the action also runs.
                return false
            }

        })
        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Any whitespace-only text counts as empty: it reloads the unfiltered list, unless that
            // list is shown already, and hides the clear button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the box's current text rather than s; both hold the same content at this
                // point.
                val name = search.text.toString()
                if (TextUtils.isEmpty(name.trim())) {
                    if (keyword != null) loadData(null)
                    ivClean.setVisible(false)
                } else {
                    ivClean.setVisible(true)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vipcentre, container, false)
    }


    override fun onResume() {
        super.onResume()
        loadData(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        type = arguments?.getInt("type")


        requireView().findViewById<RecyclerView>(R.id.rvList).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@VipCentreFragment2.adapter
            // The empty layout shows whenever the adapter's list is empty, including before the
            // first response arrives.
            this@VipCentreFragment2.adapter.setEmptyView(R.layout.empty)
        }
        setupSearch()

        // onResume runs after this on first display, so the unfiltered first page is requested
        // twice then.
        loadData(null)

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe)
            .setOnRefreshListener {
                page = 1
                keyword = null
                // The box shows the unfiltered list's empty query; the watcher loads nothing more.
                requireView().findViewById<EditText>(R.id.search).setText("")
                // Requests page 1 directly instead of through loadData, so that the callback can
                // stop the refresh spinner.
                VipApi.GiftApi.getGifts(null, page) {
                    if (it != null) {
                        if (it.data != null) {
                            items = it.data!!
                            adapter.setNewInstance(items)
                            // For example, with p = 3 and max_p = 3 paging ends; with p = 2 and
                            // max_p = 3 scrolling to the end asks for page 3.
                            if (it.p >= it.max_p) {
                                adapter.loadMoreModule.loadMoreEnd(true)
                            }
                        }
                    }
                    // Cleared after every response, including a null one, so the spinner always
                    // stops, while the view is still there.
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipe)?.isRefreshing = false
                }
            }

        adapter.loadMoreModule.setOnLoadMoreListener {
            // Raised before the request, so from page 1 this asks for page 2; on failure the
            // decrement below returns it to 1, and the retry asks for 2 again.
            page++
            VipApi.GiftApi.getGifts(keyword, page) {
                if (it != null) {
                    if (it.data != null) {
                        // items is the adapter's own list (setNewInstance keeps it), so adding the
                        // page to the adapter adds it to items once.
                        adapter.addData(it.data!!)
                        // Completes the footer first, then ends paging if this page was the last.
                        adapter.loadMoreModule.loadMoreComplete()
                        if (it.p >= it.max_p) {
                            adapter.loadMoreModule.loadMoreEnd(true)
                        }
                    }
                }
                // A failed page is asked for again on a tap on the row.
                if (it?.data == null) {
                    page--
                    adapter.loadMoreModule.loadMoreFail()
                }
            }
        }
    }


    /**
     * Resets paging and stores the keyword that load-more continues with, then replaces the list
     * with page 1. A null response or null data leaves the shown list as it was, while page is
     * already 1, and there is no spinner to stop here.
     */
    fun loadData(keyword: String?) {

        page = 1
        this.keyword = keyword
        VipApi.GiftApi.getGifts(keyword, 1) {
            if (it != null) {
                if (it.data != null) {
                    items = it.data!!
                    adapter.setNewInstance(items)
                    if (it.p >= it.max_p) {
                        adapter.loadMoreModule.loadMoreEnd(true)
                    }
                }
            }
        }

    }

    /**
     * Binds one row per gift package; implementing LoadMoreModule gives it the loadMoreModule that
     * the listener and loaders use.
     */
    inner class VipCentreAdapter(layoutResId: Int) :
        BaseQuickAdapter<VipCentreBottomBean, BaseDataBindingHolder<ItemVipcentreContentBinding>>(
            layoutResId
        ), LoadMoreModule {
        override fun convert(
            holder: BaseDataBindingHolder<ItemVipcentreContentBinding>,
            item: VipCentreBottomBean
        ) {
            holder.dataBinding?.run {
                ImageLoader.load(icon, item.icon, 10)
                tvName.text = item.gname
                // The layout manager is replaced on every bind, but the divider is added only when
                // none is present, because recycled rows would otherwise stack a new divider on
                // each bind.
                revItem.layoutManager = LinearLayoutManager(requireContext())
                if (revItem.itemDecorationCount == 0) {
                    revItem.addItemDecoration(
                        DividerDecoration(resources.getDrawable(R.drawable.dasher_line), 30)
                    )
                }
                // A new inner adapter on each bind shares the bean's own gift list, so a status
                // changed by a claim stays in that bean.
                revItem.adapter =
                    GiftAdapter(R.layout.item_vipcentre_content_1, item.list, item, holder)
            }

        }

        /**
         * Lists a package's gifts, each with a claim button whose look and action follow the
         * gift's status.
         */
        inner class GiftAdapter(
            layoutResId: Int,
            data: MutableList<VipCentreBottomBean.Gift>?,
            private val bean: VipCentreBottomBean,
            private val parentHolder: BaseDataBindingHolder<ItemVipcentreContentBinding>
        ) : BaseQuickAdapter<VipCentreBottomBean.Gift, BaseDataBindingHolder<ItemVipcentreContent1Binding>>(
            layoutResId,
            data
        ) {
            override fun convert(
                holder: BaseDataBindingHolder<ItemVipcentreContent1Binding>,
                item: VipCentreBottomBean.Gift
            ) {
                // Keeps each gift row's holder out of the recycling pool, so one gift's button
                // text, colour and listener are never shown for another gift.
                holder.setIsRecyclable(false)
                holder.dataBinding?.run {
                    this.item = item
                    // Status 0 is claimable, 1 is claimed but still tappable to see the result
                    // again, and any other value disables the button.
                    when (item.status) {
                        0 -> {
                            tvGet.text = "领取"
                            tvGet.setTextColor(Color.parseColor("#4F3200"))
                            tvGet.isEnabled = true
                            tvGet.backgroundResource = R.drawable.bg_btn_open
                        }
                        1 -> {
                            tvGet.text = "已领取"
                            tvGet.setTextColor(Color.parseColor("#666666"))
                            tvGet.isEnabled = true
                            tvGet.backgroundResource = R.drawable.bg_btn_unopen
                        }
                        else -> {
                            tvGet.text = "未领取"
                            tvGet.setTextColor(Color.parseColor("#666666"))
                            tvGet.isEnabled = false
                            tvGet.backgroundResource = R.drawable.bg_btn_unopen
                        }
                    }


                    // Set again on every bind, so it replaces the listener from the previous bind
                    // and always reads this gift's current status.
                    tvGet.setOnClickListener {
                        if (item.status == 0) {
                            // A non-empty reply marks the tapped gift claimed, then redraws its
                            // row, wherever the rows have moved or reloaded meanwhile.
                            VipApi.GiftApi.receiveGift(type, item.id) {
                                if (!TextUtils.isEmpty(it)) {
                                    item.status = 1
                                    notifyItemChanged(data.indexOf(item))
                                }
                                // A null reply, or a page already left, shows no dialog; an
                                // empty reply shows the dialog but leaves the status unchanged.
                                if (it != null && isAdded) {
                                    DialogUtils.showMessageDialog(this@VipCentreFragment2, "查看结果", it, "确定")
                                }
                            }
                        } else {
                            // For a gift already claimed, the same request is sent only to show
                            // its reply; the status is not changed.
                            VipApi.GiftApi.receiveGift(type, item.id) {
                                if (it != null && isAdded) {
                                    DialogUtils.showMessageDialog(this@VipCentreFragment2, "查看结果", it, "确定")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
