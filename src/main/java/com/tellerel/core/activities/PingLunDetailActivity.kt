/*
 * Shows one post as a header above its list of comments, and lets the user like the post or a
 * comment, write a comment, or reply to one. onCreate calls initViews first and then loadComments.
 * initViews reads the post from the "data" extra, wires the buttons, builds the header through
 * initTop and attaches discussAdapter with that header. loadComments then fetches the comments and
 * hands them to the adapter. A successful comment or reply, a swipe-refresh, or a result with
 * request code 10000 and RESULT_OK reruns this setup, so header, clicks and list are rebuilt. Each
 * comment row nests its replies through ReplyAdapter, and tapping them opens
 * PingLunErJiDetailActivity.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.requests.ApiClient
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.DynamicBean
import com.littlejerk.rvdivider.builder.XGridBuilder
import com.tellerel.core.adapters.GameBannerAdapter
import com.tellerel.core.databinding.DiscussItemBinding
import com.tellerel.core.databinding.TopItemBinding
import com.tellerel.core.dialogs.showInput
import com.tellerel.core.utils.AppRouter
import com.tellerel.core.utils.ViewColorUtils
import com.tellerel.core.utils.ViewUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.tellerel.core.R

/**
 * 动态评论详情页。绑定 activity_pinglun_detail.xml 视图:
 *  - rvList1 评论列表 (主贴 + 评论) / swipe (下拉刷新) / close (关闭) / tvDiscuss (发评论按钮) / tvSubmit (回复提示) / tvTitle
 */
class PingLunDetailActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, dynamic: DynamicBean) {
            context.startActivity(
                Intent(context, PingLunDetailActivity::class.java)
                    .putExtra("data", dynamic)
            )
        }
    }

    /**
     * Set by initViews from the launching intent. loadComments returns early while it is null, and
     * the other users dereference it with !!.
     */
    private var dynamic: DynamicBean? = null
    /**
     * Created by initTop. initViews adds its root as the list header, so initTop has to run before
     * that step.
     */
    private var topBinding: TopItemBinding? = null
    /**
     * Copied from the post's id on each loadComments call.
     */
    private var dynamicId: String = ""

    /**
     * The adapter starts on this list. Each fetched page is then handed to it through
     * setNewInstance.
     */
    private val dataList = ArrayList<DynamicBean>()
    private val discussAdapter = DiscussAdapter(dataList)

    /**
     * initViews must come first, because loadComments does nothing until dynamic has been set from
     * the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pinglun_detail)
        initViews()
        loadComments()
    }

    /**
     * While a video is in fullscreen, Back only leaves fullscreen. Otherwise the page closes.
     */
    override fun onBackPressed() {
        if (GSYVideoManager.isFullState(this)) {
            GSYVideoManager.backFromWindowFull(this)
        } else {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses video playback whenever the page leaves the foreground.
        GSYVideoManager.onPause()
    }

    /** 拉取评论列表 */
    fun loadComments() {
        val post = dynamic ?: return
        dynamicId = post.id
        // A null page leaves whatever the list already shows.
        ApiClient.fetchComments(dynamicId) { page ->
            if (page != null) {
                discussAdapter.setNewInstance(page.data)
            }
        }
    }

    fun initViews() {
        // Refresh reruns the whole setup, including a new header fetch, and then refetches the
        // comments. The spinner is cleared right after both calls return, not from inside a fetch
        // callback.
        findViewById<SwipeRefreshLayout>(R.id.swipe).setOnRefreshListener {
            initViews()
            loadComments()
            findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = false
        }

        dynamic = intent.getSerializableExtra("data") as DynamicBean

        findViewById<ImageView>(R.id.close).setOnClickListener { finish() }
        // Not-logged-in users go through AppRouter.checkLogin, and the input dialog opens only
        // when it returns true. Inside the showInput block, this is the entered text, sent as a
        // top-level comment on the post; a true result reloads the comments.
        findViewById<TextView>(R.id.tvDiscuss).setOnClickListener {
            if (AppRouter.checkLogin(this)) {
                showInput {
                    ApiClient.sendComment(dynamic!!.id, content = this) { result ->
                        if (result) loadComments()
                    }
                }
            }
        }

        // Must precede the header step below, which dereferences topBinding with !!.
        initTop()

        findViewById<RecyclerView>(R.id.rvList1).apply {
            layoutManager = LinearLayoutManager(this@PingLunDetailActivity, RecyclerView.VERTICAL, false)
            adapter = discussAdapter
            // Clearing the headers first keeps a single post header when initViews runs again on
            // refresh or on an activity result.
            discussAdapter.removeAllHeaderView()
            discussAdapter.addHeaderView(topBinding!!.root)
        }
    }

    /**
     * 顶部的主贴
     */
    fun initTop() {
        // Inflated with no parent, because the adapter attaches it as a header view.
        val header = DataBindingUtil.inflate<TopItemBinding>(layoutInflater, R.layout.item_dynamic_top, null, false)
        topBinding = header
        if (header != null) {
            // The header is filled from a fresh fetch by post id, not from the bean in the intent.
            // A null result leaves the header empty.
            ApiClient.fetchTopInfo(dynamic!!.id) { bean ->
                if (bean == null) return@fetchTopInfo
                topBinding?.item = bean
                // The reply box hint names the post's author.
                findViewById<TextView>(R.id.tvSubmit).hint = "回复：${bean.pet_name}"
                findViewById<TextView>(R.id.tvTitle).text = "评论详情"
                // 头像
                Glide.with(this@PingLunDetailActivity).load(bean.face).into(header.ivFace)
                header.tvName.text = bean.pet_name
                ViewColorUtils.applyColor(header.tvName, bean.color)
                // With neither images nor video the gallery is hidden. The branches below can show
                // or hide it again.
                if (bean.img.isNullOrEmpty() && bean.video.isNullOrEmpty()) {
                    ViewUtils.setVisible(header.rvList2, false)
                }
                // 点赞状况
                if (bean.is_zan == 1) {
                    val drawable = resources.getDrawable(R.drawable.ic_zan1)
                    header.tvDianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                } else {
                    val drawable = resources.getDrawable(R.drawable.ic_nozan)
                    header.tvDianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                }
                // After ApiClient.likeTop calls back, the state flips locally with no refetch. For
                // example, zan 5 with is_zan 1 becomes zan 4 with is_zan 0, and the count and icon
                // are redrawn.
                header.tvDianzan.setOnClickListener {
                    ApiClient.likeTop(bean.id) {
                        if (bean.is_zan == 1) { bean.zan--; bean.is_zan = 0 } else { bean.zan++; bean.is_zan = 1 }
                        header.tvDianzan.text = bean.zan.toString()
                        if (bean.is_zan == 1) {
                            val drawable = resources.getDrawable(R.drawable.ic_zan1)
                            header.tvDianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                        } else {
                            val drawable = resources.getDrawable(R.drawable.ic_nozan)
                            header.tvDianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                        }
                    }
                }
                // 图集
                if (!bean.video.isNullOrEmpty()) {
                    // Video case: a single column, with scrolling turned off in both directions so
                    // the grid does not scroll inside the header.
                    val manager = object : GridLayoutManager(this@PingLunDetailActivity, 1) {
                        override fun canScrollVertically() = false
                        override fun canScrollHorizontally() = false
                    }
                    var list = ArrayList<String>()
                    ViewUtils.setVisible(header.rvList2, true)
                    // Without images, the adapter still gets a one-entry list next to the video.
                    if (bean.img.isNullOrEmpty()) {
                        list.add("")
                    } else {
                        list = bean.img!!
                    }
                    header.rvList2.layoutManager = manager
                    GameBannerAdapter(R.layout.game_detail_banner_item1, list, bean.video).also {
                        header.rvList2.adapter = it
                        // Preview opens on bean.img at the tapped position, not on the local list.
                        it.setOnItemClickListener { _, _, position ->
                            AppRouter.previewImages(this@PingLunDetailActivity, bean.img, position)
                        }
                    }
                } else if (!bean.img.isNullOrEmpty() && bean.img!![0] != "http:" && bean.img!![0] != "") {
                    // Image-only case. It is reached only when there is no video and the first
                    // image entry passes the two string checks above.
                    val manager = GridLayoutManager(this@PingLunDetailActivity, 6)
                    manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                        // Sizes every cell in the 6-span grid by image count. 1 image gives span 6
                        // (full width), 2 give span 3 (two per row), and any other count gives
                        // span 2 (three per row). For example, 4 images lay out as a row of 3 and
                        // then a row of 1.
                        override fun getSpanSize(position: Int): Int {
                            var spanCount = 2
                            when (bean.img!!.size) {
                                1 -> spanCount = 6
                                2 -> spanCount = 3
                            }
                            return spanCount
                        }
                    }
                    ViewUtils.setVisible(header.rvList2, true)
                    // 2px spacing and 4px white row and column lines, with the vertical edge
                    // included and the other edges left out.
                    val builder = XGridBuilder(this@PingLunDetailActivity)
                        .setSpacing(2F).setVLineSpacing(4F).setHLineSpacing(4F)
                        .setColor(Color.BLUE).setVLineColor(Color.WHITE).setHLineColor(Color.WHITE)
                        .setIncludeEdge(false).setVerticalIncludeEdge(true)
                    header.rvList2.addItemDecoration(builder.build())
                    header.rvList2.layoutManager = manager
                    GameBannerAdapter(R.layout.game_detail_banner_item1, bean.img, bean.video, false).also {
                        header.rvList2.adapter = it
                        it.setOnItemClickListener { _, _, position ->
                            AppRouter.previewImages(this@PingLunDetailActivity, bean.img, position)
                        }
                    }
                } else {
                    // Any other case, such as no video and an image list that fails the checks
                    // above, hides the gallery.
                    ViewUtils.setVisible(header.rvList2, false)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result with request code 10000 and RESULT_OK rebuilds the page and refetches the
        // comments.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            initViews()
            loadComments()
        }
    }

    /**
     * Binds one comment row: author name and colour, like state, reply button, and a nested list
     * of its replies.
     */
    inner class DiscussAdapter(data: ArrayList<DynamicBean>) :
        BaseQuickAdapter<DynamicBean, BaseDataBindingHolder<DiscussItemBinding>>(R.layout.item_dynamic_discuss2, data) {

        override fun convert(holder: BaseDataBindingHolder<DiscussItemBinding>, item: DynamicBean) {
            // Rows without a data-binding object are skipped.
            val binding = holder.dataBinding ?: return
            binding.item = item
            // The nested list and the "view all N replies" link appear only when data_num is not
            // 0.
            ViewUtils.setVisible(binding.rvList, item.data_num != 0)
            ViewUtils.setVisible(binding.tvShow, item.data_num != 0)
            binding.tvShow.text = "查看全部 ${item.data_num} 条回复"
            binding.tvShow.setOnClickListener {
                // Before the second-level page opens with this comment and the post id, pinglun is
                // set to the reply count as text.
                item.pinglun = item.data_num.toString()
                PingLunErJiDetailActivity.start(this@PingLunDetailActivity, item, dynamic!!.id)
            }
            binding.tvReply.setOnClickListener {
                // The prompt names the commenter. Passing item.id along with the post id sends the
                // text as a reply to this comment, and success reloads the list.
                this@PingLunDetailActivity.showInput("回复@${item.pet_name}") {
                    ApiClient.sendComment(dynamic!!.id, item.id, content = this) { result ->
                        if (result) loadComments()
                    }
                }
            }
            // With no colours, the gradient is turned off and the default text colour is set.
            // With one colour, the name uses it as a solid colour. With more, all of them form a
            // gradient and the first is also set as the plain text colour. Color.parseColor throws
            // on a string it cannot parse.
            val color = item.color
            if (color.isNullOrEmpty()) {
                binding.tvName.setGradient(false, null)
                binding.tvName.setTextColor(resources.getColor(R.color.font_66))
                binding.tvName.text = item.pet_name
            } else if (color.size == 1) {
                binding.tvName.text = item.pet_name
                binding.tvName.setGradient(false, null)
                binding.tvName.setTextColor(Color.parseColor(color[0]))
            } else {
                val colors = IntArray(color.size)
                color.forEachIndexed { i, value -> colors[i] = Color.parseColor(value) }
                binding.tvName.setTextColor(Color.parseColor(color[0]))
                binding.tvName.text = item.pet_name
                binding.tvName.setGradient(true, colors)
            }
            // A new ReplyAdapter is built on every bind when replies are present. Tapping any
            // reply opens the same second-level page as the "view all" link.
            if (item.data != null) {
                binding.rvList.layoutManager = LinearLayoutManager(this@PingLunDetailActivity)
                val childAdapter = ReplyAdapter(item.data!!)
                childAdapter.setOnItemClickListener { _, _, _ ->
                    item.pinglun = item.data_num.toString()
                    PingLunErJiDetailActivity.start(this@PingLunDetailActivity, item, dynamic!!.id)
                }
                binding.rvList.adapter = childAdapter
            }
            // In comment rows the like icon sits above the count text, not to the left of it as in
            // the header.
            if (item.is_zan == 1) {
                val drawable = resources.getDrawable(R.drawable.ic_zan1)
                binding.tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            } else {
                val drawable = resources.getDrawable(R.drawable.ic_nozan)
                binding.tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            }
            binding.tvZan.setOnClickListener {
                // The same local flip as the post like, here for one comment: for example, zan 0
                // with is_zan 0 becomes zan 1 with is_zan 1.
                ApiClient.like(item.id, "1") {
                    if (item.is_zan == 1) { item.zan--; item.is_zan = 0 } else { item.zan++; item.is_zan = 1 }
                    binding.tvZan.text = item.zan.toString()
                    if (item.is_zan == 1) {
                        val drawable = resources.getDrawable(R.drawable.ic_zan1)
                        binding.tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                    } else {
                        val drawable = resources.getDrawable(R.drawable.ic_nozan)
                        binding.tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                    }
                }
            }
        }
    }

    /**
     * Binds a nested reply with the same layout and binding as a comment row. It sets name, colour
     * and like icon, but attaches no tap handlers of its own and no nested list.
     */
    inner class ReplyAdapter(data: ArrayList<DynamicBean>) :
        BaseQuickAdapter<DynamicBean, BaseDataBindingHolder<DiscussItemBinding>>(R.layout.item_dynamic_discuss2, data) {

        override fun convert(holder: BaseDataBindingHolder<DiscussItemBinding>, item: DynamicBean) {
            val binding = holder.dataBinding ?: return
            binding.item = item
            ViewUtils.setVisible(binding.rvList, item.data_num != 0)
            ViewUtils.setVisible(binding.tvShow, item.data_num != 0)
            binding.tvShow.text = "查看全部 ${item.data_num} 条回复"
            // Same colour rule as in DiscussAdapter: no colours gives the default colour, one
            // gives a solid colour, and more give a gradient.
            val color = item.color
            if (color.isNullOrEmpty()) {
                binding.tvName.setGradient(false, null)
                binding.tvName.setTextColor(resources.getColor(R.color.font_66))
                binding.tvName.text = item.pet_name
            } else if (color.size == 1) {
                binding.tvName.text = item.pet_name
                binding.tvName.setGradient(false, null)
                binding.tvName.setTextColor(Color.parseColor(color[0]))
            } else {
                val colors = IntArray(color.size)
                color.forEachIndexed { i, value -> colors[i] = Color.parseColor(value) }
                binding.tvName.setTextColor(Color.parseColor(color[0]))
                binding.tvName.text = item.pet_name
                binding.tvName.setGradient(true, colors)
            }
            // The like icon only reflects is_zan here. Tapping a reply runs the parent row's
            // item-click handler.
            if (item.is_zan == 1) {
                val drawable = resources.getDrawable(R.drawable.ic_zan1)
                binding.tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            } else {
                val drawable = resources.getDrawable(R.drawable.ic_nozan)
                binding.tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            }
        }
    }
}
