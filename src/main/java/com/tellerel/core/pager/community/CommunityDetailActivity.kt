/*
 * Shows one community post and its replies. onCreate reads the post id and title from the
 * launching Intent, wires up the reply list and a load-state wrapper, and then loadData asks the
 * view model for the post and for the first page of replies. When the post arrives, bindData fills
 * the layout, picks a video, an image grid or neither, sets the tags and renders the
 * Base64-encoded HTML body, loading its images with Glide. Likes and replies on reply rows come
 * from the adapter's child-click listener, and the load-more listener appends further pages,
 * sharing the page counter with loadData.
 */
package com.tellerel.core.pager.community

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Base64

import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.atools.util.setHeight
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.CommunityPingLunBean
import com.elvonex.core.beans.FragCommunityBean
import com.kingja.loadsir.core.LoadService
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.databinding.CommunityDetailBinding
import com.tellerel.core.databinding.HeaderCommunityDetailBinding
import com.tellerel.core.databinding.ItemCircleImageBinding
import com.tellerel.core.dialog.InputDialog
import com.tellerel.core.pager.community.adapter.CommunityPingLunAdapter
import com.tellerel.core.pager.community.viewmodel.CommunityViewModel
import com.tellerel.core.utils.AppRouter
import com.tellerel.core.utils.DensityUtils
import com.tellerel.core.utils.LoadSirUtils
import com.tellerel.core.utils.setupVideo
import com.tellerel.core.utils.setVisible
import com.littlejerk.rvdivider.builder.XGridBuilder
import me.wcy.htmltext.HtmlImageLoader
import me.wcy.htmltext.HtmlText

