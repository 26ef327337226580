/*
 * Builds the recommendation home screen as one vertical RecyclerView whose rows are
 * HomeV3MultiItem entries, each tagged with an itemType that picks a layout and a branch of
 * Adapter.convert. loadHomeData refills the items list from HomeRequest.getHome in a fixed order,
 * skipping empty sections, then redraws the whole list. It runs on every resume and on each pull
 * to refresh. Each row type sets up its own nested list with one of the private child adapters,
 * whose taps open game detail, category or navigation targets. Video playback through
 * GSYVideoManager is paused when the fragment pauses and when a refresh begins.
 */
package com.tellerel.core.fragments.v3

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.elvonex.core.beans.Fenlei
import com.elvonex.core.beans.Game1
import com.elvonex.core.beans.GongNeng
import com.elvonex.core.beans.Guanfangtuijian
import com.elvonex.core.beans.HomeV3MultiItem
import com.elvonex.core.beans.Nav
import com.elvonex.core.beans.Slide
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.requests.HomeRequest
import com.tellerel.core.R
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.activities.GiftActivity
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.activities.OtherSortActivity
import com.tellerel.core.activities.RankActivity
import com.tellerel.core.activities.ServerActivity
import com.tellerel.core.adapters.BannerImageAdapter
import com.tellerel.core.adapters.GameListAdapter
import com.tellerel.core.adapters.NewsScrollAdapter
import com.tellerel.core.adapters.TagAdapter
import com.tellerel.core.adapters.v3.BorderGameAdapter
import com.tellerel.core.databinding.HomeImgBinding
import com.tellerel.core.databinding.GongNengItemBinding
import com.tellerel.core.databinding.IncludeTuiBinding
import com.tellerel.core.databinding.RecomTui3Binding
import com.tellerel.core.uis.AutoScrollView
import com.tellerel.core.uis.RecyclerViewAtViewPager2
import com.tellerel.core.utils.AppRouter
import com.tellerel.core.utils.DensityUtils
import com.tellerel.core.utils.ImageLoader
import com.tellerel.core.utils.NavActions
import com.tellerel.core.utils.ViewUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.zhpan.bannerview.BannerViewPager
import net.center.blurview.ShapeBlurView
import org.jetbrains.anko.dip
import org.jetbrains.anko.support.v4.startActivity

class HomeRecomFragment : BaseFragment2() {

