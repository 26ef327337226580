/*
 * Shows one comment, passed in the intent as a DynamicBean, as a list header, with its replies
 * listed below it, and lets the user reply, comment and toggle likes. onCreate calls initViews,
 * which reads the extras, builds the header through initHeader and attaches the adapter.
 * loadComments then fetches the replies through ApiClient.getComments and replaces the adapter's
 * data. Reply, comment and like requests all use dynamicId and dynamic, so the extras must be read
 * first. A like sets zanChanged, which close and back turn into RESULT_OK for the caller that
 * opened this screen through start.
 */
package com.tellerel.core.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.DynamicBean
import com.elvonex.core.requests.ApiClient
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemDynamicDiscuss3Binding
import com.tellerel.core.dialogs.showInput
import com.tellerel.core.utils.checkLogin
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.android.synthetic.main.activity_pinglun_detail.*

class PingLunErJiDetailActivity : BaseActivity() {

    // Header binding made in initHeader; initViews adds its root as the adapter header, so
    // initHeader must run before that step.
    private var binding: ItemDynamicDiscuss3Binding? = null
    // Id of the parent dynamic, read from the "dynamicId" extra; it is lateinit, so initViews must
    // set it before any reply or comment request.
    private lateinit var dynamicId: String
    // The comment shown in the header; loadComments sends no request while it is null, and its id
    // is the parent id for every reply.
    private var dynamic: DynamicBean? = null
    // Set once a like was toggled; reported back as RESULT_OK when leaving
    private var zanChanged = false
    // Order matters: initViews sets dynamic, which loadComments reads.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pinglun_detail)
        initViews()
        loadComments()
    }

    // Id last used to fetch replies, taken from dynamic.id in loadComments.
    private var currentId = ""
    private var comments = arrayListOf<DynamicBean>()

    // Built over the initial empty list; loadComments later hands it the server's list through
    // setNewInstance.
    private val adapter = DiscussAdapter(comments)

    inner class DiscussAdapter(data: ArrayList<DynamicBean>) :
        BaseQuickAdapter<DynamicBean, BaseDataBindingHolder<ItemDynamicDiscuss3Binding>>(
            R.layout.item_dynamic_discuss3,
            data
        ) {

        @SuppressLint("SetTextI18n")
        override fun convert(
            holder: BaseDataBindingHolder<ItemDynamicDiscuss3Binding>,
            item: DynamicBean
        ) {
            // Fills one reply row: text with an optional reply prefix, name colouring, like icon,
            // and click handlers for replying and liking.
            holder.dataBinding?.let { rowBinding ->
                rowBinding.item = item
                // Only content is shown when huifu equals pet_name, is empty or is the text
                // "null"; for example pet_name "Ann", huifu "Ann", content "ok" gives "ok".
                val content = if (TextUtils.equals(item.pet_name, item.huifu)) {
                    item.content
                } else if (TextUtils.isEmpty(item.huifu) || TextUtils.equals(
                        "null",
                        item.huifu
                    )
                ) {
                    item.content
                } else {
                    item.huifu + item.content
                }

                val builder = SpannableStringBuilder(content)
                // The span is used for its draw state, giving the prefix font_33 colour and bold
                // text; its onClick does nothing.
                val span = object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color =
                            context.resources.getColor(R.color.font_33)
                        ds.isFakeBoldText = true
                        // 去掉下划线
                        ds.isUnderlineText = false
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onClick(widget: View) {

                    }
                }
                // No colours gives plain font_66; one colour is used as is; several become a
                // gradient, with the first as the base text colour. Color.parseColor throws
                // IllegalArgumentException on a string it cannot parse.
                if (item.color.isNullOrEmpty()) {
                    rowBinding.tvName.setGradient(false, null)
                    rowBinding.tvName.setTextColor(context.resources.getColor(R.color.font_66))
                    rowBinding.tvName.text = item.pet_name
                } else if (item.color.size == 1) {
                    rowBinding.tvName.text = item.pet_name
                    rowBinding.tvName.setGradient(false, null)
                    rowBinding.tvName.setTextColor(Color.parseColor(item.color[0]))
                } else {
                    val colors = IntArray(item.color.size)
                    item.color.forEachIndexed { i, color ->
                        colors[i] = Color.parseColor(color)
                    }
                    rowBinding.tvName.setTextColor(Color.parseColor(item.color[0]))
                    rowBinding.tvName.text = item.pet_name
                    rowBinding.tvName.setGradient(true, colors)
                }
                // Only is_zan 1 counts as liked; any other value shows the not-liked icon.
                if (item.is_zan == 1) {
                    val drawable = resources.getDrawable(R.drawable.ic_zan1)
                    rowBinding.tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                } else {
                    val drawable = resources.getDrawable(R.drawable.ic_nozan)
                    rowBinding.tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                }
                // The span covers the huifu prefix, when the last content branch added one. For
                // example, huifu "Tom" and content "hi" give "Tomhi", styled over 0..3.
                if (content.length != item.content.length) builder.setSpan(span, 0, item.huifu.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                rowBinding.tvContent.text = builder
                // LinkMovementMethod lets the ClickableSpan receive touches in the TextView.
                rowBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
                // A tap on the row asks for text with "回复@" and the name; the reply is posted with
                // dynamicId, the header comment's id and this row's id, and the list reloads on
                // success.
                rowBinding.root.setOnClickListener {
                    this@PingLunErJiDetailActivity.showInput("回复@" + item.pet_name) {
                        ApiClient.addReply(dynamicId, dynamic!!.id, item.id, this) {
                            if (it) {
                                loadComments()
                            }
                        }
                    }
                }
                // zanChanged is set before the request. The callback flips the row's bean locally,
                // for example zan 4 with is_zan 1 becomes 3 with is_zan 0, then updates the text
                // and icon and rebinds the row.
                rowBinding.tvZan.setOnClickListener {
                    zanChanged = true
                    ApiClient.like(item.id, "1") {
                        if (item.is_zan == 1) {
                            item.zan--
                            item.is_zan = 0
                        } else {
                            item.zan++
                            item.is_zan = 1
                        }
                        rowBinding.tvZan.text = item.zan.toString()
                        if (item.is_zan == 1) {
                            val drawable = resources.getDrawable(R.drawable.ic_zan1)
                            rowBinding.tvZan.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                drawable,
                                null,
                                null
                            )
                        } else {
                            val drawable = resources.getDrawable(R.drawable.ic_nozan)
                            rowBinding.tvZan.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                drawable,
                                null,
                                null
                            )
                        }
                        notifyItemChanged(holder.position)
                    }
                }

            }
        }
    }

    // Reads the extras, wires the close and comment buttons, builds the header and attaches the
    // adapter. removeAllHeaderView runs first, so a rerun from refresh still leaves only one
    // header.
    fun initViews() {
        dynamicId = intent.getStringExtra("dynamicId")
        // The cast fails if the "data" extra is absent or of another type.
        dynamic = intent.getSerializableExtra("data") as DynamicBean
        // Close reports RESULT_OK only when a like was toggled here.
        close.setOnClickListener {
            if (zanChanged) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
        // checkLogin gates the input; the typed text is sent as a comment under the header
        // comment's id, and the list reloads on success.
        tvDiscuss.setOnClickListener {
            if (checkLogin()) {
                this@PingLunErJiDetailActivity.showInput {
                    ApiClient.sendComment(dynamicId, dynamic!!.id, content = this) {
                        if (it) {
                            loadComments()
                        }
                    }
                }
            }
        }
        initHeader()
        rvList1.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvList1.adapter = adapter
        adapter.removeAllHeaderView()
        adapter.addHeaderView(binding!!.root)
    }

    @SuppressLint("CheckResult", "NewApi")
    fun initHeader() {
        // The header uses the same layout as the reply rows, so it shares their views and binding
        // type.
        val header = DataBindingUtil.inflate<ItemDynamicDiscuss3Binding>(
            layoutInflater, R.layout.item_dynamic_discuss3, null,
            true
        )
        binding = header
        if (header != null) {
            // A refresh reruns initViews and loadComments and clears the spinner at once, without
            // waiting for the response.
            swipe.setOnRefreshListener {
                initViews()
                loadComments()
                swipe.isRefreshing = false
            }

            dynamic?.let { comment ->
                header.item = comment
                header.tvContent.text = comment.content
                // The bottom input hint names the author of the header comment.
                tvSubmit.hint = "回复：" + comment.pet_name
                Glide.with(this).load(comment.face)
                    .into(header.ivFace)

                // Same colour rule as the rows, except that with no colours the text colour is
                // left as it is.
                if (comment.color.isNullOrEmpty()) {
                    header.tvName.setGradient(false, null)
                    header.tvName.text = comment.pet_name
                } else if (comment.color.size == 1) {
                    header.tvName.text = comment.pet_name
                    header.tvName.setGradient(false, null)
                    header.tvName.setTextColor(Color.parseColor(comment.color[0]))
                } else {
                    val colors = IntArray(comment.color.size)
                    comment.color.forEachIndexed { i, color ->
                        colors[i] = Color.parseColor(color)
                    }
                    header.tvName.setTextColor(Color.parseColor(comment.color[0]))
                    header.tvName.text = comment.pet_name
                    header.tvName.setGradient(true, colors)
                }

                // Header icon follows the same is_zan 1 rule as the rows.
                if (comment.is_zan == 1) {
                    val drawable = resources.getDrawable(R.drawable.ic_zan1)
                    header.tvZan.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        drawable,
                        null,
                        null
                    )
                } else {
                    val drawable = resources.getDrawable(R.drawable.ic_nozan)
                    header.tvZan.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        drawable,
                        null,
                        null
                    )
                }
                // Works like the row toggle, but with no rebind; the header views are updated
                // directly.
                header.tvZan.setOnClickListener {
                    zanChanged = true
                    // The toggle edits the header's own bean.
                    ApiClient.like(dynamic!!.id, "1") {
                        if (comment.is_zan == 1) {
                            comment.zan--
                            comment.is_zan = 0
                        } else {
                            comment.zan++
                            comment.is_zan = 1
                        }
                        header.tvZan.text = comment.zan.toString()
                        if (comment.is_zan == 1) {
                            val drawable = resources.getDrawable(R.drawable.ic_zan1)
                            header.tvZan.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                drawable,
                                null,
                                null
                            )
                        } else {
                            val drawable = resources.getDrawable(R.drawable.ic_nozan)
                            header.tvZan.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                drawable,
                                null,
                                null
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // A fullscreen video takes the press back to its window and the activity stays open.
        if (GSYVideoManager.isFullState(this)) {
            GSYVideoManager.backFromWindowFull(this)
        } else {
            // Same result rule as the close button.
            if (zanChanged) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }

    }

    // Pauses the shared video player when the screen leaves the foreground.
    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    companion object {
        @JvmStatic
        fun start(context: Activity, dynamic: DynamicBean, dynamicId: String) {
            val intent = Intent(context, PingLunErJiDetailActivity::class.java)
                .putExtra("data", dynamic)
                .putExtra("dynamicId", dynamicId)
            context.startActivityForResult(intent, 10000)
        }
    }

    // Fetches replies for the header comment; a null page is ignored. The title shows the count,
    // for example 3 items give "3条评论", and setNewInstance replaces the whole list.
    fun loadComments() {
        val comment = dynamic ?: return
        currentId = comment.id
        ApiClient.getComments(currentId) { page ->
            page?.let {
                tvTitle.text = it.data.size.toString() + "条评论"
                adapter.setNewInstance(it.data)
            }
        }
    }
}
