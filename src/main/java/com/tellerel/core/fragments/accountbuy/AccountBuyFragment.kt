/*
 * Shows a searchable, filterable list of deals that loads a page at a time. A header with a row of
 * price-range chips, a search field and a sort label sits above the list as its header view. Every
 * filter change (a chip tap, a sort choice, a pause in typing or clearing the field) goes through
 * search. Search resets to page 1, turns priceRange into min and max price strings and replaces
 * the list, and scrolling to the end fetches the next page with the same filters. priceRange,
 * sortType, page and the searches counter are fragment fields, so they outlive a recreated view,
 * while the bindings and topList are rebuilt in onCreateView and onViewCreated.
 */
package com.tellerel.core.fragments.accountbuy

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.Deal1
import com.elvonex.core.beans.Sort
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.config.AppConstants
import com.elvonex.core.requests.DealApi
import com.tellerel.core.R
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.adapters.DealAdapter
import com.tellerel.core.databinding.FragmentAccountbuyBinding
import com.tellerel.core.databinding.HeaderAccountbuyBinding
import com.tellerel.core.databinding.ItemBuytopBinding
import com.tellerel.core.utils.dpToPx
import com.tellerel.core.utils.start

class AccountBuyFragment : BaseFragment2() {
    private lateinit var db: FragmentAccountbuyBinding
    private lateinit var header: HeaderAccountbuyBinding
    private val topAdapter = TopSortAdapter()
    private val listAdapter = DealAdapter(arrayListOf(), 1)
    /**
     * Last page requested. Search sets it back to 1, and load-more raises it and lowers it again
     * if the request fails.
     */
    private var page = 1

    /**
     * The four price-range chips; each chip's index matches a priceRange case in search.
     */
    private lateinit var topList: ArrayList<Sort>


