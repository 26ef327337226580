/*
 * Shows VIP coupon groups fetched page by page from VipApi.GiftApi, with search, pull-to-refresh
 * and load-more, and lets the user receive single coupons. The fields page and keyword are shared
 * state: loadCoupons and the refresh listener reset them, and load-more increments page and reuses
 * keyword. Three callback classes handle a returned page. One replaces the list, one replaces it
 * and stops the spinner, and one appends it. The outer adapter binds each group and nests a
 * per-group adapter whose button sends a receive request with the fragment's type. When that
 * request succeeds, the button's row is redrawn.
 */
package com.tellerel.core.fragments.v3

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.beans.Codes
import com.elvonex.core.beans.VipCouponBean
import com.elvonex.core.vip.VipApi
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemVipcentreContentBinding
import com.tellerel.core.databinding.ItemVipcentreContentCouponBinding
import com.tellerel.core.dialog.InputDialog
import com.tellerel.core.utils.ImageLoader
import com.tellerel.core.utils.ViewUtils
import kotlinx.android.synthetic.main.fragment_vipcentre.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

class VipCouponFragment : BaseFragment2() {
    /**
     * The page number starts at 1. Every fresh load and refresh resets it to 1, and load-more
     * increments it before each request and steps it back if that request fails.
     */
    private var page = 1
    // The query of the list shown, which load more continues.
    private var keyword: String? = null
    /**
     * Read from the arguments in onViewCreated and sent with every receive request. getInt gives 0
     * when the key is missing, and the value is null only when there are no arguments at all.
     */
    private var type: Int? = 0
    private val adapter = CouponAdapter(R.layout.item_vipcentre_content)
    /**
     * Holds the list from the last full load or refresh. Load-more pages are never assigned here.
     */
    private var coupons = ArrayList<VipCouponBean>()
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vipcentre, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads page 1 with no query, so a search made earlier is dropped when the
        // user comes back. This load's callback does not touch the refresh spinner.
        loadCoupons(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        type = arguments?.getInt("type")
        rvList.layoutManager = LinearLayoutManager(requireContext())
        rvList.adapter = adapter
        adapter.setEmptyView(R.layout.empty)


        // initSearch finds its views through requireView, so it can only run once the view exists,
        // as it does here.
        initSearch()
        // Pull-to-refresh restarts at page 1 with a null query, so any typed search text is not
        // applied to the refreshed list, and the box is emptied to match (the watcher loads
        // nothing more).
        swipe.setOnRefreshListener {
            page = 1
            keyword = null
            requireView().findViewById<EditText>(R.id.search).setText("")
            VipApi.GiftApi.getVipCoupons(null, page, RefreshCouponsCallback())
        }
        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Incremented before the request so the failure branch can step it back. For
                // example, if page 2 fails, page returns to 1 and the next retry asks for 2 again.
                page++
                VipApi.GiftApi.getVipCoupons(keyword, page, LoadMoreCouponsCallback())
            }
        })
    }

    private fun initSearch() {
        val header = requireView().findViewById<View>(R.id.heade)
        val search = header.findViewById<EditText>(R.id.search)
        val ivSearch = header.findViewById<ImageView>(R.id.ivSearch)
        val ivClean = header.findViewById<ImageView>(R.id.ivClean)
        ivClean.setOnClickListener {
            InputDialog.hideKeyboard(requireActivity(), search)
            search.setText("")
            loadCoupons(null)
        }
        ivSearch.setOnClickListener {
            InputDialog.hideKeyboard(requireActivity(), search)
            // The trimmed text is sent as it is, so an empty box sends an empty string as the
            // keyword here, where the IME search action sends null instead.
            loadCoupons(search.text.toString().trim())
        }
        search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputDialog.hideKeyboard(requireActivity(), search)
                val query = search.text.toString().trim()
                if (TextUtils.isEmpty(query)) {
                    loadCoupons(null)
                } else {
                    search.clearFocus()
                    loadCoupons(query)
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the search starts.
            false
        }
        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Any edit that leaves only whitespace reloads the unfiltered list, unless that list is
            // shown already, and hides the clear icon. Clearing through ivClean also passes
            // through here.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = search.text.toString()
                if (TextUtils.isEmpty(text.trim())) {
                    InputDialog.hideKeyboard(requireActivity(), search)
                    if (keyword != null) loadCoupons(null)
                    ViewUtils.setVisible(ivClean, false)
                } else {
                    ViewUtils.setVisible(ivClean, true)
                }
            }

        })
    }

    /**
     * Starts a new list by setting page back to 1 and storing the query, so later load-more pages
     * ask with the same query. A null query means no filter.
     */
    fun loadCoupons(keyword: String?) {
        page = 1
        this.keyword = keyword
        VipApi.GiftApi.getVipCoupons(keyword, page, LoadCouponsCallback())
    }

    private inner class RefreshCouponsCallback : (Codes<VipCouponBean>?) -> Unit {
        override fun invoke(codes: Codes<VipCouponBean>?) {
            if (codes != null) {
                val data = codes.data
                if (data != null) {
                    coupons = data
                    adapter.setNewInstance(data)
                    // When the returned p has reached max_p, for example p 3 with max_p 3,
                    // load-more is ended so no further page is requested.
                    if (codes.p >= codes.max_p) {
                        adapter.loadMoreModule.loadMoreEnd(true)
                    }
                }
            }
            // The spinner is stopped even when the response or its data is null, while the view
            // is still there.
            if (view != null) swipe.isRefreshing = false
        }
    }

    private inner class LoadMoreCouponsCallback : (Codes<VipCouponBean>?) -> Unit {
        override fun invoke(codes: Codes<VipCouponBean>?) {
            if (codes != null) {
                val data = codes.data
                if (data != null) {
                    // coupons is the adapter's own list (setNewInstance keeps it), so adding the
                    // page to the adapter adds it to coupons once.
                    adapter.addData(data)
                    // Load-more is marked complete before the last-page check, so a final page
                    // first completes and is then ended.
                    adapter.loadMoreModule.loadMoreComplete()
                    if (codes.p >= codes.max_p) {
                        adapter.loadMoreModule.loadMoreEnd(true)
                    }
                }
            }
            // A failed page is asked for again on a tap on the row.
            if (codes?.data == null) {
                page--
                adapter.loadMoreModule.loadMoreFail()
            }
        }
    }

    /**
     * Used for the first load, every resume and every search. It replaces the list the same way a
     * refresh does but leaves the swipe spinner alone. A null response or null data changes
     * nothing on screen.
     */
    private inner class LoadCouponsCallback : (Codes<VipCouponBean>?) -> Unit {
        override fun invoke(codes: Codes<VipCouponBean>?) {
            if (codes != null) {
                val data = codes.data
                if (data != null) {
                    coupons = data
                    adapter.setNewInstance(data)
                    if (codes.p >= codes.max_p) {
                        adapter.loadMoreModule.loadMoreEnd(true)
                    }
                }
            }
        }
    }


    companion object Factory {
        /**
         * Builds the fragment with its type stored in the arguments bundle, which onViewCreated
         * reads back under the same key.
         */
        fun newInstance(type: Int) = VipCouponFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
            }
        }
    }


    /**
     * Declared inner so that binding can reach requireContext and the fragment's type field.
     */
    inner class CouponAdapter(layoutId: Int) :
            BaseQuickAdapter<VipCouponBean, BaseDataBindingHolder<ItemVipcentreContentBinding>>(layoutId), LoadMoreModule {
        override fun convert(holder: BaseDataBindingHolder<ItemVipcentreContentBinding>, item: VipCouponBean) {
            holder.dataBinding?.apply {
                ImageLoader.load(icon, item.icon, 10)
                tvName.text = item.gname
                // Each bind of a group row gives its nested list a fresh layout manager and a
                // fresh adapter over that group's items. This way, a row recycled from another
                // group shows this group's coupons.
                revItem.layoutManager = LinearLayoutManager(requireContext())
                revItem.adapter = CouponItemAdapter(R.layout.item_vipcentre_content_coupon, item.list,item,holder)
            }
        }


        inner class CouponItemAdapter(
            layoutId: Int,
            list: MutableList<VipCouponBean.Item>?,
            private val bean: VipCouponBean,
            private val groupHolder: BaseDataBindingHolder<ItemVipcentreContentBinding>
        ) : BaseQuickAdapter<VipCouponBean.Item, BaseDataBindingHolder<ItemVipcentreContentCouponBinding>>(layoutId, list) {
            override fun convert(
                holder: BaseDataBindingHolder<ItemVipcentreContentCouponBinding>,
                item: VipCouponBean.Item
            ) {
                holder.dataBinding?.apply {
                    coupon = item
                    // Status 0 shows the receive label on an enabled button. Status 1 shows the
                    // received label, greyed and disabled. Any other value keeps the receive label
                    // but greys and disables the button.
                    when (item.status) {
                        0 -> {
                            tvGet.text = "领取"
                            tvGet.textColor = Color.parseColor("#4F3200")
                            tvGet.isEnabled = true
                            tvGet.backgroundResource = R.drawable.bg_btn_open
                            imgBG.backgroundResource = R.drawable.bg_item_vip_coupon_get
                        }

                        1 -> {

                            tvGet.text = "已领取"
                            tvGet.textColor = Color.parseColor("#666666")
                            tvGet.isEnabled = false
                            tvGet.backgroundResource = R.drawable.bg_btn_unopen
                            imgBG.backgroundResource = R.drawable.bg_item_vip_coupon_getd
                        }
                        else -> {
                            tvGet.text = "领取"
                            tvGet.textColor = Color.parseColor("#666666")
                            tvGet.isEnabled = false
                            tvGet.backgroundResource = R.drawable.bg_btn_unopen
                            imgBG.backgroundResource = R.drawable.bg_item_vip_coupon_getd
                        }
                    }

                    // The listener is set in every branch, but a disabled view does not perform
                    // clicks. So only rows with status 0 can send a request.
                    tvGet.setOnClickListener(ReceiveClickListener(item, holder))
                }
            }

            inner class ReceiveClickListener(
                private val item: VipCouponBean.Item,
                private val holder: BaseDataBindingHolder<ItemVipcentreContentCouponBinding>
            ) : View.OnClickListener {
                override fun onClick(v: View) {
                    // Sends the fragment's type with the coupon id. The reply reaches
                    // ReceiveCallback, which acts on the item captured when the row was bound.
                    VipApi.GiftApi.receiveVipCoupon(type, item.id, ReceiveCallback())
                }

                /**
                 * A response that is not empty leaves the item and its row unchanged.
                 */
                inner class ReceiveCallback : (String?) -> Unit {
                    override fun invoke(response: String?) {
                        // An empty response marks the coupon as received
                        if (TextUtils.isEmpty(response)) {
                            // The tapped coupon is marked, and its row found again, as the rows
                            // may have moved or reloaded since the tap. Setting status to 1 makes
                            // the rebind take the received branch.
                            item.status = 1
                            notifyItemChanged(data.indexOf(item))
                        }
                    }
                }
            }
        }
    }
}
