/*
 * Shows a list of comments fetched through GameApi in a RecyclerView, refetching them every time
 * the fragment resumes and pausing the shared GSY video player when it pauses. onResume calls
 * loadComments, and its callback applyComments builds a fresh PinglunAdapter and empty view, but
 * only while the fragment still has a view. The adapter's convert binds one Pinglun per row: the
 * name's colour or gradient, an image or video grid sized by image count, the star rating, at most
 * three replies, and a like toggle. The like toggle changes the item in place and then rebinds its
 * row. Taps on the row, its content, its replies, the reply button or the all-replies link open
 * CommentDetailActivity with that item.
 */
package com.tellerel.core.fragments.v3

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.atools.util.LayoutUtils
import com.elvonex.core.beans.Pinglun
import com.elvonex.core.requests.GameApi
import com.tellerel.core.R
import com.tellerel.core.activities.CommentDetailActivity
import com.tellerel.core.adapters.GameBannerAdapter
import com.tellerel.core.databinding.DynamicDiscussBinding
import com.tellerel.core.utils.AppRouter
import com.tellerel.core.utils.TextViewExpandableAnimation
import com.tellerel.core.utils.ViewUtils
import com.littlejerk.rvdivider.builder.XGridBuilder
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.android.synthetic.main.fragment_comment.*
import org.jetbrains.anko.dip

class CommentFragment : Fragment() {


    /**
     * The result does not come back from this call; GameApi hands the fetched list to
     * applyComments, which may receive null.
     */
    fun loadComments() {
        GameApi.fetchComments(this::applyComments)
    }

    private fun applyComments(comments: ArrayList<Pinglun>?) {
        // rvList is looked up through the fragment's view, so a response that arrives after the
        // view is destroyed is dropped here instead of failing on a missing list.
        if (view == null) return
        // A new layout manager and adapter are set on every load, so each resume replaces the
        // whole list rather than updating the old adapter.
        rvList.layoutManager = LinearLayoutManager(context)
        val pinglunAdapter = PinglunAdapter(comments)
        rvList.adapter = pinglunAdapter
        // The adapter shows this view in place of rows when it has no data, which covers both a
        // null and an empty result.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty, null)
        emptyView.findViewById<TextView>(R.id.tv1).text = "暂无评论"
        pinglunAdapter.setEmptyView(emptyView)
        // position indexes the fetched list directly; when that list is null, null is passed on to
        // the detail screen.
        pinglunAdapter.setOnItemClickListener { _, _, position ->
            CommentDetailActivity.start(requireContext(), comments?.get(position))
        }

    }

