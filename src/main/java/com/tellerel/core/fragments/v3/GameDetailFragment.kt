package com.tellerel.core.fragments.v3

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.atools.util.LayoutUtils
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.beans.GameBottomDetail
import com.elvonex.core.beans.Pinglun
import com.elvonex.core.listeners.GameDetailListener
import com.elvonex.core.requests.GameApi
import com.littlejerk.rvdivider.builder.XGridBuilder
import com.tellerel.core.R
import com.tellerel.core.activities.CommentDetailActivity
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.adapters.GameBannerAdapter
import com.tellerel.core.adapters.GameLikeAdapter
import com.tellerel.core.adapters.ImageBannerAdapter
import com.tellerel.core.databinding.DynamicDiscussBinding
import com.tellerel.core.databinding.HeaderVideoBinding
import com.tellerel.core.utils.AppBarStateListener
import com.tellerel.core.utils.AppRouter
import com.tellerel.core.utils.SampleCoverVideo
import com.tellerel.core.utils.TextViewExpandableAnimation
import com.tellerel.core.utils.setVisible
import com.tellerel.core.utils.setupVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.jetbrains.anko.dip

class GameDetailFragment : BaseFragment2(), GameDetailListener {

    private lateinit var activity: Activity

    private fun isVisibleInWindow(context: Context, view: View, offsetY: Int): Boolean {
// 获取屏后的像素点位置
        val point = Point()
        val windowManager: WindowManager = (context as Activity).windowManager
        windowManager.defaultDisplay.getSize(point)
        val screenWidth: Int = point.x
        val screenHeight: Int = point.y // Height

// 设置view所在的窗口的区域
        val rect = Rect(0, 0, screenWidth, screenHeight)
        val location = IntArray(2)
        // This offset is added before getLocationInWindow, which overwrites both array slots, so
        // it has no effect on the stored tag or the result.
        location[1] += AppBarStateListener.DensityHelper.dpToPx(context, offsetY)
        view.getLocationInWindow(location)
        view.tag = location[1]
        // Visibility comes only from getLocalVisibleRect, which replaces the screen-sized rect
        // with the view's visible part; false means no part of the view is on screen.
        return view.getLocalVisibleRect(rect)
    }

    @SuppressLint("NewApi")
    private fun setupBanner(b: GameBottomDetail.Imgs) {
        val layout1 = view?.findViewById<NestedScrollView>(R.id.gameNsv)

        layout1?.setOnScrollChangeListener(object : View.OnScrollChangeListener {
            override fun onScrollChange(
                v: View?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {

                // Playback stops as soon as the banner scrolls fully out of view, so a video never
                // keeps playing off screen.
                if (!isVisibleInWindow(requireContext(), requireView().findViewById<RecyclerView>(R.id.banner), 1120)){
                    GSYVideoManager.instance().run {
                        if (isPlaying) {
                            GSYVideoManager.releaseAllVideos()

                        }
                    }
                }
            }
        })

        val c = object : androidx.recyclerview.widget.LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        ) {
            override fun canScrollVertically(): Boolean {
                //禁止多级控件同向滑动
                return false
            }
        }
        @Suppress("UNCHECKED_CAST")
        val list = b.imgs.clone() as ArrayList<String>

        val r = ImageBannerAdapter(list)
        requireView().findViewById<RecyclerView>(R.id.banner).layoutManager = c
        requireView().findViewById<RecyclerView>(R.id.banner).adapter = r
        // The header is removed before one is added, so repeated detail loads show one video
        // header rather than stacking them.
        if (b.video.video_url.isNotEmpty()) {
            r.removeAllHeaderView()


            val w = HeaderVideoBinding.inflate(layoutInflater)
            val video: SampleCoverVideo = w.scv
            video.setupVideo(b.video.video_url, b.video.video_pic)
            r.addHeaderView(w.root)
        }
        r.setOnItemClickListener { _, _, p ->
            AppRouter.previewImages(this@GameDetailFragment, b.imgs, p)
        }
    }