    private fun setupViews() {
        header.revMoney.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        header.revMoney.adapter = topAdapter
        // Tapping a chip stores its index as priceRange and reruns the search with the current
        // keyword.
        topAdapter.setOnItemClickListener { adapter, _, position ->
            priceRange = position
            // clearPriceSelection clears the old selection and returns its row, so only that row and the
            // new one are redrawn. It must run before the new row is marked, or re-tapping the
            // same chip would leave nothing selected.
            adapter.notifyItemChanged(clearPriceSelection())
            topList[position].isSelect = true
            adapter.notifyItemChanged(position)
            search(header.edtSearch.text.toString().trim())
        }
        topAdapter.setNewInstance(topList)
        // Loads page 1 with no keyword as soon as the view is set up.
        search("")
        db.rev.layoutManager = LinearLayoutManager(requireContext())
        db.rev.adapter = listAdapter
        // Each next page reuses the min, max and sort fields set by the latest search, so it
        // continues that result set.
        listAdapter.loadMoreModule.setOnLoadMoreListener {
            page++
            val keyword = header.edtSearch.text.toString().trim()
            val asked = searches
            DealApi.getDeals(1, 0, page, minPrice, maxPrice, keyword, sortType, {
                // A page of a list that a newer search has replaced is dropped.
                if (asked != searches) return@getDeals
                it?.let { deals ->
                    listAdapter.addData(deals.data)
                    listAdapter.loadMoreModule.loadMoreComplete()
                    // max_p is compared with the page just loaded. For example, with max_p 3,
                    // loading page 3 closes load-more and no further request is made.
                    if (deals.max_p <= page) {
                        listAdapter.loadMoreModule.loadMoreEnd(true)
                    }
                } ?: run {
                    // The page failed: it is asked for again when the footer is tapped.
                    page--
                    listAdapter.loadMoreModule.loadMoreFail()
                }
            })
        }
        header.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Non-blank text is debounced: each edit cancels the pending message and schedules a
            // new one 1000 ms later, so typing "abc" quickly yields one search. Clearing the field
            // searches at once.
            override fun afterTextChanged(s: Editable?) {
                if (s?.isNotBlank() == true) {
                    handler.removeMessages(1)
                    val message = handler.obtainMessage()
                    // The Editable itself is sent, so the handler searches whatever the field
                    // holds when the delay ends, untrimmed.
                    message.obj = s
                    message.what = 1
                    handler.sendMessageDelayed(message, 1000L)
                } else {
                    search("")
                }
            }

        })
        listAdapter.setOnItemClickListener { adapter, _, position ->
            val deal = adapter.data[position] as Deal1
            requireActivity().start(BaseFragmentActivity::class.java, AppConstants.TYPE to 9, AppConstants.ID to deal.id)
        }

        // The adapter is a field that outlives the view, so a recreated view would otherwise stack
        // a second header above the list.
        listAdapter.removeAllHeaderView()
        listAdapter.addHeaderView(header.root)
        setupSortPopup()
    }

    /**
     * Index of the selected price chip: 0 means no price bound, and 1 to 3 map to the bounds set
     * in search.
     */
    private var priceRange = 0
    // Counts the searches, so that a next page asked for before the latest one can be told apart.
    private var searches = 0
    /**
     * Empty strings mean no bound. Search overwrites both before each page-1 request, and
     * load-more reuses them.
     */
    private var minPrice: String = ""
    private var maxPrice: String = ""

    // Searches for the typed keyword once typing has paused
    private val handler = Handler(Handler.Callback {
        if (it.what == 1) {
            search(it.obj.toString())
        }
        true
    })

    /**
     * Restarts from page 1 and increments searches, so load-more callbacks from earlier searches
     * are dropped. A priceRange outside 0 to 3 keeps the previous bounds.
     */
    private fun search(keyword: String) {
        page = 1
        searches++
        // Price bounds for the selected price range
        when (priceRange) {
            0 -> {
                minPrice = ""
                maxPrice = ""
            }
            1 -> {
                minPrice = "0"
                maxPrice = "50"
            }
            // For example, the third chip (index 2) sends minPrice "50" and maxPrice "100".
            2 -> {
                minPrice = "50"
                maxPrice = "100"
            }
            3 -> {
                minPrice = "100"
                maxPrice = "999999"
            }
        }
        DealApi.getDeals(
            1,
            0,
            1,
            minPrice,
            maxPrice,
            keyword,
            sortType
        ) {
            // A null result leaves the current list as it is. A result replaces all rows below the
            // header.
            it?.let { deals ->
                listAdapter.setNewInstance(deals.data)
                listAdapter.loadMoreModule.loadMoreComplete()
                // With page reset to 1, a max_p of 1 or less means the results fit on one page,
                // and load-more is closed at once.
                if (deals.max_p <= page) {
                    listAdapter.loadMoreModule.loadMoreEnd(true)
                }
            }
        }
    }

    private fun setupSortPopup() {
        // Builds a new popup on every tap. Each of its three options sets sortType (0 newest, 1
        // price descending, 2 price ascending, matching the string resources used in
        // onViewCreated), redraws the highlight and reruns the search with the current keyword.
        header.tv1.setOnClickListener { view ->
            val inflater =
                requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val contentView = inflater.inflate(R.layout.pop_account, null)
            val new: TextView = contentView.findViewById(R.id.tvNew)
            val desc: TextView = contentView.findViewById(R.id.tvAccountDesc)
            val asc: TextView = contentView.findViewById(R.id.tvAccountAsc)
            // Marks the current choice before the popup is shown.
            applySortHighlight(new, desc, asc)
            val popupWindow =
                PopupWindow(
                    contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            new.setOnClickListener {
                popupWindow.dismiss()
                sortType = 0
                applySortHighlight(new, desc, asc)
                search(header.edtSearch.text.toString().trim())
            }
            desc.setOnClickListener {
                popupWindow.dismiss()
                sortType = 1
                applySortHighlight(new, desc, asc)
                search(header.edtSearch.text.toString().trim())
            }
            asc.setOnClickListener {
                popupWindow.dismiss()
                sortType = 2
                applySortHighlight(new, desc, asc)
                search(header.edtSearch.text.toString().trim())
            }
            contentView.isFocusable = true
            contentView.isFocusableInTouchMode = true
            // The fixed size, given in dp and converted to pixels, replaces the wrap-content size
            // passed to the constructor.
            popupWindow.width = dpToPx(110)
            popupWindow.height = dpToPx(108)
            // Lets a touch outside the popup dismiss it.
            popupWindow.isOutsideTouchable = true
            popupWindow.showAsDropDown(header.tv1)
        }
    }

    // Clears the selected price range and returns its position
    private fun clearPriceSelection(): Int {
        // Stops at the first selected chip; only one is ever selected, because each tap clears one
        // before setting one. Returns 0 when none is selected, so row 0 is simply redrawn.
        topList.forEachIndexed { index, sort ->
            if (sort.isSelect) {
                sort.isSelect = false
                return index
            }
        }
        return 0
    }

    /**
     * Chosen sort order, 0 to 2. It is kept in the fragment so that onViewCreated can restore the
     * label.
     */
    private var sortType = 0
    /**
     * Copies the chosen option's text into the header label, colors that option orange and gives
     * the other two font_44.
     */
    private fun applySortHighlight(new: TextView, desc: TextView, asc: TextView) {
        val resources = requireActivity().resources
        val orange = Color.parseColor("#FA8C08")
        val normal = resources.getColor(R.color.font_44)
        when (sortType) {
            0 -> {
                header.tv1.text = new.text
            }
            1 -> {
                header.tv1.text = desc.text
            }
            2 -> {
                header.tv1.text = asc.text
            }
        }
        when (sortType) {
            0 -> {
                new.setTextColor(orange)
                desc.setTextColor(normal)
                asc.setTextColor(normal)
            }
            1 -> {
                new.setTextColor(normal)
                desc.setTextColor(orange)
                asc.setTextColor(normal)
            }
            2 -> {
                new.setTextColor(normal)
                desc.setTextColor(normal)
                asc.setTextColor(orange)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The header is inflated without a parent because setupViews adds its root to the list
        // adapter as a header view.
        db = FragmentAccountbuyBinding.inflate(inflater)
        header = HeaderAccountbuyBinding.inflate(inflater)
        return db.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be assigned before setupViews, which reads the lateinit list. The entry of
        // priceRange is selected (entry 0 at first), and the label shows sortType, so a recreated
        // view shows the filters that the fragment kept.
        topList =
            arrayListOf(
                Sort(0, "全部", 0, 0, true), Sort(0, "0~50元", 0, 0),
                Sort(0, "51~100元", 0, 0), Sort(
                    0,
                    "100元以上",
                    0,
                    0
                )
            )
        topList.forEachIndexed { index, sort -> sort.isSelect = index == priceRange }
        header.tv1.setText(listOf(R.string.sortNew, R.string.sortPriceDesc, R.string.sortPriceAsc)[sortType])
        setupViews()
    }

    /**
     * Draws each price chip: a selected chip gets white text on an orange tint, and the others get
     * dark text on white. The click handler in setupViews redraws only the rows whose state
     * changed.
     */
    private class TopSortAdapter :
        BaseQuickAdapter<Sort, BaseDataBindingHolder<ItemBuytopBinding>>(R.layout.item_buytop) {
        override fun convert(holder: BaseDataBindingHolder<ItemBuytopBinding>, item: Sort) {
            holder.dataBinding?.item = item
            if (item.isSelect) {
                holder.dataBinding?.tvName?.setTextColor(Color.WHITE)
                holder.dataBinding?.tvName?.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#FA8C08"))
            } else {
                holder.dataBinding?.tvName?.setTextColor(Color.parseColor("#333333"))
                holder.dataBinding?.tvName?.backgroundTintList =
                    ColorStateList.valueOf(Color.WHITE)
            }
        }
    }
}