    /**
     * Inner so that convert can use the fragment's context, resources and activity for sizing,
     * colours and navigation.
     */
    inner class PinglunAdapter(
        /** The same list the base adapter holds. */
        var comments: ArrayList<Pinglun>?
    ) :
        BaseQuickAdapter<Pinglun, BaseDataBindingHolder<DynamicDiscussBinding>>(
            R.layout.item_dynamic_discuss,
            comments
        ) {

        /**
         * Rows are recycled, so each branch below sets every view property it touches, such as the
         * text size, gradient, list visibility and rating, to keep no state from the previous
         * item.
         */
        override fun convert(
            holder: BaseDataBindingHolder<DynamicDiscussBinding>,
            item: Pinglun
        ) {
            val binding = holder.dataBinding
            // Without a data binding the row is left entirely unbound.
            if (binding != null) {
                // The size of the color list picks the name style: null or empty gives the default
                // font_33 colour, one entry gives that colour, and two or more give a gradient.
                // For example, two hex strings become a two-int gradient, with the first one also
                // set as the plain text colour.
                if (item.color.isNullOrEmpty()) {
                    binding.tvName.textSize = 14f
                    binding.tvName.setTextColor(resources.getColor(R.color.font_33))
                    // The gradient is switched off explicitly because a recycled row may still
                    // have one from an earlier item.
                    binding.tvName.setGradient(
                        false,
                        null
                    )
                    binding.tvName.text = item.user_name
                } else if (item.color.size == 1) {
                    binding.tvName.textSize = 14f
                    binding.tvName.text = item.user_name
                    binding.tvName.setGradient(
                        false,
                        null
                    )
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse.
                    binding.tvName.setTextColor(
                        Color.parseColor(
                            item.color[0]
                        )
                    )
                } else {
                    val colors = item.color.map {
                        Color.parseColor(it)
                    }.toIntArray()
                    binding.tvName.textSize = 14f
                    binding.tvName.setTextColor(
                        Color.parseColor(
                            item.color[0]
                        )
                    )
                    binding.tvName.text = item.user_name
                    binding.tvName.setGradient(
                        true,
                        colors
                    )
                }
                // A video takes precedence over images: when video is present, the image branch is
                // never reached.
                if (!item.video.isNullOrEmpty()) {
                    LayoutUtils.setHeight(binding.rvList, requireActivity().dip(160))
                    // One column with scrolling disabled in both directions, so the nested list
                    // never scrolls inside the outer one.
                    val videoLayoutManager = object : GridLayoutManager(context, 1) {

                        override fun canScrollHorizontally(): Boolean {
                            return false
                        }

                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    ViewUtils.setVisible(binding.rvList, true)
                    var videoImages: ArrayList<String> = ArrayList()
                    // With no images, one entry is added so the video adapter still gets exactly
                    // one row to show.
                    if (item.images == null || item.images.size == 0) {
                        videoImages.add("")
                    } else {
                        videoImages = item.images
                    }

                    val dividerBuilder = XGridBuilder(requireContext())
                        .setSpacing(
                            3f
                        )
                        .setColor(
                            -0xffff01
                        )
                        .setVLineColor(-0x1)
                        .setHLineColor(-0x1)
                        .setIncludeEdge(false)
                        .setVerticalIncludeEdge(true)
                    binding.rvList.layoutManager = videoLayoutManager
                    // The same rvList is reused across binds, so a decoration is added only when
                    // none exists; adding one on every bind would stack the spacing.
                    if (binding.rvList.itemDecorationCount == 0) binding.rvList.addItemDecoration(dividerBuilder.build())
                    val videoAdapter =
                        GameBannerAdapter(
                            R.layout.game_detail_banner_item1,
                            videoImages,
                            item.video
                        )
                    binding.rvList.adapter = videoAdapter
                    videoAdapter.setOnItemClickListener { _, _, position ->
                        AppRouter.previewImages(
                            this@CommentFragment,
                            item.images,
                            position
                        )
                    }
                } else if (item.images != null && item.images.size > 0 && item.images[0] != "http:" && item.images[0] != "") {
                    // Six spans let the lookup below produce one, two or three columns.
                    val gridLayoutManager = object : GridLayoutManager(context, 6) {

                        override fun canScrollHorizontally(): Boolean {
                            return false
                        }

                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    gridLayoutManager.spanSizeLookup =
                        object : GridLayoutManager.SpanSizeLookup() {
                            // Every position gets the same span, chosen by the image count: 1
                            // image takes 6 spans (full width), 2 take 3 each (two per row), and 3
                            // or more take 2 each (three per row).
                            override fun getSpanSize(position: Int): Int {
                                return when (item.images.size) {
                                    1 -> 6
                                    2 -> 3
                                    else -> 2
                                }
                            }

                        }
                    ViewUtils.setVisible(binding.rvList, true)
                    binding.rvList.layoutManager = gridLayoutManager
                    val dividerBuilder = XGridBuilder(requireContext())
                        .setSpacing(
                            3f
                        )
                        .setColor(
                            -0xffff01
                        )
                        .setVLineColor(-0x1)
                        .setHLineColor(-0x1)
                        .setIncludeEdge(false)
                        .setVerticalIncludeEdge(true)

                    if (binding.rvList.itemDecorationCount == 0) binding.rvList.addItemDecoration(dividerBuilder.build())
                    val gameBannerAdapter =
                        GameBannerAdapter(
                            R.layout.game_detail_banner_item1,
                            item.images,
                            item.video,
                            false
                        )
                    binding.rvList.adapter = gameBannerAdapter

                    // The height follows the grid: 125dp for one image, 95dp for two, and 95dp per
                    // row of three beyond that. For example, 7 images give 7/3+1 = 3 rows, which
                    // is 285dp.
                    if (item.images.size == 1) {
                        LayoutUtils.setHeight(binding.rvList, requireActivity().dip(125))
                    } else if (item.images.size == 2) {
                        LayoutUtils.setHeight(binding.rvList, requireActivity().dip(95))
                    } else {
                        val itemNum = item.images.size
                        if (itemNum % 3 == 0) {
                            LayoutUtils.setHeight(
                                binding.rvList,
                                requireActivity().dip(95) * (itemNum / 3)
                            )
                        } else {
                            // a partly filled last row still needs a full row of height
                            LayoutUtils.setHeight(
                                binding.rvList,
                                requireActivity().dip(95) * (itemNum / 3 + 1)
                            )
                        }
                    }

                    gameBannerAdapter.setOnItemClickListener { _, _, position ->
                        AppRouter.previewImages(
                            this@CommentFragment,
                            item.images,
                            position
                        )
                    }
                } else {
                    ViewUtils.setVisible(binding.rvList, false)
                }
                // Hands the item to the layout's data-binding expressions for the fields not set
                // by hand here.
                binding.pinglun = item
                val textViewExpandableAnimation =
                    holder.getView<TextViewExpandableAnimation>(R.id.tvContent)
                // Content is always shown expanded once the text has been set.
                textViewExpandableAnimation.setText(item.content)
                textViewExpandableAnimation.setExpanded(true)
                if (!item.point.isNullOrEmpty()) {
                    // point must be a numeric string, or toFloat throws; when it is empty the
                    // rating is cleared, so a recycled view does not keep the previous one.
                    binding.rbStar.rating = item.point.toFloat()
                } else binding.rbStar.rating = 0f

                // Vertical and not scrollable, so every reply row is laid out inside the comment
                // row.
                val replyLayoutManager = object:LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false){
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                binding.contentArea.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }
                binding.rvPingLun.layoutManager = replyLayoutManager
                // show only the first three replies
                var sonList = item.son_list
                // The all-replies link shows only when there are more than three replies. For
                // example, 5 replies show 3 rows plus the link, while 3 or fewer pass
                // item.son_list itself.
                if(item.son_list!=null&&item.son_list.size>3){
                    ViewUtils.setVisible(binding.tvPingLunAll,true)
                    // The rows get a copy cut down to three, so the item keeps its full list for
                    // the detail screen and every later bind.
                    sonList = ArrayList()
                    sonList.addAll(item.son_list.take(3))
                }else{
                    ViewUtils.setVisible(binding.tvPingLunAll,false)
                }
                // Only a null list hides the replies; an empty list leaves the recycler visible
                // with no rows.
                if (item.son_list == null) {
                    ViewUtils.setVisible(binding.rvPingLun, false)
                } else {
                    ViewUtils.setVisible(binding.rvPingLun, true)
                }
                val pinglunSonAdapter = PinglunSonAdapter(
                    sonList,
                    item.user_name, item.id,item
                )
                binding.rvPingLun.adapter = pinglunSonAdapter
                pinglunSonAdapter.setOnItemClickListener { _, _, _ ->
                    CommentDetailActivity.start(
                        context,
                        item
                    )
                }
                binding.tvReply.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }
                binding.tvPingLunAll.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }

                // mutate keeps the tint below from changing the drawable state shared with other
                // rows that load ic_zan.
                val drawable = resources.getDrawable(R.drawable.ic_zan).mutate()
                // is_zan "1" marks the comment as liked, which is shown as a colorPrimaryDark
                // tint; any other value is shown black.
                if ("1" == item.is_zan) {
                    drawable.setTint(resources.getColor(R.color.colorPrimaryDark))
                    binding.tvZan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

                } else {
                    drawable.setTint(Color.BLACK)
                    binding.tvZan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

                }
                binding.tvZan.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The local counters change only after GameApi calls back. zan is parsed
                        // with toInt, so a non-numeric count throws; for example, zan "4" while
                        // liked becomes "3" and is_zan becomes "0".
                        GameApi.likeComment(item.id){
                            if ("1" == item.is_zan) {
                                item.zan = (item.zan.toInt() - 1).toString()
                                item.is_zan="0"
                            } else {
                                item.zan = (item.zan.toInt() + 1).toString()
                                item.is_zan="1"
                            }
                            // Rebinds the item's row, looked up now as the holder may show
                            // another row by then, so the icon tint and count pick up the flipped
                            // is_zan and zan values.
                            notifyItemChanged(data.indexOf(item))
                        }
                    }

                })

            }


        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_comment, container, false)
    }


    override fun onPause() {
        super.onPause()
        // Pauses the shared video manager so playback started from a row stops when this screen
        // leaves the foreground.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than once in onViewCreated refetches the list each time the fragment
        // comes back to the front, including on return from CommentDetailActivity.
        loadComments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    fun initViews() {

    }
}
