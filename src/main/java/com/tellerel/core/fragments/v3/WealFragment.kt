/*
 * Builds one screen from a single fetched response: a top grid of shortcut entries, a function
 * grid, and a four-page tabbed pager whose tab titles come from the response. onViewCreated pads
 * the header below the status bar and sets up both grids, then loadData runs. Every successful
 * load ends in setupTabs, which rebuilds the pager, the tab mediator, the app-bar listener and the
 * tab styling. The mediator and appBarListener fields keep the previous load's objects so each
 * rebuild can remove them first. The nested Adapter binds four row layouts by type, and TopAdapter
 * binds the top grid.
 */
package com.tellerel.core.fragments.v3

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.atools.util.StatusBarHelper
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.beans.Nav
import com.elvonex.core.beans.WealBean
import com.elvonex.core.beans.WealDoing
import com.elvonex.core.consts.ApiUrls
import com.elvonex.core.config.AppConstants
import com.elvonex.core.requests.WealRequest
import com.tellerel.core.R
import com.tellerel.core.activities.AnswerActivity
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.RecoverActivity
import com.tellerel.core.activities.TaskCenterActivity
import com.tellerel.core.adapters.NavAdapter
import com.tellerel.core.databinding.FragmentWealV3Binding
import com.tellerel.core.databinding.ItemWealTopBinding
import com.tellerel.core.databinding.TablayoutWealTextBinding
import com.tellerel.core.utils.AppBarStateListener
import com.tellerel.core.utils.AppBarStateListener.StateChangeListener.AppBarState
import com.tellerel.core.utils.bindFragments
import com.tellerel.core.utils.loadImage
import com.tellerel.core.utils.openNav
import com.tellerel.core.utils.requireLogin
import com.tellerel.core.utils.setVisible
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColorResource

class WealFragment : BaseFragment2() {
    private lateinit var db: FragmentWealV3Binding
    /**
     * Serves the three-column grid revTop and is refilled from the response's topdata on each
     * load.
     */
    private val topAdapter = TopAdapter()
    /**
     * Serves the four-column grid revContent and is refilled with maindata on each load.
     */
    private val funAdapter = NavAdapter(R.layout.item_frag_weal_function, arrayListOf())
    // The last load's mediator and app-bar listener, taken off before the next load adds its own.
    private var mediator: TabLayoutMediator? = null
    private var appBarListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * Requests the data and, in the callback, fills both grids and rebuilds the tabs. A null
     * response leaves the screen as it was. It runs from onViewCreated and from every
     * onHiddenChanged, so the same view may be rebuilt many times.
     */
    private fun loadData() {
        WealRequest.getWeal {
            it ?: return@getWeal
            // More than four top entries are cut to the first three, so five entries show three.
            // Four or fewer entries, or a null list, are passed on as they are.
            if (it.topdata != null && it.topdata.size > 4) {
                topAdapter.setNewInstance(it.topdata.take(3).toMutableList())
            } else {
                topAdapter.setNewInstance(it.topdata)
            }
            funAdapter.setNewInstance(it.maindata)
            // renwu supplies the tab titles by page index, so it must hold at least four entries,
            // one for each pager page.
            setupTabs(it.renwu)
        }
    }

    /**
     * Pads the toolbar down by the status-bar height and the header background by that height plus
     * 45 dp. It then gives each grid a fixed column count.
     */
    private fun setupViews() {
        StatusBarHelper.setPadding(
            db.toolbar,
            0,
            StatusBarHelper.getStatusBarHeight(requireActivity()),
            0,
            0
        )
        StatusBarHelper.setPadding(
            db.topbg,
            0,
            StatusBarHelper.getStatusBarHeight(requireActivity()) + requireActivity().dip(
                45
            ),
            0,
            0
        )
        // Scrolling is switched off in both directions, so the grid itself never scrolls. The same
        // holds for revContent below.
        db.revTop.layoutManager =
            object : GridLayoutManager(requireContext(), 3) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        db.revTop.adapter = topAdapter
        db.revContent.layoutManager =
            object : GridLayoutManager(requireContext(), 4) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        db.revContent.adapter = funAdapter
    }

