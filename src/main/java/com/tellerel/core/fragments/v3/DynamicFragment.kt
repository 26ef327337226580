/*
 * Shows a refreshable, paged feed of dynamics mixed with recommended game cards, under an optional
 * horizontal header of group chips. onViewCreated wires swipe refresh, load-more and a login
 * event, and each reload runs loadTopBanner and refreshDynamics; page 1 results go through
 * addDynamicsWithGames, which interleaves games, while later pages are appended plainly. The page
 * field is shared by the load-more listener and loadPage, which rolls it back on failure.
 * DynamicAdapter binds item type 0 as a DynamicBean and type 1 as a DynamicGameBean, and a like
 * tap flips local counts and then rebinds only the like counter through a payload.
 */
package com.tellerel.core.fragments.v3

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.beans.DynamicBean
import com.elvonex.core.beans.DynamicGameBean
import com.elvonex.core.beans.TuiQunBean as QunBean
import com.elvonex.core.config.AppConstants
import com.elvonex.core.requests.CommunityRequest
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.activities.PingLunDetailActivity
import com.tellerel.core.activities.PinglunActivity
import com.tellerel.core.adapters.GameBannerAdapter as BannerImageAdapter
import com.tellerel.core.databinding.FragQuanziDynamicBinding
import com.tellerel.core.databinding.ItemDynamicBinding
import com.tellerel.core.databinding.ItemDynamicGameBinding
import com.tellerel.core.databinding.ItemQuanziTopBinding
import com.tellerel.core.databinding.ItemRevBinding
import com.tellerel.core.utils.AppRouter
import com.tellerel.core.utils.DisplayUtils
import com.tellerel.core.utils.ViewColorUtils
import com.tellerel.core.utils.setupVideo
import com.tellerel.core.utils.ViewUtils
import com.littlejerk.rvdivider.builder.XGridBuilder
import com.shuyu.gsyvideoplayer.GSYVideoManager

import org.jetbrains.anko.backgroundResource

class DynamicFragment : BaseFragment2() {
    companion object {
        /**
         * Attaches an empty Bundle so arguments is non-null for this fragment.
         */
        fun newInstance(): DynamicFragment {
            val args = Bundle()
            val fragment = DynamicFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreateView; every method below that touches views assumes onCreateView has already
     * run.
     */
    private lateinit var binding: FragQuanziDynamicBinding
    /**
     * The header row, inflated once per view without a parent; loadTopBanner attaches its root to
     * the adapter as a header and reuses it on later loads.
     */
    private lateinit var topView: ItemRevBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.frag_quanzi_dynamic,
            container,
            false
        )
        topView = ItemRevBinding.inflate(layoutInflater)
        // The owner is the activity, not the view lifecycle, so bindings stay tied to the
        // activity.
        binding.lifecycleOwner = requireActivity()
        return binding.root
    }

    override fun onPause() {
        // Pauses the shared video player before the base pause, so a playing feed video stops when
        // the fragment leaves the foreground.
        GSYVideoManager.onPause()
        super.onPause()
    }

    /**
     * Backing list handed to DynamicAdapter; it is declared above dynamicAdapter so it already
     * exists when that property initializer constructs the adapter.
     */
    var items = arrayListOf<MultiItemEntity>()

    /**
     * Built in onViewCreated and read with !! during image binding, which only happens after the
     * adapter is attached there.
     */
    var itemDecoration: XGridBuilder? = null
    private var needRefresh = false
    /**
     * The last page asked for through load-more; 1 means only the first page is shown.
     */
    private var page = 1
    private val dynamicAdapter = DynamicAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One builder is kept, and each image grid gets its own decoration from build().
        itemDecoration = XGridBuilder(requireContext())
            .setSpacing(3f)
            .setColor(Color.BLUE)
            .setVLineColor(Color.WHITE)
            .setHLineColor(Color.WHITE)
            .setIncludeEdge(false)
            .setVerticalIncludeEdge(true)
        with(binding) {
            rev.layoutManager = LinearLayoutManager(requireContext())
            rev.adapter = dynamicAdapter
            // Resets paging and hides the spinner at once instead of waiting for the requests to
            // finish.
            swipe.setOnRefreshListener {
                page = 1
                swipe.isRefreshing = false
                loadTopBanner()
                refreshDynamics()
            }
            ivPublish.setOnClickListener {
                PinglunActivity.start(requireActivity())
            }
        }
        loadTopBanner()
        refreshDynamics()
        dynamicAdapter.loadMoreModule.setOnLoadMoreListener {
            // page is advanced before the request; loadPage rolls it back if it returns null.
            page++
            loadPage(page)
        }