    /**
     * Row data handed to the adapter at construction; loadHomeData clears and refills it, so its
     * order is the order of rows on screen.
     */
    private val items = arrayListOf<HomeV3MultiItem>()
    /**
     * Created together with the fragment, before any view exists; it only builds rows once rvRecom
     * asks for them.
     */
    private val adapter = Adapter(items)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; onViewCreated then looks up srlRoot and rvRecom in this
        // layout.
        return inflater.inflate(R.layout.fragment_homerecom, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared video manager so nothing keeps playing while the fragment is not in
        // front.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first one right after onViewCreated, so coming
        // back from another screen refetches the home data.
        loadHomeData()
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.srlRoot)
        // A pull to refresh pauses video first, because the reload rebinds every row.
        refreshLayout.setOnRefreshListener {
            GSYVideoManager.onPause()
            loadHomeData()
        }
        //主布局管理器
        val layoutManager = LinearLayoutManager(requireContext())
        val rvRecom = view.findViewById<RecyclerView>(R.id.rvRecom)
        rvRecom.layoutManager = layoutManager
        // The adapter is set once here; later reloads only change items and notify it.
        rvRecom.adapter = adapter
        // Runs on every scroll step and starts or stops the banner's auto paging from the first
        // visible row.
        rvRecom.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var lastVisible = 0
            var firstVisible = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //获取屏幕上第一个和最后一个可见的条目索引
                firstVisible = layoutManager.findFirstVisibleItemPosition()
                lastVisible = layoutManager.findLastVisibleItemPosition()
                // getViewByPosition gives null when row 0 is not bound, and run is then skipped;
                // any exception from the lookup or the cast is swallowed, so this listener does
                // not break scrolling.
                kotlin.runCatching {
                    adapter.getViewByPosition(0, R.id.banner)?.run {
                        val banner = this as BannerViewPager<*>
                        // The banner turns its pages only while row 0 is the first visible row.
                        if (firstVisible != 0) {
                            banner.stopLoop()
                        } else {
                            banner.startLoop()
                        }
                    }
                }
            }
        })
        // Keeps up to 50 off-screen rows bound, so scrolling back reattaches them without calling
        // convert again and the banner and nested lists are not rebuilt.
        rvRecom.setItemViewCacheSize(50)
        // Shows the spinner from the start; loadHomeData, reached through onResume right after,
        // sets it back to false.
        refreshLayout.isRefreshing = true
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadHomeData() {
        // Rows are added in this order when their section is non-empty: slide (0), fanli_news (9),
        // gongneng (8), tuijian (5), main_slide (10), first game list (7), guanfangtuijian (6),
        // the other game lists (7), fenlei (4).
        HomeRequest.getHome {
            // The callback gets the response as its receiver; it is kept as home because items.run
            // below rebinds this to the list.
            val home = this
            items.run {
                // Clears before refilling, so a reload replaces the rows instead of adding to
                // them.
                clear()
                if (!home.slide.isNullOrEmpty()) {
                    add(HomeV3MultiItem(slide = home.slide, itemType = 0))
                }
                if (!home.fanli_news.isNullOrEmpty()) {
                    add(HomeV3MultiItem(itemType = 9, fanli_news = home.fanli_news))
                }
                if (!home.gongneng.isNullOrEmpty()) {
                    add(HomeV3MultiItem(itemType = 8, gongneng = home.gongneng))
                }
                if (!home.tuijian.isNullOrEmpty()) {
                    add(HomeV3MultiItem(tuijian = home.tuijian, itemType = 5))
                }

                if (!home.main_slide.isNullOrEmpty()) {
                    add(HomeV3MultiItem(itemType = 10, main_slide = home.main_slide))
                }
                //有游戏列表
                kotlin.runCatching {
                    if (!home.game.isNullOrEmpty()) {
                        add(HomeV3MultiItem(tuijian = home.game[0], itemType = 7, fenlei1 = home.fenlei[0]))
                        // Both heads are removed together so the loop below still pairs game[i]
                        // with fenlei[i].
                        home.fenlei.removeAt(0)
                        home.game.removeAt(0)
                    }
                }


                if (!home.guanfangtuijian.isNullOrEmpty()) {
                    add(HomeV3MultiItem(guanfangtuijian = home.guanfangtuijian, itemType = 6))
                }
                // Worked example with 3 game lists and 4 categories: the block above shows game 0
                // with category 0 and drops both, then here game 1 and game 2, now at indexes 0
                // and 1, pair with categories 1 and 2.
                home.game.forEachIndexed { index, games ->
                    add(HomeV3MultiItem(tuijian = games, itemType = 7, fenlei1 = home.fenlei[index]))
                }

                // The category grid gets what is left of fenlei after its first entry was removed,
                // e.g. categories 1 to 3 in the example above.
                if (!home.fenlei.isNullOrEmpty()) {
                    add(HomeV3MultiItem(fenlei = home.fenlei, itemType = 4))
                }
                // A full redraw, because rows may have changed at any position.
                adapter.notifyDataSetChanged()
            }
        }
        // Stops the spinner; requireView needs the view to exist, which holds both when called
        // from onResume and from the refresh listener.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlRoot).isRefreshing = false
    }


    /**
     * Maps each itemType to a layout and binds it in convert; types 4 to 7 share one section
     * layout and differ only in title, icon and nested adapter.
     */
    inner class Adapter(beans: ArrayList<HomeV3MultiItem>) :
        BaseMultiItemQuickAdapter<HomeV3MultiItem, BaseViewHolder>(beans) {

        init {
            addItemType(0, R.layout.item_home_recom_banner)//轮播图
            addItemType(1, R.layout.item_home_recom_function)
            addItemType(2, R.layout.item_home_recom_recom)
            addItemType(3, R.layout.item_home_recom_game)
            addItemType(4, R.layout.item_home_recom_tui)//分类
            addItemType(5, R.layout.item_home_recom_tui)
            addItemType(6, R.layout.item_home_recom_tui)
            addItemType(7, R.layout.item_home_recom_tui)
            addItemType(8, R.layout.item_home_recom_tui_gongneng)//功能
            addItemType(9, R.layout.item_autoscrollview)
            addItemType(10, R.layout.item_home_rev)
        }

        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: HomeV3MultiItem) {
            // Each branch sets its views and listeners again on every bind, because a holder can
            // come back with a different item of the same type.
            when (holder.itemViewType) {
                0 -> {
                    holder.getView<BannerViewPager<Slide>>(R.id.banner).apply {
                        // The banner is tied to the fragment lifecycle. Taps map the page position
                        // back to item.slide to open that game.
                        setLifecycleRegistry(this@HomeRecomFragment.lifecycle).setOnPageClickListener(object : BannerViewPager.OnPageClickListener {
                            override fun onPageClick(clickedView: View?, position: Int) {
                                AppRouter.openGameDetail(this@Adapter.context, item.slide[position].gid)
                            }
                        }).setAdapter(BannerImageAdapter(this@Adapter.context)).setInterval(5000)
                            .setPageMargin(this@HomeRecomFragment.requireActivity().dip(10))
                            .setRevealWidth(this@HomeRecomFragment.requireActivity().dip(10))
                            .setPageStyle(8).create(item.slide)
                    }
                }
                1 -> {
                    // Servers and ranking open directly, while the gift screen opens only after
                    // AppRouter.checkLogin passes for this fragment.
                    holder.getView<ConstraintLayout>(R.id.ll1).setOnClickListener {
                        this@HomeRecomFragment.startActivity<ServerActivity>()
                    }

                    holder.getView<ConstraintLayout>(R.id.ll2).setOnClickListener {
                        if (AppRouter.checkLogin(this@HomeRecomFragment)) {
                            this@HomeRecomFragment.startActivity<GiftActivity>()
                        }
                    }

                    holder.getView<ConstraintLayout>(R.id.ll3).setOnClickListener {
                        this@HomeRecomFragment.startActivity<RankActivity>()
                    }
                }
                2 -> {
                    val ivGameIcon = holder.getView<ImageView>(R.id.ivGameIcon)
                    val tvGameName = holder.getView<TextView>(R.id.tvGameName)
                    val tvGameType = holder.getView<TextView>(R.id.tvGameType)
                    val tvDetail = holder.getView<TextView>(R.id.tvDetail)
                    val bq = holder.getView<RecyclerView>(R.id.bq)
                    ImageLoader.load(
                        ivGameIcon,
                        item.tuijianOther.icon
                    )
                    tvGameName.text = item.tuijianOther.name
                    // Point and type are joined by two spaces, e.g. "8.5" and "RPG" give "8.5
                    // RPG".
                    tvGameType.text =
                        item.tuijianOther.point + "  " + item.tuijianOther.type
                    bq.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    bq.adapter = TagAdapter(R.layout.bq_item, item.tuijianOther.biaoqian)
                    // The whole row opens the game by its gid.
                    holder.itemView.setOnClickListener {
                        AppRouter.openGameDetail(this@HomeRecomFragment, item.tuijianOther.gid)
                    }
                }
                3 -> {
                    val ivGameIcon = holder.getView<ImageView>(R.id.ivGameIcon)
                    val ivTopBg = holder.getView<RoundedImageView>(R.id.ivTopBg)
                    val cl1 = holder.getView<ConstraintLayout>(R.id.cl1)
                    val tvGameName = holder.getView<TextView>(R.id.tvGameName)
                    val tvGameType = holder.getView<TextView>(R.id.tvGameType)
                    val tv1 = holder.getView<TextView>(R.id.tv1)
                    val tvDetail = holder.getView<TextView>(R.id.tvDetail)
                    val bq = holder.getView<RecyclerView>(R.id.bq)
                    val rvList = holder.getView<RecyclerView>(R.id.rvList)
                    ImageLoader.load(
                        ivGameIcon,
                        item.tuijianOther.icon
                    )
                    ImageLoader.load(
                        ivTopBg,
                        item.tuijianOther.image
                    )
                    tvGameName.text = item.tuijianOther.name
                    tv1.text = item.gameTop
                    tvGameType.text =
                        item.tuijianOther.point + "  " + item.tuijianOther.type
                    bq.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    bq.adapter = TagAdapter(R.layout.bq_item, item.tuijianOther.biaoqian)
                    // The detail button, the header block and the top image all open the same
                    // game.
                    tvDetail.setOnClickListener {
                        AppRouter.openGameDetail(this@HomeRecomFragment, item.tuijianOther.gid)
                    }
                    cl1.setOnClickListener {
                        AppRouter.openGameDetail(this@HomeRecomFragment, item.tuijianOther.gid)
                    }
                    ivTopBg.setOnClickListener {
                        AppRouter.openGameDetail(this@HomeRecomFragment, item.tuijianOther.gid)
                    }
                    // This nested list never scrolls by itself, so drags inside it scroll the
                    // outer home list.
                    rvList.layoutManager = object : LinearLayoutManager(requireContext()) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }

                        override fun canScrollHorizontally(): Boolean {
                            return false
                        }
                    }
                    rvList.adapter = BorderGameAdapter(R.layout.item_game_border, item.game1)
                }
                4 -> {
                    holder.getView<ImageView>(R.id.v1).setImageResource(R.drawable.icon_home_title3)
                    holder.getView<TextView>(R.id.tv1).text = getString(R.string.otherHotCategory)
                    holder.getView<RecyclerView>(R.id.rvList).apply {
                        // Flexbox rows wrap, so category chips flow left to right and start a new
                        // line when one is full.
                        layoutManager = FlexboxLayoutManager(
                            this@Adapter.context, FlexDirection.ROW, FlexWrap.WRAP
                        )
                        adapter = SortAdapter(R.layout.item_home_recom_sort_item, item.fenlei)
                    }
                }
                5 -> {
                    holder.getView<TextView>(R.id.tv1).text = "重磅推荐"
                    holder.getView<TextView>(R.id.tag).text = "不能错过的精品游戏"
                    holder.getView<ImageView>(R.id.v1)
                        .setImageResource(R.drawable.icon_home_title1)
                    holder.getView<RecyclerView>(R.id.rvList).apply {
                        // Clears the background tint only in this branch; types 4, 6 and 7 use the
                        // same layout and leave it as it is.
                        holder.getView<ConstraintLayout>(R.id.content).backgroundTintList = null
                        // Two columns, so 5 games make 3 rows; scrolling is turned off as in the
                        // other nested lists.
                        layoutManager = object : GridLayoutManager(this@Adapter.context, 2) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }

                            override fun canScrollHorizontally(): Boolean {
                                return false
                            }
                        }
                        adapter = RecomGameAdapter(item.tuijian)
                    }
                }
                6 -> {
                    holder.getView<TextView>(R.id.tv1).text = "官方推荐"
                    holder.getView<ImageView>(R.id.v1)
                        .setImageResource(R.drawable.icon_home_title2)
                    holder.getView<RecyclerView>(R.id.rvList).apply {
                        // A vertical list with one row per official pick that does not scroll on
                        // its own.
                        layoutManager = object : LinearLayoutManager(requireContext()) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }

                            override fun canScrollHorizontally(): Boolean {
                                return false
                            }
                        }
                        adapter = OfficialAdapter(item.guanfangtuijian)
                    }
                }
                7 -> {
                    // Title and icon come from the category paired with this game list in
                    // loadHomeData.
                    holder.getView<TextView>(R.id.tv1).text = item.fenlei1.name
                    ImageLoader.load(holder.getView<ImageView>(R.id.v1), item.fenlei1.icon)
                    holder.getView<RecyclerView>(R.id.rvList).apply {
                        layoutManager = object : LinearLayoutManager(requireContext()) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }

                            override fun canScrollHorizontally(): Boolean {
                                return false
                            }
                        }
                        // The second argument is this row's adapter position as text, e.g. "5" for
                        // the sixth row.
                        adapter = GameListAdapter(item.tuijian, holder.position.toString())
                    }
                }
                8 -> {
                    //功能
                    holder.getView<RecyclerView>(R.id.rvList).apply {
                        // Posts an empty task to this view's message queue before the layout
                        // manager and adapter are set; running it does nothing.
                        post(NoOpRunnable)
                        // Five columns, so 7 function entries lay out as a row of 5 and a row of
                        // 2.
                        layoutManager = GridLayoutManager(this@Adapter.context, 5)
                        adapter = GongNengAdapter(
                            item.gongneng
                        )
                    }
                }
                9 -> {
                    // 24 dp is converted to pixels before it is handed to NewsScrollAdapter.
                    holder.getView<AutoScrollView>(R.id.news_title).adapter = NewsScrollAdapter(
                        requireActivity(),
                        item.fanli_news,
                        DensityUtils.dpToPx(24)
                    )
                }
                10 -> {
                    // Holds one value per slide; the scroll listener below marks the shown slide
                    // with 1.
                    val indicators = arrayListOf<Int>()
                    val recyclerView = holder.getView<RecyclerViewAtViewPager2>(R.id.rev)
                    val revLin = holder.getView<RecyclerView>(R.id.revLin)
                    // attachToRecyclerView throws when the view already has a fling listener, so a
                    // rebound holder keeps the helper it got on its first bind instead of getting
                    // a second one.
                    if (recyclerView.onFlingListener == null) {
                        LinearSnapHelper().attachToRecyclerView(recyclerView)
                    }
                    recyclerView.layoutManager =
                        LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                    revLin.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                    recyclerView.adapter = NavAdapter(item.main_slide)
                    //是否需要开启指示器
                    ViewUtils.setVisible(revLin, item.main_slide.size > 1)
                    // Fills the list with one 0 per slide; with a single slide it holds one 0, but
                    // the strip is hidden.
                    repeat(item.main_slide.size) {
                        indicators.add(0)
                    }
                    // The same list is passed twice, once as indicators and once as the row data.
                    val indicatorAdapter = IndicatorAdapter(
                        this@HomeRecomFragment, indicators, R.layout.item_home_line_img, indicators
                    )
                    revLin.adapter = indicatorAdapter
                    // A rebind swaps the listener of the last bind (kept in the view's tag) for
                    // this one; the snap helper's own listener stays. On scroll the first visible
                    // page becomes 1 and the rest 0, e.g. with 3 pages at page 1 the list is
                    // [0,1,0].
                    (recyclerView.tag as? RecyclerView.OnScrollListener)?.let { recyclerView.removeOnScrollListener(it) }
                    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            // This is the horizontal linear layout manager set on the slide list
                            // above.
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            //修改指示器的显示
                            val firstPosition = layoutManager.findFirstVisibleItemPosition()
                            // All marks are reset first, so only one dash is drawn wide at a time.
                            for (i in 0 until indicators.size) {
                                indicators[i] = 0
                            }
                            indicators[firstPosition] = 1
                            // Redraws every dash, since the previous mark could be on any row.
                            indicatorAdapter.notifyDataSetChanged()
                        }
                    }.also { recyclerView.tag = it })
                }
            }
        }
    }

    //子adapter区域
    private inner class SortAdapter(layoutId: Int, beans: ArrayList<Fenlei>) :
        BaseQuickAdapter<Fenlei, BaseViewHolder>(layoutId, beans) {
        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: Fenlei) {
            holder.setText(R.id.tv1, item.name)
            // Opens the category screen with the entry's id as the "type" extra and its name as
            // the "name" extra.
            holder.itemView.setOnClickListener {
                this@HomeRecomFragment
                    .startActivity<OtherSortActivity>("type" to item.id, "name" to item.name)
            }
        }
    }

    private inner class RecomGameAdapter(beans: ArrayList<Game1>) :
        BaseQuickAdapter<Game1, BaseDataBindingHolder<IncludeTuiBinding>>(R.layout.include_tui, beans) {
        override fun convert(holder: BaseDataBindingHolder<IncludeTuiBinding>, item: Game1) {
            // dataBinding is nullable; when it is null, nothing is bound or wired for this row.
            holder.dataBinding?.let {
                it.setData(item)
                it.root.setOnClickListener {
                    // Opens detail by the game's id, while the banner and game list rows go
                    // through AppRouter with gid.
                    GameDetailActivity1.start(
                        requireContext(),
                        item.id
                    )
                }
                // A rectangle blur behind the row.
                it.blurView?.refreshView(ShapeBlurView.build().setBlurMode(0))
            }
        }
    }

    private inner class OfficialAdapter(beans: ArrayList<Guanfangtuijian>) :
        BaseQuickAdapter<Guanfangtuijian, BaseDataBindingHolder<RecomTui3Binding>>(
            R.layout.item_home_recom_tui3,
            beans
        ) {
        override fun convert(holder: BaseDataBindingHolder<RecomTui3Binding>, item: Guanfangtuijian) {
            holder.dataBinding?.apply {
                //view是binding的root对象
                root.setOnClickListener {
                    GameDetailActivity1.start(
                        requireContext(),
                        item.id
                    )
                }
                setData(item)
                // Three spaces separate point, type and size, e.g. "9.0", "RPG" and "1.2GB" give
                // "9.0   RPG   1.2GB".
                tvType.text = item.point + "   " + item.type + "   " + item.size
                rb.setGrade(item.tuijianzhishu)
                rb.isEnabled = false
            }
        }
    }

    private inner class GongNengAdapter(beans: ArrayList<GongNeng>) :
        BaseQuickAdapter<GongNeng, BaseDataBindingHolder<GongNengItemBinding>>(
            R.layout.item_home_recom_gongneng, beans
        ) {
        override fun convert(
            holder: BaseDataBindingHolder<GongNengItemBinding>, item: GongNeng
        ) {
            holder.setIsRecyclable(true)
            holder.dataBinding?.setData(item)
            holder.itemView.setOnClickListener {
                // Builds a Nav from the tapped entry so it can go through NavActions.open, the
                // same path the image slides use.
                val nav = Nav()
                nav.name = item.name
                nav.type = item.type
                nav.icon = item.icon
                nav.login = item.login
                nav.url = item.url
                // Only an exact match on type 0 and this name opens MainActivity's welfare page
                // instead; the context must be a MainActivity for the cast.
                if (nav.type == 0 && nav.name == "更多福利") {
                    (context as MainActivity).showWelfarePage()
                } else {
                    NavActions.open(context, nav)
                }
            }
        }
    }

    private inner class NavAdapter(nav: ArrayList<Nav>) :
        BaseQuickAdapter<Nav, BaseDataBindingHolder<HomeImgBinding>>(R.layout.item_home_img, nav) {
        override fun convert(holder: BaseDataBindingHolder<HomeImgBinding>, item: Nav) {
            holder.dataBinding?.setData(item)
            // Every bound slide has login set to 1 before it can be tapped, so NavActions.open
            // receives it with login 1.
            item.login = 1
            holder.dataBinding?.image?.setOnClickListener {
                NavActions.open(context, item)
            }
        }
    }
}
