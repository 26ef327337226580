/*
 * Shows a game's detail page inside a fragment. After the view is created, it asks GameApi for the
 * detail, passing itself as the GameDetailListener; success then fills the banner (images plus an
 * optional video header), the expandable summary, a horizontal row of games and the fuli text,
 * while error shows a toast. Comments are fetched again on every resume, cut to two and shown
 * through the inner PinglunAdapter, which lays out each comment's media, up to three replies and a
 * like toggle. The activity field is set in onCreateView and used by the list setups. Video
 * playback stops on pause or once the banner scrolls out of view.
 */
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
import com.tellerel.core.utils.TextViewExpandableAnimation
import com.tellerel.core.utils.setVisible
import com.tellerel.core.utils.setupVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.jetbrains.anko.dip

class GameDetailFragment : BaseFragment2(), GameDetailListener {

    /**
     * Assigned in onCreateView; the layout managers and the tab switch read it, so any use before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity

    /**
     * Returns what getLocalVisibleRect reports: true if any part of the view is currently on
     * screen, false once it is fully scrolled away. As a side effect, the view's tag is set to its
     * y position in the window.
     */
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
        location[1] += AppBarStateListener.DensityHelper.dpToPx(context, offsetY)
        // getLocationInWindow writes both entries of the array, so after this call location[1]
        // holds the view's window y.
        view.getLocationInWindow(location)
        view.tag = location[1]
        return view.getLocalVisibleRect(rect)
    }

    @SuppressLint("NewApi")
    private fun setupBanner(banner: GameBottomDetail.Imgs) {
        // Each time success runs, a new scroll listener replaces the old one, so only one listener
        // watches the banner.
        val scrollView = view?.findViewById<NestedScrollView>(R.id.gameNsv)

        scrollView?.setOnScrollChangeListener(object : View.OnScrollChangeListener {
            override fun onScrollChange(
                v: View?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {

                // This check runs on every scroll step, so a playing video is released as soon as
                // the banner RecyclerView leaves the visible area. A video still stopped during
                // scroll keeps nothing to release, because isPlaying is checked first.
                if (!isVisibleInWindow(requireContext(), requireView().findViewById<RecyclerView>(R.id.banner), 1120)){
                    GSYVideoManager.instance().run {
                        if (isPlaying) {
                            GSYVideoManager.releaseAllVideos()

                        }
                    }
                }
            }
        })

        val layoutManager = object : LinearLayoutManager(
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
        val images = banner.imgs.clone() as ArrayList<String>

        val bannerAdapter = ImageBannerAdapter(images)
        requireView().findViewById<RecyclerView>(R.id.banner).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.banner).adapter = bannerAdapter
        if (banner.video.video_url.isNotEmpty()) {
            // Clearing headers first means that if success runs again, the adapter still holds a
            // single video header instead of stacking them.
            bannerAdapter.removeAllHeaderView()


            val header = HeaderVideoBinding.inflate(layoutInflater)
            // The header's player is given the video URL and cover picture, so the video sits
            // before the images in the same horizontal strip.
            header.scv.setupVideo(banner.video.video_url, banner.video.video_pic)
            bannerAdapter.addHeaderView(header.root)
        }
        bannerAdapter.setOnItemClickListener { _, _, position ->
            AppRouter.previewImages(this, banner.imgs, position)
        }
    }





    /**
     * A null or empty list returns early, which leaves any adapter set by an earlier call in
     * place.
     */
    private fun setupLikeList(likes: ArrayList<GameBottomDetail.Cnlike>?) {
        if (likes.isNullOrEmpty()) return
        val layoutManager = object : LinearLayoutManager(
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
        requireView().findViewById<RecyclerView>(R.id.like).layoutManager = layoutManager
        val likeAdapter = GameLikeAdapter(R.layout.game_detail_like_item, likes)
        requireView().findViewById<RecyclerView>(R.id.like).adapter = likeAdapter
        likeAdapter.setOnItemClickListener { _, _, position ->
            AppRouter.openGameDetail(this, likes[position].id.toString())
        }
    }


    private fun loadPinglun() {

        // The "all comments" link is hidden until the fetch shows there are more than two
        // comments.
        requireView().findViewById<TextView>(R.id.tvPingLunAll).setVisible(false)
        GameApi.fetchComments { comments ->
            if (view == null) return@fetchComments
            // With a null list the size counts as 0, so the link stays hidden and the list shows
            // its empty view.
            if (comments?.size?:0 > 2) {
                requireView().findViewById<TextView>(R.id.tvPingLunAll).setVisible(true)
            }
            setupPinglunList(comments)
        }
    }

    private fun setupPinglunList(comments: ArrayList<Pinglun>?) {
        val layoutManager =
            object : LinearLayoutManager(activity) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    //禁止多级控件同向滑动
                    return false
                }
            }
        // The outer scroll view does all vertical scrolling, so this list lays out every row at
        // full height.
        requireView().findViewById<RecyclerView>(R.id.pinglun).layoutManager = layoutManager
        if ((comments?.size
                ?: 0) > 2
        ) {
            // The passed list is trimmed in place, so the caller's list is changed too. For
            // example, five comments become the first two, while loadPinglun has already shown the
            // link.
            comments?.apply {
                val list = take(2)
                clear()
                addAll(list)
            }

        }
        val pinglunAdapter = PinglunAdapter(comments)
        requireView().findViewById<RecyclerView>(R.id.pinglun).adapter = pinglunAdapter
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.empty, null)
        emptyView.findViewById<TextView>(R.id.tv1).text = "暂无评论"
        // The empty view appears when comments is null or empty; the text set just above is its
        // placeholder message.
        pinglunAdapter.setEmptyView(emptyView)


        // Tapping a comment row does nothing; only the reply, content and "all" views inside the
        // item open the detail screen.
        pinglunAdapter.setOnItemClickListener(NoOpItemClickListener)

    }

    /**
     * A single stateless instance serves every adapter, since it holds no data.
     */
    private object NoOpItemClickListener : OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // No-op listener: Do nothing when item is clicked
        }
    }

    /**
     * An inner class, so convert can reach the fragment's resources, requireActivity and
     * requireContext.
     */
    inner class PinglunAdapter(var pinglunList: ArrayList<Pinglun>?) :
        BaseQuickAdapter<Pinglun, BaseDataBindingHolder<DynamicDiscussBinding>>(
            R.layout.item_dynamic_discuss, pinglunList
        ) {

        @SuppressLint("UseCompatLoadingForDrawables")
        override fun convert(
            holder: BaseDataBindingHolder<DynamicDiscussBinding>,
            item: Pinglun
        ) {
            val binding = holder.dataBinding
            if (binding != null) {
                val images = item.images
                // The color list picks the name style. With no colors, the default color and no
                // gradient are used. With one color, that color is used with no gradient. With two
                // or more, all of them become a gradient, and the first is also set as the plain
                // text color.
                if (item.color.isNullOrEmpty()) {


                    binding.tvName.setTextSize(14f)
                    binding.tvName.setTextColor(this@GameDetailFragment.resources.getColor(R.color.font_33))
                    // The gradient is turned off explicitly because holders are reused, and a row
                    // bound earlier may have left it on.
                    binding.tvName.setGradient(false, null)
                    binding.tvName.text = item.user_name
                } else if (item.color.size == 1) {
                    binding.tvName.setTextSize(14f)

                    binding.tvName.text = item.user_name
                    binding.tvName.setGradient(false, null)
                    binding.tvName.setTextColor(Color.parseColor(item.color[0]))
                } else {
                    val colors = IntArray(item.color.size).apply {
                        item.color.forEachIndexed { i, color ->
                            this[i] = Color.parseColor(color)
                        }
                    }
                    binding.tvName.setTextSize(14f)

                    binding.tvName.setTextColor(Color.parseColor(item.color[0]))
                    binding.tvName.text = item.user_name
                    binding.tvName.setGradient(true, colors)
                }

                val video = item.video


                // When a video exists, the media area becomes a single fixed 160dp cell that shows
                // the video, whatever images there are.
                if (!video.isNullOrEmpty()) {
                    LayoutUtils.setHeight(binding.rvList, requireActivity().dip(160))
                    val videoLayoutManager = object : GridLayoutManager(context, 1) {
                        override fun canScrollHorizontally(): Boolean {
                            return false
                        }

                        override fun canScrollVertically(): Boolean {
                            //禁止多级控件同向滑动
                            return false
                        }
                    }
                    binding.rvList.setVisible(true)
                    binding.rvList.layoutManager = videoLayoutManager
                    val videoImages =
                        if (images.isNullOrEmpty()) {
                            // With no images, a one-entry list holding an empty string still gives
                            // the adapter one cell to show the video in.
                            ArrayList<String>().also {
                                it.add("")
                            }
                        } else {
                            images
                        }
                    val videoAdapter = GameBannerAdapter(
                        R.layout.game_detail_banner_item1,
                        videoImages,
                        item.video
                    )
                    binding.rvList.adapter = videoAdapter
                    videoAdapter.setOnItemClickListener { _, _, position ->
                        AppRouter.previewImages(this@GameDetailFragment, item.images, position)
                    }
                } else {
                    // Images are shown only if the list is non-empty and its first entry is
                    // neither "http:" nor empty; otherwise the media area is hidden.
                    if (images != null && images.size > 0 && (images[0] != "http:" && images[0] != "")) {
                        val imageLayoutManager = GridLayoutManager(context, 6)
                        // A 6-span grid lets the cell width follow the count. One image takes all
                        // 6 spans (full width), two take 3 each (half width), and three or more
                        // take 2 each (three per row).
                        imageLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                return when (images.size) {
                                    1 -> 6
                                    2 -> 3
                                    else -> 2
                                }
                            }
                        }

                        binding.rvList.setVisible(true)
                        binding.rvList.layoutManager = imageLayoutManager
                        val imageAdapter = GameBannerAdapter(
                            R.layout.game_detail_banner_item1,
                            images,
                            item.video,
                            false
                        )
                        binding.rvList.adapter = imageAdapter
                        imageAdapter.setOnItemClickListener { _, _, position ->
                            AppRouter.previewImages(this@GameDetailFragment, item.images, position)
                        }
                        // The height is set by hand to match the rows: 125dp for one image and
                        // 95dp for two. From three on, it is 95dp per row of three, rounded up.
                        // For example, 4 images give 4/3+1 = 2 rows, so 190dp, and 6 images give
                        // 6/3 = 2 rows, also 190dp.
                        if (images.size == 1) LayoutUtils.setHeight(
                            binding.rvList,
                            requireActivity().dip(125)
                        ) else if (images.size == 2) LayoutUtils.setHeight(
                            binding.rvList,
                            requireActivity().dip(95)
                        ) else {
                            if (images.size % 3 == 0) LayoutUtils.setHeight(
                                binding.rvList,
                                requireActivity().dip(95) * (images.size / 3)
                            ) else LayoutUtils.setHeight(
                                binding.rvList,
                                requireActivity().dip(95) * (images.size / 3 + 1)
                            )
                        }



                    } else {
                        binding.rvList.setVisible(false)
                    }
                }
                binding.pinglun = item
                val point = item.point
                // The rating comes from a string; a null or empty point shows zero stars.
                if (!point.isNullOrEmpty()) {

                        binding.rbStar.rating = point.toFloat()

                } else binding.rbStar.rating = 0f
                val replyLayoutManager =
                    object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                        override fun canScrollVertically(): Boolean {
                            //禁止多级控件同向滑动
                            return false
                        }
                    }
                binding.rvPingLun.layoutManager = replyLayoutManager
                val sonList = item.son_list?.let { ArrayList(it) }
                // A copy of the reply list is cut to three entries, so the item's own son_list
                // keeps the rest; the "all replies" link is shown only when more than three
                // exist.
                if ((sonList?.size ?: 0) > 3) {
                    binding.tvPingLunAll.setVisible(true)
                    sonList?.apply {
                        val list = take(3)
                        clear()
                        addAll(list)
                    }

                } else {
                    binding.tvPingLunAll.setVisible(false)
                }



                // The divider is added once per holder, so a rebind (after a like) keeps one.
                val dividerBuilder = XGridBuilder(requireContext())
                    .setSpacing(3f)
                    .setColor(Color.BLUE)
                    .setVLineColor(-1)
                    .setHLineColor(-1)
                    .setIncludeEdge(false)
                    .setVerticalIncludeEdge(true)

                // The count check keeps a reused holder from collecting a new decoration on each
                // bind, which would widen the spacing each time.
                if (binding.rvList.itemDecorationCount == 0) binding.rvList.addItemDecoration(dividerBuilder.build())
                // Content is set as expandable so that long comments collapse in the row.
                holder.getView<TextViewExpandableAnimation>(R.id.tvContent).apply {
                    text = item.content
                    setExpandable(true)
                }

                // The reply adapter gets the trimmed copy, plus the parent's name, id and item.
                val sonAdapter = PinglunSonAdapter(sonList, item.user_name, item.id, item)
                binding.rvPingLun.adapter = sonAdapter
                sonAdapter.setOnItemClickListener { _, _, _ ->

                    CommentDetailActivity.start(context, item)

                }
                // The reply list, the reply button, the content area and the "all replies" link
                // all open the same comment detail screen for this item.
                binding.rvPingLun.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }
                binding.tvReply.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }
                binding.contentArea.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }
                // Visibility depends on son_list being null, so an empty, non-null list still
                // leaves the reply list shown with no rows.
                if (item.son_list == null) {
                    binding.rvPingLun.setVisible(false)
                } else {
                    binding.rvPingLun.setVisible(true)
                }
                binding.tvPingLunAll.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }
                // A drawable is fetched and mutated on each bind before tinting, so each row's tint
                // applies to its own icon.
                val zan = this@GameDetailFragment.resources.getDrawable(R.drawable.ic_zan).mutate()
                binding.tvZan.apply {
                    // An is_zan value of "1" marks the comment as liked, which tints the icon with
                    // the dark primary color; any other value gets black.
                    if (item.is_zan == "1") {
                        zan.setTint(this@GameDetailFragment.resources.getColor(R.color.colorPrimaryDark))
                        setCompoundDrawablesWithIntrinsicBounds(zan, null, null, null)
                    } else {
                        zan.setTint(Color.BLACK)
                        setCompoundDrawablesWithIntrinsicBounds(zan, null, null, null)
                    }
                    // A new listener per bind keeps the click tied to the item currently shown in
                    // this holder.
                    setOnClickListener(ZanClickListener(item, holder))
                }
            }

        }

        private inner class ZanClickListener(
            private val item: Pinglun,
            private val holder: BaseDataBindingHolder<DynamicDiscussBinding>
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                // The local state changes only inside the GameApi callback, after the request
                // returns, so the count and icon do not move before the server answers.
                GameApi.likeComment(item.id) { _ ->

                    if (item.is_zan == "1") {

                        // The like count is kept as a string and moves by one. For example, a
                        // liked comment with zan "5" becomes "4" with is_zan "0", and the next tap
                        // brings it back to "5" and "1".
                        item.zan = (item.zan.toInt() - 1).toString()
                        item.is_zan = "0"
                    } else {
                        item.zan = (item.zan.toInt() + 1).toString()
                        item.is_zan = "1"
                    }

                    // The item's position is looked up when the callback runs, so the item's own row
                    // is redrawn even if the holder now shows another row.
                    notifyItemChanged(data.indexOf(item))
                }

            }

        }
    }


    /**
     * Sets the summary text and makes it expandable, as the comment content is.
     */
    private fun setupSummary(content: String) {
        requireView().findViewById<TextViewExpandableAnimation>(R.id.summary)
            .apply {
                text = content
                setExpandable(true)
            }
    }


    private fun loadDetail() {

        // Passing the fragment as the listener means the result arrives in success or error below.
        GameApi.loadDetail(this)

    }

    private fun setupListeners() {
        // This cast needs the host to be GameDetailActivity1; tab index 1 is selected when the
        // link is tapped.
        requireView().findViewById<TextView>(R.id.tvPingLunAll).setOnClickListener {
            (activity as GameDetailActivity1).selectTab(1)
        }
    }

    override fun error(error: String) {
        // Returns when the fragment is detached, since requireActivity would throw after a late
        // callback.
        if (!isAdded) return
        Toast.makeText(requireActivity(), error,  Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_game_detail, container, false)
        // Set here so that the field is ready before onViewCreated starts loading.
        activity = requireActivity()
        return root
    }

    override fun onPause() {
        super.onPause()
        // Every video player is released when the fragment pauses, so nothing plays in the
        // background.
        GSYVideoManager.releaseAllVideos()
        Log.e("TAG", "onPause: ")
    }


    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so the view exists here. The comments are fetched
        // again on each return to this screen, which picks up changes made in the comment detail
        // screen.
        loadPinglun()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        // The listeners are set first so that the "all comments" link works before any data
        // arrives.
        loadDetail()

    }

    override fun success(game: Any) {
        // A late result after the view is destroyed is dropped, because every setup step below
        // uses requireView.
        if (view == null) return
        // The detail comes in as Any and is cast here; the caller is relied on to pass a
        // GameBottomDetail.
        val detail = game as GameBottomDetail
        setupBanner(detail.imgs)
        setupSummary(detail.content)
        setupLikeList(detail.cnlike)
        // With no fuli text, the text view is hidden and the image in the same place is shown;
        // with text, the reverse.
        if (detail.fuli.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvFuli)
                .setVisible(false)
            requireView().findViewById<ImageView>(R.id.weal).setVisible(true)
        } else {
            requireView().findViewById<TextView>(R.id.tvFuli)
                .setVisible(true)
            // Html.fromHtml ignores plain carriage returns, so each one is turned into a <br> to
            // keep the line breaks.
            val fuli = detail.fuli.replace("\r", "<br>")
            requireView().findViewById<TextView>(R.id.tvFuli).text =
                Html.fromHtml(fuli)
            requireView().findViewById<ImageView>(R.id.weal).setVisible(false)
        }


    }

}