        // Observed with the view as owner, so the callback goes with this fragment's view when the
        // fragment is replaced or its view is made again while the activity stays.
        LiveEventBus.get<Boolean>("login").observe(viewLifecycleOwner, {
            if (it) {
                refreshDynamics()
                loadTopBanner()
            }
        })
    }

    /**
     * Clears the list, then always requests page 1 whatever page holds; on a null result the list
     * stays empty.
     */
    fun refreshDynamics() {
        dynamicAdapter.setNewInstance(null)
        CommunityRequest.getDynamics(1) {
            if (it != null) {
                dynamicAdapter.loadMoreModule.loadMoreComplete()
                // Uses the page number reported by the server; once it reaches max_p, load-more is
                // ended and its end view hidden by the second call with true.
                if (it.p >= it.max_p) {
                    dynamicAdapter.loadMoreModule.loadMoreEnd()
                    dynamicAdapter.loadMoreModule.loadMoreEnd(true)
                }
                addDynamicsWithGames(it.data)
            }
        }
    }

    /**
     * Unlike refreshDynamics, compares the requested p against max_p; with max_p 3, loading p 3
     * ends paging. Only p 1 gets games mixed in; later pages are appended as plain dynamics.
     */
    fun loadPage(p: Int = 1) {
        CommunityRequest.getDynamics(p) {
            if (it != null) {
                dynamicAdapter.loadMoreModule.loadMoreComplete()
                if (p >= it.max_p) {
                    dynamicAdapter.loadMoreModule.loadMoreEnd()
                    dynamicAdapter.loadMoreModule.loadMoreEnd(true)
                }
                if (p == 1) {
                    addDynamicsWithGames(it.data)
                } else {
                    dynamicAdapter.addData(it.data)
                }
            } else {
                // A failed page is asked for again on a tap of the load-more row.
                page--
                dynamicAdapter.loadMoreModule.loadMoreFail()
            }
        }
    }

    // After every third dynamic, one recommended game is inserted
    fun addDynamicsWithGames(dynamics: ArrayList<DynamicBean>) {
        // Nothing is added until the recommended games arrive, so the dynamics and their games
        // land together, after any rows already in the list. With 7 dynamics and 2 games the rows
        // become D0 D1 D2 G0 D3 D4 D5 G1 D6.
        CommunityRequest.getRecommendGames { games ->
            var j = 0
            for (i in dynamics.indices) {
                dynamicAdapter.addData(dynamics[i])
                // Inserts a game after dynamic indices 2, 5, 8 and so on, so one follows each full
                // run of three. Each recommended game is inserted at most once, while games are
                // left. A null or empty game list adds the dynamics alone.
                if ((i + 1) % 3 == 0 && games != null && j < games.size) {
                    // Type 1 makes DynamicAdapter pick the game layout for this entity.
                    games[j].itemType = 1
                    dynamicAdapter.addData(games[j])
                    j++
                }
            }
        }
    }

    /**
     * Fetches the group list and either updates, removes or creates the header above the feed.
     */
    fun loadTopBanner() {
        CommunityRequest.getGroups {
            // Once the header exists, a later result only replaces the chip data; a null or empty
            // result removes the header.
            if (dynamicAdapter.hasHeaderLayout() && !it.isNullOrEmpty()) {
                topAdapter.setNewInstance(it)
            } else if (it == null || it.isEmpty()) {
                dynamicAdapter.removeAllHeaderView()
            } else {
                with(topView.rev) {
                    backgroundResource = R.drawable.bg_dynamic_top
                    layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                    adapter = topAdapter
                    // Existing headers are cleared first so repeated calls never stack a second
                    // copy of the header.
                    dynamicAdapter.removeAllHeaderView()
                    dynamicAdapter.addHeaderView(topView.root)
                }
                topAdapter.setNewInstance(it)
            }
        }
    }

    /**
     * Created with the fragment, so loadTopBanner can hand it data even before the header is
     * attached.
     */
    private val topAdapter = TopAdapter()

    private inner class TopAdapter : BaseQuickAdapter<QunBean, BaseDataBindingHolder<ItemQuanziTopBinding>>(
        R.layout.item_quanzi_top
    ) {
        override fun convert(holder: BaseDataBindingHolder<ItemQuanziTopBinding>, item: QunBean) {
            holder.dataBinding?.run {
                setData(item)
            }
            // The chip opens BrowserActivity with the group's name as title and its url, but only
            // when AppRouter.checkLogin passes.
            holder.itemView.setOnClickListener {
                if (AppRouter.isLogin()) {
                    needRefresh = true
                }
                if (AppRouter.checkLogin(this@DynamicFragment)) {
                    val pairs = arrayOf(
                        AppConstants.TITLE to item.name,
                        AppConstants.URL to item.url
                    )
                    DisplayUtils.startActivity(requireActivity(), BrowserActivity::class.java, *pairs)
                }
            }
        }
    }

    /**
     * Two view types share one holder type; convert casts the data binding to the layout that
     * matches the item type.
     */
    inner class DynamicAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseDataBindingHolder<ViewDataBinding>>(items), LoadMoreModule {

        /**
         * Keeps the holder, not a position, so the position is read when the like request returns.
         */
        inner class ZanClickListener(
            private val bean: DynamicBean,
            private val holder: BaseDataBindingHolder<*>
        ) :
            View.OnClickListener {

            override fun onClick(v: View?) {
                if (AppRouter.checkLogin(this@DynamicFragment))
                    CommunityRequest.zan(bean.id, callback = ZanCallback())
            }

            /**
             * Flips the local like state: zan 5 with is_zan 0 becomes zan 6 with is_zan 1, and the
             * reverse undoes it. The payload R.id.tvZan routes the rebind to the payload convert,
             * which redraws only the counter and icon. Any exception thrown inside is caught and
             * dropped by runCatching.
             */
            inner class ZanCallback : (Boolean) -> Unit {
                override fun invoke(result: Boolean) {
                    runCatching {
                        if (bean.is_zan == 0) {
                            bean.zan++
                            bean.is_zan = 1
                        } else {
                            bean.zan--
                            bean.is_zan = 0
                        }
                        notifyItemChanged(holder.position, R.id.tvZan)
                    }
                }
            }
        }

        /**
         * Sets the user name color and text; it is posted to the name view so it runs on a later
         * pass of the main thread.
         */
        inner class UserNameUpdater(
            private val itemBinding: ItemDynamicBinding,
            private val bean: DynamicBean
        ) : Runnable {
            override fun run() {
                ViewColorUtils.applyColor(itemBinding.tvUserName, bean.color)
                itemBinding.tvUserName.text = bean.pet_name
            }
        }

        /**
         * The keys 0 and 1 must match the itemType values set on beans and in
         * addDynamicsWithGames.
         */
        init {
            addItemType(0, R.layout.item_dynamic)
            addItemType(1, R.layout.item_dynamic_game)
        }


        /**
         * Full bind of one row; listeners are set again on each bind, so a recycled view never
         * keeps a previous item's handlers.
         */
        override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: MultiItemEntity) {
            when (item.itemType) {
                0 -> {
                    item as DynamicBean
                    with(holder.dataBinding as ItemDynamicBinding) {
                        setData(item)

                        root.setOnClickListener {
                            if (AppRouter.checkLogin(this@DynamicFragment))
                                PingLunDetailActivity.start(requireContext(), item)
                        }
                    }
                    with(holder.dataBinding as ItemDynamicBinding) {
                        tvZan.text = item.zan.toString()
                        tvZan.setOnClickListener(ZanClickListener(item, holder))
                        // The icon follows is_zan: 0 shows the unliked drawable, any other value
                        // the liked one.
                        if (item.is_zan == 0) {
                            val top =
                                resources.getDrawable(R.drawable.ic_nozan)
                            tvZan.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null)
                        } else {
                            val top =
                                resources.getDrawable(R.drawable.ic_zan1)
                            tvZan.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null)
                        }
                        // The tag shows only for the two known note texts; an empty or other note
                        // hides it.
                        if (item.note.isNullOrEmpty()) {
                            ViewUtils.setVisible(tvTags, false)
                        } else {
                            ViewUtils.setVisible(tvTags, true)
                            if (item.note == "常驻玩家") {
                                tvTags.setTextColor(Color.parseColor("#FFFF5D5D"))
                                tvTags.setBackgroundResource(R.drawable.bg_tips)
                                // Only the first tag gets a tint; the second clears it, as a
                                // recycled view may have shown the first.
                                tvTags.backgroundTintList =
                                    ColorStateList.valueOf(Color.parseColor("#FFFFECEC"))
                            } else if (item.note == "资深玩家") {
                                tvTags.setTextColor(Color.parseColor("#FF6A3400"))
                                tvTags.setBackgroundResource(R.drawable.bg_tips)
                                tvTags.backgroundTintList = null
                            } else {
                                ViewUtils.setVisible(tvTags, false)
                            }
                        }

                        tvUserName.post(UserNameUpdater(this, item))
                        // A video wins over images: the image grid is hidden, and the first image,
                        // if any, is passed as the cover.
                        if (!item.video.isNullOrEmpty()) {
                            ViewUtils.setVisible(revImg, false)
                            ViewUtils.setVisible(videoPlayer, true)
                            if (item.img != null && item.img.size > 0) {
                                videoPlayer.setupVideo(
                                    item.video, item.img?.get(0),
                                    holder.position
                                )
                            } else {
                                videoPlayer.setupVideo(
                                    item.video, null,
                                    holder.position
                                )
                            }
                        } else if (!item.img.isNullOrEmpty()) {
                            ViewUtils.setVisible(revImg, true)
                            ViewUtils.setVisible(videoPlayer, false)
                            // Six spans per row: one image fills the row, two take half each,
                            // three or more take a third, so four images lay out as a row of three
                            // and then one.
                            val gridLayoutManager = GridLayoutManager(requireContext(), 6).apply {
                                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                                    override fun getSpanSize(position: Int): Int {
                                        return when (item.img.size) {
                                            1 -> 6
                                            2 -> 3
                                            else -> 2
                                        }
                                    }
                                }
                            }
                            // A decoration is added only when the grid has none, so a recycled
                            // grid does not gain extra spacing on each bind.
                            if (revImg.itemDecorationCount > 0) {
                                val decoration = revImg.getItemDecorationAt(0)
                                if (decoration == null) {
                                    revImg.addItemDecoration(itemDecoration!!.build())
                                }
                            } else {
                                revImg.addItemDecoration(itemDecoration!!.build())
                            }
                            revImg.layoutManager = gridLayoutManager
                            // A fresh image adapter is set on every bind; tapping an image opens
                            // the preview at that image's position.
                            val adapter =
                                BannerImageAdapter(
                                    R.layout.game_detail_banner_item1,
                                    item.img,
                                    item.video
                                )
                            revImg.adapter = adapter
                            adapter.setOnItemClickListener { _, _, position ->
                                AppRouter.previewImages(
                                    this@DynamicFragment,
                                    item.img, position
                                )
                            }
                        } else {
                            ViewUtils.setVisible(revImg, false)
                        }
                    }
                }
                // Both the whole card and the download view open the game detail screen for
                // item.id.
                1 -> {
                    item as DynamicGameBean
                    with(holder.dataBinding as ItemDynamicGameBinding) {
                        root.setOnClickListener {
                            GameDetailActivity1.start(requireContext(), item.id)
                        }
                        setData(item)
                        rvGrade.setGrade(item.tuijianzhishu)
                        // Joins point, type and size with fixed runs of spaces into one line.
                        tvType.text = "${item.point}  ${item.type}   ${item.size}"
                        tvDown.setOnClickListener {
                            GameDetailActivity1.start(requireContext(), item.id)
                        }
                    }
                }
            }
        }

        /**
         * With no payload the whole row is bound again; with a payload only a type 0 row's like
         * counter and icon are redrawn, and type 1 rows are left as they are.
         */
        override fun convert(
            holder: BaseDataBindingHolder<ViewDataBinding>, item: MultiItemEntity, payloads: List<Any>
        ) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, holder.position)
            } else {
                when (item.itemType) {
                    0 -> {
                        item as DynamicBean
                        with(holder.dataBinding as ItemDynamicBinding) {
                            tvZan.text = item.zan.toString()
                            if (item.is_zan == 0) {
                                val top =
                                    resources.getDrawable(R.drawable.ic_nozan)
                                tvZan.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null)
                            } else {
                                val top =
                                    resources.getDrawable(R.drawable.ic_zan1)
                                tvZan.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null)
                            }
                        }
                    }
                }
            }
        }

    }

}
