/*
 * Shows cloud games as banner pages, one game per page, with tag chips, a tips row and two action
 * buttons. onCreate sets the layout and then calls loadGames. loadGames asks the repository for
 * the games. Only in that request's callback does it tie the banner to the activity lifecycle and
 * give it a BannerAdapter, so the banner stays empty until then. BannerAdapter binds each game
 * into a data-binding card and fills a horizontal tag list through the nested TagAdapter. Pressing
 * play first reports the game id and opens the browser only from that call's callback.
 */
package com.tellerel.core.activities.weal.cloud

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.CloudGameBean
import com.elvonex.core.config.AppConstants
import com.elvonex.core.requests.CloudGameRepository
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.databinding.CloudGameBinding
import com.tellerel.core.databinding.CloudGameItemBinding
import com.tellerel.core.databinding.TagItemBinding
import com.tellerel.core.utils.AppRouter
import com.tellerel.core.utils.DisplayUtils
import com.tellerel.core.utils.ViewUtils
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class CloudGameActivity : BaseActivity() {
    private lateinit var db: CloudGameBinding
    /**
     * The banner is built inside the callback, so if the callback never runs the banner never gets
     * an adapter.
     */
    private fun loadGames() {
        CloudGameRepository.getCloudGames {
            db.banner.setLifecycleRegistry(lifecycle).setAdapter(BannerAdapter())
                .create(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before loadGames runs, because that method's callback reaches
        // db.banner.
        db = DataBindingUtil.setContentView(this, R.layout.act_cloudgame)
        loadGames()
    }

    inner class BannerAdapter : BaseBannerAdapter<CloudGameBean>() {
        /**
         * Every page uses the same item layout, so viewType plays no part.
         */
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_cloudgame
        }

        override fun bindData(
            holder: BaseViewHolder<CloudGameBean>,
            data: CloudGameBean,
            position: Int,
            pageSize: Int
        ) {
            // bind returns null when the item view is not a data-binding layout, and such a page
            // is left unbound with no listeners.
            val itemBinding: CloudGameItemBinding? = DataBindingUtil.bind(holder.itemView)
            if (itemBinding != null) {
                itemBinding.linPaly.setOnClickListener {
                    // The browser opens with the game's name as title and its url only after
                    // playCloudGame calls back.
                    CloudGameRepository.playCloudGame(data.id) {
                        DisplayUtils.startActivity(
                            this@CloudGameActivity,
                            BrowserActivity::class.java,
                            AppConstants.TITLE to data.name,
                            AppConstants.URL to data.url
                        )
                    }
                }
                // The details button opens the game by gid and is hidden when gid is null, empty
                // or only spaces.
                itemBinding.linDown.setOnClickListener { AppRouter.openGameDetail(this@CloudGameActivity, data.gid) }
                ViewUtils.setVisible(itemBinding.linDown, !data.gid.isNullOrBlank())

                itemBinding.setData(data)
                // The tips row follows the same rule on tishi.
                ViewUtils.setVisible(itemBinding.linTips, !data.tishi.isNullOrBlank())
                // Only style 1 can be played; style 0 means the slot is taken
                itemBinding.linPaly.isEnabled = data.style == 1
                // Label and enabled state test style separately. Style 1 gives an enabled button
                // with the play label, and style 0 a disabled one with the taken label. Any other
                // value, such as 2, gives a disabled button that still shows the play label.
                itemBinding.tvPlay.text = if (data.style == 0) "已占用" else "云玩"
                // A new layout manager and TagAdapter are made on every bind, so a recycled page
                // does not keep the previous game's tags.
                itemBinding.revBq.layoutManager = LinearLayoutManager(this@CloudGameActivity, LinearLayoutManager.HORIZONTAL, false)
                itemBinding.revBq.adapter =
                    TagAdapter(R.layout.item_cloud_textview, data.biaoqian)
            }
        }

        /**
         * A null biaoqian list gives an adapter with no rows, so no tags are shown.
         */
        inner class TagAdapter(
            layoutResId: Int,
            list: MutableList<String>?
        ) :
            BaseQuickAdapter<String, BaseDataBindingHolder<TagItemBinding>>(layoutResId, list) {

            // Each tag is coloured by its position in the list
            override fun convert(holder: BaseDataBindingHolder<TagItemBinding>, item: String) {
                val dataBinding = holder.dataBinding
                if (dataBinding != null) {
                    val textView = dataBinding.tvTag
                    if (textView != null) {
                        textView.text = item
                        // Example: tags A, B, C and D get bq9, bq8, bq6 and bq6 for both drawable
                        // and text colour, so only the first two positions differ.
                        when (holder.layoutPosition) {
                            0 -> {
                                textView.background = textView.context.resources.getDrawable(R.drawable.bq9)
                                textView.setTextColor(textView.context.resources.getColor(R.color.bq9))
                            }
                            1 -> {
                                textView.background =
                                    textView.context.resources.getDrawable(R.drawable.bq8)
                                textView.setTextColor(
                                    textView.context.resources.getColor(
                                        R.color.bq8
                                    )
                                )
                            }
                            else -> {
                                textView.background =
                                    textView.context.resources.getDrawable(R.drawable.bq6)
                                textView.setTextColor(
                                    textView.context.resources.getColor(
                                        R.color.bq6
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Launches the screen with no extras, since the activity loads its games itself.
            context.startActivity(Intent(context, CloudGameActivity::class.java))
        }
    }
}