    private fun setupLikeList(b: ArrayList<GameBottomDetail.Cnlike>?) {
        if (b.isNullOrEmpty()) return
        val l = object : androidx.recyclerview.widget.LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        ) {
            override fun canScrollHorizontally(): Boolean {
                return true
            }

            override fun canScrollVertically(): Boolean {
                //禁止多级控件同向滑动
                return false
            }
        }
        requireView().findViewById<RecyclerView>(R.id.like).layoutManager = l
        val r = GameLikeAdapter(R.layout.game_detail_like_item, b)
        requireView().findViewById<RecyclerView>(R.id.like).adapter = r
        r.setOnItemClickListener { _, _, p ->
            AppRouter.openGameDetail(this@GameDetailFragment, b[p].id.toString())
        }
    }


    private fun loadPinglun() {

        requireView().findViewById<TextView>(R.id.tvPingLunAll).setVisible(false)
        GameApi.fetchComments { l ->
            if (view == null) return@fetchComments
            if (l?.size?:0 > 2) {
                requireView().findViewById<TextView>(R.id.tvPingLunAll).setVisible(true)
            }
            setupPinglunList(l)
        }
    }

    private fun setupPinglunList(b: ArrayList<Pinglun>?) {
        val l =
            object : androidx.recyclerview.widget.LinearLayoutManager(activity) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    //禁止多级控件同向滑动
                    return false
                }
            }
        requireView().findViewById<RecyclerView>(R.id.pinglun).layoutManager = l
        // The list passed in is trimmed in place to its first two entries, so the caller's list is
        // changed too; with five comments only two remain in it afterwards.
        if ((b?.size
                ?: 0) > 2
        ) {
            b?.apply {
                val list = take(2)
                clear()
                addAll(list)
            }

        }
        val r = PinglunAdapter(b)
        r.setOnItemClickListener { _, _, p ->
            CommentDetailActivity.start(activity, b?.get(p))
        }
        requireView().findViewById<RecyclerView>(R.id.pinglun).adapter = r
        // Shown by the adapter when the list is null or empty.
        val e = LayoutInflater.from(activity).inflate(R.layout.empty, null)
        e.findViewById<TextView>(R.id.tv1).text = "暂无评论"
        r.setEmptyView(e)


        // This replaces the listener set above, so tapping a comment row does nothing; only the
        // reply, content and "all" views inside the item open the detail screen.
        r.setOnItemClickListener(NoOpItemClickListener)

    }

    private object NoOpItemClickListener : OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // No-op listener: Do nothing when item is clicked
        }
    }

    inner class PinglunAdapter(lb: ArrayList<Pinglun>?) :
        BaseQuickAdapter<Pinglun, BaseDataBindingHolder<DynamicDiscussBinding>>(
            R.layout.item_dynamic_discuss, lb
        ) {
        var pinglunList = lb

        @SuppressLint("UseCompatLoadingForDrawables")
        override fun convert(
            holder: BaseDataBindingHolder<DynamicDiscussBinding>,
            item: Pinglun
        ) {
            val b = holder.dataBinding
            // All name, size and colour state is reset in every branch because holders are
            // recycled; a branch that skipped a reset would keep the previous comment's gradient
            // or size.
            if (b != null) {
                val images = item.images
                if (item.color.isNullOrEmpty()) {


                    b.tvName.setTextSize(14f)
                    b.tvName.setTextColor(this@GameDetailFragment.resources.getColor(R.color.font_33))
                    b.tvName.setGradient(false, null)
                    b.tvName.text = item.user_name
                } else if (item.color!!.size == 1) {
                    b.tvName.setTextSize(14f)

                    b.tvName.text = item.user_name
                    b.tvName.setGradient(false, null)
                    b.tvName.setTextColor(Color.parseColor(item.color!![0]));
                } else {
                    val colors = IntArray(item.color!!.size).apply {
                        item.color!!.forEachIndexed { i, o ->
                            this[i] = Color.parseColor(o)
                        }
                    }
                    b.tvName.setTextSize(14f)

                    b.tvName.setTextColor(Color.parseColor(item.color!![0]));
                    b.tvName.text = item.user_name
                    b.tvName.setGradient(true, colors)
                }

                val video = item.video


                if (!video.isNullOrEmpty()) {
                    // A video comment always gets a fixed 160dp single-column area, whatever
                    // number of images it has.
                    LayoutUtils.setHeight(b.rvList, requireActivity().dip(160))
                    val l = object : GridLayoutManager(context, 1) {
                        override fun canScrollHorizontally(): Boolean {
                            return false
                        }

                        override fun canScrollVertically(): Boolean {
                            //禁止多级控件同向滑动
                            return false
                        }
                    }
                    b.rvList.setVisible(true)
                    b.rvList.layoutManager = l
                    val list =
                        if (images.isNullOrEmpty()) {
                            ArrayList<String>().also {
                                it.add("")
                            }
                        } else {
                            images
                        }
                    val adapter = GameBannerAdapter(
                        R.layout.game_detail_banner_item1,
                        list,
                        item.video
                    )
                    b.rvList.adapter = adapter
                    adapter.setOnItemClickListener { _, _, position ->
                        AppRouter.previewImages(this@GameDetailFragment, item.images, position)
                    }
                } else {
                    // A first entry of "" or "http:" is treated as no image at all, and the image
                    // area is hidden.
                    if (images != null && images.size > 0 && (images[0] != "http:" && images[0] != "")) {
                        val l = object :
                            GridLayoutManager(context, 6) {


                        }
                        l.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                // Six spans give one image full width, two images half each, and
                                // three or more a third each, so three to a row.
                                return when (images.size) {
                                    1 -> 6
                                    2 -> 3
                                    else -> 2
                                }
                            }
                        }

                        b.rvList.setVisible(true)
                        b.rvList.layoutManager = l
                        val adapter = GameBannerAdapter(
                            R.layout.game_detail_banner_item1,
                            images,
                            item.video,
                            false
                        )
                        b.rvList.adapter = adapter
                        adapter.setOnItemClickListener { _, _, position ->
                            AppRouter.previewImages(this@GameDetailFragment, item.images, position)
                        }
                        if (images.size == 1) LayoutUtils.setHeight(
                            b.rvList,
                            requireActivity().dip(125)
                        ) else if (images.size == 2) LayoutUtils.setHeight(
                            b.rvList,
                            requireActivity().dip(95)
                        ) else {
                            // Each row of three is 95dp high, rounded up: 4 images give 2 rows,
                            // 190dp; 6 images also give 2 rows.
                            if (images.size % 3 == 0) LayoutUtils.setHeight(
                                b.rvList,
                                requireActivity().dip(95) * (images.size / 3)
                            ) else LayoutUtils.setHeight(
                                b.rvList,
                                requireActivity().dip(95) * (images.size / 3 + 1)
                            )
                        }



                    } else {
                        b.rvList.setVisible(false)
                    }
                }
                b.pinglun = item
                val point = item.point
                if (!point.isNullOrEmpty()) {

                        // Any non-empty point must parse as a float, or toFloat throws.
                        b.rbStar.rating = point.toString().toFloat();

                } else b.rbStar.rating = 0f
                val l =
                    object : androidx.recyclerview.widget.LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                        override fun canScrollVertically(): Boolean {
                            //禁止多级控件同向滑动
                            return false
                        }
                    }
                b.rvPingLun.layoutManager = l
                val sonList = item.son_list?.let { ArrayList(it) }
                // A copy of the reply list is cut to three entries, so the item's own son_list
                // keeps the rest; the "all replies" link is shown only when more than three
                // exist.
                if ((sonList?.size ?: 0) > 3) {
                    b.tvPingLunAll.setVisible(true)
                    sonList?.apply {
                        val list = take(3)
                        clear()
                        addAll(list)
                    }

                } else {
                    b.tvPingLunAll.setVisible(false)
                }



                // The divider is added once per holder, so a rebind (after a like) keeps one.
                val b1 = XGridBuilder(requireContext())
                    .setSpacing(3f)
                    .setColor(Color.BLUE)
                    .setVLineColor(-1)
                    .setHLineColor(-1)
                    .setIncludeEdge(false)
                    .setVerticalIncludeEdge(true)

                if (b.rvList.itemDecorationCount == 0) b.rvList.addItemDecoration(b1.build())
                holder.getView<TextViewExpandableAnimation>(R.id.tvContent).apply {
                    text = item.content
                    setExpandable(true)
                }

                val r = PinglunSonAdapter(sonList, item.user_name, item.id, item)
                b.rvPingLun.adapter = r
                r.setOnItemClickListener { _, _, p ->

                    CommentDetailActivity.start(context, item)

                }
                b.rvPingLun.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }
                b.tvReply.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }
                b.contentArea.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }
                // An empty but non-null reply list still leaves the reply area visible.
                if (item.son_list == null) {
                    b.rvPingLun.setVisible(false)
                } else {
                    b.rvPingLun.setVisible(true)
                }
                b.tvPingLunAll.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }
                // A drawable is fetched and mutated on each bind before tinting, so each row's tint
                // applies to its own icon.
                val zan = this@GameDetailFragment.resources.getDrawable(R.drawable.ic_zan).mutate()
                b.tvZan.apply {
                    if (item.is_zan == "1") {
                        zan.setTint(this@GameDetailFragment.resources.getColor(R.color.colorPrimaryDark))
                        setCompoundDrawablesWithIntrinsicBounds(zan, null, null, null)
                    } else {
                        zan.setTint(Color.BLACK)
                        setCompoundDrawablesWithIntrinsicBounds(zan, null, null, null)
                    }
                    setOnClickListener(ZanClickListener(item, holder))
                }
            }

        }

        private inner class ZanClickListener(
            private val item: Pinglun,
            private val holder: BaseDataBindingHolder<DynamicDiscussBinding>
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                // Count and flag are flipped locally once the server call returns, then the row is
                // redrawn; zan must hold an integer string or toInt throws.
                GameApi.likeComment(item.id) { _ ->

                    if (item.is_zan == "1") {

                        val i = item.zan.toInt() - 1

                        item.zan = i.toString()
                        item.is_zan = "0"
                    } else {
                        val i = item.zan.toInt() + 1
                        item.zan = i.toString()
                        item.is_zan = "1"
                    }

                    // The item's position is looked up when the callback runs, so the item's own row
                    // is redrawn even if the holder now shows another row.
                    this@PinglunAdapter.notifyItemChanged(this@PinglunAdapter.data.indexOf(item))
                }

            }

        }
    }


    private fun setupSummary(content: String) {
        requireView().findViewById<TextViewExpandableAnimation>(R.id.summary)
            .apply {
                text = content
                setExpandable(true)
            }
    }


    private fun loadDetail() {

        GameApi.loadDetail(this)

    }

    private fun setupListeners() {
        // The host activity must be GameDetailActivity1, or the cast throws; tab 1 holds the full
        // comment list.
        requireView().findViewById<TextView>(R.id.tvPingLunAll).setOnClickListener {
            (activity as GameDetailActivity1).selectTab(1)
        }
    }

    override fun error(error: String) {
        if (!isAdded) return
        Toast.makeText(requireActivity(), error,  Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_game_detail, container, false)
        // Stored here so the layout managers and comment starts can use it without calling
        // requireActivity each time.
        activity = requireActivity()
        return root
    }

    override fun onPause() {
        super.onPause()
        // All players are released whenever the fragment leaves the foreground.
        GSYVideoManager.releaseAllVideos()
        Log.e("TAG", "onPause: ")
    }


    override fun onResume() {
        super.onResume()
        // Comments are reloaded on each resume, so changes made on the comment detail screen show
        // on return.
        loadPinglun()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        loadDetail()

    }

    override fun success(game: Any) {
        if (view == null) return
        val g = game as GameBottomDetail
        setupBanner(g.imgs)
        setupSummary(g.content)
        setupLikeList(g.cnlike)
        // With no welfare text the text view is hidden and the placeholder image is shown instead;
        // the reverse holds when text exists.
        if (g.fuli.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvFuli)
                .setVisible(false)
            requireView().findViewById<ImageView>(R.id.weal).setVisible(true)
        } else {
            requireView().findViewById<TextView>(R.id.tvFuli)
                .setVisible(true)
            // Carriage returns become HTML line breaks, since Html.fromHtml would otherwise fold
            // them into spaces.
            val thead = g.fuli.replace("\r", "<br>")
            requireView().findViewById<TextView>(R.id.tvFuli).text =
                Html.fromHtml(thead)
            requireView().findViewById<ImageView>(R.id.weal).setVisible(false)
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