    /**
     * Rebuilds the tab strip for four fresh pages. Order matters here: the old mediator and
     * listeners are removed and replaced first, and the new mediator is attached only at the end.
     * That way the tabs it creates and selects already pass through the selection listener below
     * and get its styling.
     */
    fun setupTabs(renwu: ArrayList<WealBean.Renwu>) {
        // The page count is fixed at four here, whatever renwu's size. New fragment instances are
        // made on every call.
        val fragments = arrayListOf<Fragment>(
            com.tellerel.core.fragments.weal.first.FirstWealTabFragment(),
            com.tellerel.core.fragments.weal.second.SecondWealTabFragment(),
            com.tellerel.core.fragments.weal.third.ThirdWealTabFragment(),
            com.tellerel.core.fragments.tabs.FourthWealTabFragment()
        )
        bindFragments(db.viewpager, this, fragments)
        // Unhooks the previous load's mediator from the tab strip and pager before a new one
        // replaces it.
        mediator?.detach()
        mediator = TabLayoutMediator(
            db.tabLayout,
            db.viewpager
        ) { tab, position ->
            tab.text = renwu[position].title
            // Gives each tab a plain custom view carrying its title. Selection changes later
            // replace it with a styled copy.
            val tabView = DataBindingUtil.inflate<TablayoutWealTextBinding>(
                LayoutInflater.from(requireContext()),
                R.layout.tablayout_weal_text, null, false
            )
            tabView.tv.text = tab.text
            tab.customView = tabView.root
        }
        // Removes the previous load's listener so only one app-bar listener drives the title and
        // status bar.
        appBarListener?.let { db.appBar.removeOnOffsetChangedListener(it) }
        // EXPANDED turns dark status-bar font off and shows white title text. COLLAPSED and
        // INTERMEDIATE turn it on and use font_33. Only INTERMEDIATE blanks the title, and only it
        // touches the toolbar background.
        db.appBar.addOnOffsetChangedListener(object : AppBarStateListener.StateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarState) {
                when (state) {
                    AppBarState.EXPANDED -> {//完全打开
                        StatusBarHelper.setStatusBarDarkFont(
                            requireActivity(),
                            false
                        )
                        db.tvTitle.textColorResource = R.color.white
                        db.tvTitle.text = "福利"
                    }
                    AppBarState.COLLAPSED -> {//完全关闭
                        StatusBarHelper.setStatusBarDarkFont(
                            requireActivity(),
                            true
                        )
                        db.tvTitle.textColorResource = R.color.font_33
                        db.tvTitle.text = "福利"
                    }
                    AppBarState.INTERMEDIATE -> {//中间状态
                        StatusBarHelper.setStatusBarDarkFont(
                            requireActivity(),
                            true
                        )
                        db.tvTitle.textColorResource = R.color.font_33
                        db.tvTitle.text = ""
                        db.toolbar.backgroundColorResource = android.R.color.transparent
                    }
                }
            }
        }.also { appBarListener = it })
        // Clearing has to come before the attach at the end. Attach adds the mediator's own
        // tab-selected listener that switches pager pages, and clearing after it would remove that
        // listener.
        db.tabLayout.clearOnTabSelectedListeners()
        db.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Each state swaps in a newly inflated view rather than editing the current one.
            // Selected and reselected tabs get 18 sp bold text with the indicator view shown.
            // Unselected tabs get 14 sp text with the indicator invisible, so it still takes its
            // space.
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView = null
                val tabView = DataBindingUtil.inflate<TablayoutWealTextBinding>(
                    LayoutInflater.from(requireContext()),
                    R.layout.tablayout_weal_text, null, false
                )
                tabView.tv.textSize = 18f
                tabView.view.setVisible(true)
                tabView.tv.text = tab.text
                tabView.tv.typeface = Typeface.DEFAULT_BOLD
                tab.customView = tabView.root
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView = null
                val tabView = DataBindingUtil.inflate<TablayoutWealTextBinding>(
                    LayoutInflater.from(requireContext()),
                    R.layout.tablayout_weal_text, null, false
                )
                tabView.tv.text = tab.text
                tabView.tv.textSize = 14f
                tabView.view.visibility = View.INVISIBLE
                tab.customView = tabView.root
            }

            // Reselection repeats the selected styling, so tapping the current tab keeps the same
            // look.
            override fun onTabReselected(tab: TabLayout.Tab) {
                tab.customView = null
                val tabView = DataBindingUtil.inflate<TablayoutWealTextBinding>(
                    LayoutInflater.from(requireContext()),
                    R.layout.tablayout_weal_text, null, false
                )
                tabView.tv.textSize = 18f
                tabView.tv.typeface = Typeface.DEFAULT_BOLD
                tabView.view.setVisible(true)
                tabView.tv.text = tab.text
                tab.customView = tabView.root
            }
        })
        // Attaching fills the tab strip from the pager and runs the title callback above once per
        // page.
        mediator?.attach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the fragment framework adds the returned root to its
        // container.
        db = FragmentWealV3Binding.inflate(inflater)
        return db.root
    }

    /**
     * Reloads on both hide and show, since hidden is never checked. Each reload sends a new
     * request and rebuilds the tabs.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        loadData()
    }

    /**
     * The grids are configured once per created view, and loadData then fills them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        loadData()
    }

    /**
     * Binds four row layouts, chosen by the item type each WealDoing reports. Type 0 is a shortcut
     * strip, 1 a function grid, 2 a layout with nothing bound, and 3 a titled row with time and
     * image that opens BrowserActivity.
     */
    inner class Adapter(beans: ArrayList<WealDoing>) :
        BaseMultiItemQuickAdapter<WealDoing, BaseViewHolder>(beans) {
        init {
            addItemType(0, R.layout.item_weal0)
            addItemType(1, R.layout.item_weal1)
            addItemType(2, R.layout.item_weal2)
            addItemType(3, R.layout.item_weal3)
        }

        override fun convert(holder: BaseViewHolder, item: WealDoing) {
            when (holder.itemViewType) {
                0 -> {
                    val tvTask: TextView = holder.getView(R.id.tvTask)
                    val tvPointMall: TextView = holder.getView(R.id.tvPointMall)
                    val tvDeal: TextView = holder.getView(R.id.tvDeal)
                    val rev: RecyclerView = holder.getView(R.id.rev)
                    // With no nav entries, the three fixed text links are shown and the list is
                    // hidden. Each link opens its screen only after requireLogin returns true.
                    if (item.nav.isNullOrEmpty()) {
                        tvTask.setVisible(true)
                        tvPointMall.setVisible(true)
                        tvDeal.setVisible(true)
                        rev.setVisible(false)
                        tvTask.setOnClickListener {
                            if (this@WealFragment.requireLogin()) {
                                AnswerActivity.start(context)
                            }
                        }
                        tvPointMall.setOnClickListener {
                            if (this@WealFragment.requireLogin()) {
                                RecoverActivity.start(context)
                            }
                        }
                        tvDeal.setOnClickListener {
                            if (this@WealFragment.requireLogin()) {
                                requireActivity().startActivity<TaskCenterActivity>()
                            }
                        }
                    } else {
                        tvTask.setVisible(false)
                        tvPointMall.setVisible(false)
                        tvDeal.setVisible(false)
                        rev.setVisible(true)
                        // At most three entries are shown, one grid column each. Five entries give
                        // subList(0, 3) and three columns, while two entries give two columns. The
                        // empty case never reaches this branch, which matters because a
                        // GridLayoutManager with zero columns throws.
                        val items: MutableList<Nav> = if (item.nav.size > 3) {
                            item.nav.subList(0, 3)
                        } else {
                            item.nav.toMutableList()
                        }
                        rev.layoutManager = GridLayoutManager(requireContext(), items.size)
                        rev.adapter = WealNavAdapter(R.layout.item_weal_top, items)
                    }
                }
                1 -> {
                    val functions: RecyclerView = holder.getView(R.id.rvWealFun)
                    // A new non-scrolling four-column layout manager and a new NavAdapter are
                    // created every time this row is bound.
                    functions.layoutManager =
                        object : GridLayoutManager(requireContext(), 4) {
                            override fun canScrollHorizontally(): Boolean {
                                return false
                            }

                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                    functions.adapter =
                        NavAdapter(
                            R.layout.item_frag_me_function,
                            item.nav
                        )
                }
                // Nothing is bound; the row shows its layout as inflated.
                2 -> {
                }
                3 -> {
                    // The time line is the addedTime string, a colon, then the item's time. A
                    // click opens BrowserActivity with the item's title and a URL made by
                    // appending the id to wealDetailUrl, so id 42 gives wealDetailUrl followed by
                    // 42.
                    holder
                        .setText(R.id.tvTitle, item.title)
                        .setText(
                            R.id.tvTime, "${getString(R.string.addedTime)}: ${item.time}"
                        )
                    val ivImage: ImageView = holder.getView(R.id.ivImage)
                    ivImage.loadImage(requireActivity(), item.image)
                    holder.itemView.setOnClickListener {
                        requireActivity().startActivity<BrowserActivity>(
                            AppConstants.TITLE to item.title,
                            AppConstants.URL to ApiUrls.wealDetailUrl + item.id
                        )
                    }
                }
            }
        }
    }

    /**
     * Binds each top entry into its data-bound layout. A click opens the entry through openNav
     * with no login check, unlike WealNavAdapter.
     */
    private inner class TopAdapter :
        BaseQuickAdapter<Nav, BaseDataBindingHolder<ItemWealTopBinding>>(R.layout.item_weal_top) {
        override fun convert(holder: BaseDataBindingHolder<ItemWealTopBinding>, item: Nav) {
            holder.dataBinding?.setData(item)
            holder.dataBinding?.root?.setOnClickListener {
                openNav(context, item)
            }
        }
    }
}