class CommunityDetailActivity : BaseActivity() {
    private lateinit var binding: CommunityDetailBinding
    private val viewModel: CommunityViewModel by viewModels()
    private lateinit var adapter: CommunityPingLunAdapter
    private lateinit var headerBinding: HeaderCommunityDetailBinding
    /**
     * Current reply page: loadData resets it to 1, and load-more increments it before each
     * request.
     */
    private var page = 1
    private lateinit var loadService: LoadService<Any>
    /**
     * Null when the Intent lacks the "id" extra; it is passed unchanged to every view model
     * request.
     */
    private var id: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.act_community_detail)
        // The adapter receives the view model so its rows can reach the same data source as this
        // screen.
        adapter = CommunityPingLunAdapter(viewModel)
        headerBinding= HeaderCommunityDetailBinding.inflate(layoutInflater)
        // Must be read before loadData, because both requests send this id.
        id = intent.getStringExtra("id")
        binding.title.text = intent.getStringExtra("title")
        binding.revPingLun.adapter = adapter
        adapter.setEmptyView(R.layout.empty)
        // The retry callback only switches the wrapper back to its loading state; loadData calls
        // showSuccess once the detail answers.
        loadService = LoadSirUtils.register(binding.root) {
            LoadSirUtils.showLoading(loadService)
        }
        // Besides the load-more listener, this also installs the reply-row click handlers through
        // initChildClick.
        initLoadMore()
        loadData()

    }

    private fun initLoadMore() {
        initChildClick()
        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // The counter is raised before the request, so the first load-more asks for page
                // 2; with maxP 2 that answer also calls loadMoreEnd and stops further loading.
                page++
                viewModel.loadReplies(page, id){
                    adapter.addData(it.data)
                    adapter.loadMoreModule.loadMoreComplete()
                    if (page >= it.maxP) {
                        adapter.loadMoreModule.loadMoreEnd(true)
                    }
                }
            }
        })

    }

    private fun initChildClick() {
        adapter.setOnItemChildClickListener { baseAdapter, view, position ->
            val item = baseAdapter.data[position] as CommunityPingLunBean.Data
            when (view.id) {
                R.id.tvZan -> {
                    // The button stays disabled until the request answers. Only a result of 1
                    // adjusts the count; any answer turns it back on.
                    view.isEnabled = false
                    // The first argument is 1 for a reply here and 0 for the post in bindData.
                    viewModel.like(1, item.id, item.uid){
                        if (it == 1) {
                            // If good is not an integer string, toInt throws, the count stays as
                            // it was and only isGood flips.
                            runCatching {
                                if (item.isGood){
                                    item.good = "${item.good.toInt()-1}"
                                }else{
                                    item.good = "${item.good.toInt()+1}"
                                }
                            }
                            item.isGood = !item.isGood
                            // Redraws just this row so the new count and liked state show.
                            baseAdapter.notifyItemChanged(position)
                        }
                        view.isEnabled = true
                    }
                }
                R.id.back->{
                    // The dialog is titled with the replied-to user's petName, and the text is
                    // sent as a type "1" comment against the reply's id and uid; the empty
                    // callback leaves the list as it is.
                    InputDialog.show(this, "回复@${item.petName}") { text ->
                        viewModel.comment("1", text, item.id, item.uid){
                        }
                    }
                }
            }
        }
    }

    fun loadData() {
        // The detail and replies requests run independently, so their callbacks may arrive in
        // either order.
        page = 1
        viewModel.loadDetail(id){
            // The success state is shown even when the detail is null, but bindData runs only for
            // a non-null post.
            loadService.showSuccess()
            it?.let {
                bindData(it)
            }
        }
        viewModel.loadReplies(page, id){
            // setNewInstance replaces the whole list with page 1 rather than appending.
            adapter.setNewInstance(it.data)
        }
    }

    fun bindData(data: FragCommunityBean.Data) {
        binding.data = data
        binding.tvComment.setOnClickListener {
            // A type "0" comment goes to the post itself, unlike the "1" used for replies.
            InputDialog.show(this, "说点什么吧 ^_^ ") { text ->
                viewModel.comment("0", text, data.id,data.uid) {}
            }
        }
        binding.tvZan.setOnClickListener {
            binding.tvZan.isEnabled=false
            // This callback flips the liked state and the count when the request returns 1; any
            // other result only turns the button back on.
            viewModel.like(0, data.id, data.uid){
                if (it != 1) { binding.tvZan.isEnabled = true; return@like }
                runCatching {
                    if (data.isGood){
                        data.good = "${data.good.toInt()-1}"
                    }else{
                        data.good = "${data.good.toInt()+1}"
                    }
                }
                data.isGood = !data.isGood
                binding.tvZan.isEnabled=true
                // Reassigning the same object makes the binding re-read the flipped isGood and the
                // new count.
                binding.data = data
            }
        }
        // A non-blank video wins over images; the first image, if any, becomes the video cover,
        // otherwise an empty string is passed.
        if (!data.video.isNullOrBlank()) {
            binding.frame.setVisible(true)
            binding.video.setVisible(true)
            binding.rev.setVisible(false)
            if (!data.image.isNullOrEmpty()) {
                binding.video.setupVideo(data.video,data.image[0], 0)
            }
            else {
                binding.video.setupVideo(data.video,"", 0)
            }
        }
        else if (!data.image.isNullOrEmpty()) {
            binding.video.setVisible(false)
            binding.frame.setVisible(true)
            binding.rev.setVisible(true)

            // One image gets a 208dp-high grid, and two or more get 339dp.
            if (data.image.size == 1) {
                binding.rev.setHeight(DensityUtils.dpToPx(208))
            } else {
                binding.rev.setHeight(DensityUtils.dpToPx(339))
            }
            // Six spans let one grid serve every count: 1 image takes 6 spans (full width), 2 take
            // 3 each (two per row), 3 or more take 2 each (three per row), so 5 images form rows
            // of 3 and 2.
            val gridLayoutManager = GridLayoutManager(this, 6)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (data.image.size) {
                        1 -> 6
                        2 -> 3
                        else -> 2
                    }
                }
            }
            // The decoration is added only when none exists, so calling bindData again does not
            // stack spacing.
            if (binding.rev.itemDecorationCount <= 0) {
                val decoration = XGridBuilder(this)
                    .setSpacing(3F)
                    .setColor(Color.BLUE)
                    .setVLineColor(Color.WHITE).setHLineColor(Color.WHITE)
                    .setIncludeEdge(false)
                    .setVerticalIncludeEdge(true)
                    .build()
                binding.rev.addItemDecoration(decoration)
            }
            binding.rev.layoutManager = gridLayoutManager
            val circleImageAdapter =
                object : BaseQuickAdapter<String, BaseDataBindingHolder<ItemCircleImageBinding>>(
                    R.layout.item_circle_image,
                    data.image
                ) {
                    override fun convert(
                        holder: BaseDataBindingHolder<ItemCircleImageBinding>,
                        item: String
                    ) {
                        holder.dataBinding?.data = item
                    }
                }
            binding.rev.adapter = circleImageAdapter
            // Tapping a thumbnail opens a preview of all the post's images, starting at the tapped
            // one.
            circleImageAdapter.setOnItemClickListener { _, _, position ->
                AppRouter.previewImages(this, data.image, position)
            }
        } else {
            binding.video.setVisible(false)
            binding.rev.setVisible(false)
            binding.frame.setVisible(false)
        }
        // The second tag is shown exactly when the post has a non-blank video.
        binding.tvTag2.setVisible(!data.video.isNullOrBlank())
        // isBest is checked first, so a post with both flags at "1" shows only the first label and
        // colour.
        if (data.isBest == "1") {
            binding.tvTag1.setVisible(true)
            binding.tvTag1.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FA8C08"))
            binding.tvTag1.text = "置顶"
        } else if (data.isJiajing == "1") {
            binding.tvTag1.setVisible(true)
            binding.tvTag1.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FF726A"))
            binding.tvTag1.text = "精华"
        } else {
            binding.tvTag1.setVisible(false)
        }
        // Needed so links in the rendered HTML respond to taps.
        binding.tvDetail.movementMethod = LinkMovementMethod.getInstance()
        // content is Base64-decoded with the NO_PADDING flag and the bytes become a String in the
        // platform default charset; malformed Base64 makes decode throw.
        HtmlText
            .from(
                String(
                    Base64.decode(
                        data.content,
                        Base64.NO_PADDING
                    )
                )
            )
            .setImageLoader(object : HtmlImageLoader {
                override fun getDefaultDrawable(): Drawable? {
                    // The same drawable serves as the placeholder here and as the error image
                    // below.
                    return getDrawable(R.drawable.logo_new)
                }

                override fun loadImage(url: String, callback: HtmlImageLoader.Callback) {
                    // Loading through the application context ties the request to the application
                    // rather than to this activity's lifecycle.
                    Glide.with(MyApplication.instance())
                        .asBitmap()
                        .load(url)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // Hands the decoded bitmap back to HtmlText, which places it in
                                // the text view.
                                callback.onLoadComplete(resource)
                            }

                            // Nothing is held beyond the callback, so there is nothing to release
                            // here.
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                        })
                }

                override fun getErrorDrawable(): Drawable? {
                    return getDrawable(R.drawable.logo_new)
                }

                override fun getMaxWidth(): Int {
                    // Inline images are limited to 355dp wide, converted to pixels for the current
                    // density.
                    return DensityUtils.dpToPx(355)
                }

                override fun fitWidth(): Boolean {
                    return true
                }
            })
            .into(binding.tvDetail)

    }
    companion object{
        /**
         * JvmStatic lets Java callers use CommunityDetailActivity.start directly; the "id" and
         * "title" keys must match the ones onCreate reads.
         */
        @JvmStatic
        fun start(context: Context, id: String, title: String) {
            context.startActivity(Intent(context, CommunityDetailActivity::class.java)
                .putExtra("id", id)
                .putExtra("title", title))
        }

    }
}
