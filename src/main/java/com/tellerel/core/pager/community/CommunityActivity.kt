/*
 * Shows one community's page: the id comes from the launching Intent, CommunityViewModel loads
 * that community's info, and the callback binds it into the layout, fills the news list and builds
 * category tabs over a ViewPager2. A floating overlay gives shortcuts to the comments and news
 * screens. Tapping follow disables the button, asks the view model to follow, then reloads, and
 * the reload re-enables the button. Collapsing the app bar switches the status bar font, the close
 * icon tint and the title's visibility. onCreate must bind views and read the id before the
 * listeners and the first load use them.
 */
package com.tellerel.core.pager.community

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.atools.util.StatusBarHelper
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.CommunityBean
import com.elvonex.core.config.AppConstants
import com.elvonex.core.config.LinkConfig
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.databinding.ActCommuinityBinding
import com.tellerel.core.databinding.FloatViewBinding
import com.tellerel.core.databinding.ItemCommunityNewsBinding
import com.tellerel.core.helper.MenuHelper
import com.tellerel.core.pager.community.viewmodel.CommunityViewModel
import com.tellerel.core.utils.AppBarStateListener
import com.tellerel.core.utils.AppBarStateListener.StateChangeListener.AppBarState
import com.tellerel.core.utils.AppRouter
import com.tellerel.core.utils.PagerUtils
import com.tellerel.core.utils.ViewUtils
import per.goweii.layer.overlay.OverlayLayer
import per.goweii.layer.overlay.ktx.defAlpha
import per.goweii.layer.overlay.ktx.defPercentX
import per.goweii.layer.overlay.ktx.defPercentY
import per.goweii.layer.overlay.ktx.lowProfileAlpha
import per.goweii.layer.overlay.ktx.lowProfileDelay
import per.goweii.layer.overlay.ktx.lowProfileIndent
import per.goweii.layer.overlay.ktx.lowProfileScale
import per.goweii.layer.overlay.ktx.normalAlpha
import per.goweii.layer.overlay.ktx.normalScale
import per.goweii.layer.overlay.ktx.overlayView
import per.goweii.layer.overlay.ktx.snapEdge

class CommunityActivity : BaseActivity() {
    private lateinit var db: ActCommuinityBinding
    // Tabs are set up only once, on the first load
    private var initialized = false
    /**
     * Inflated without a parent and shown only through the OverlayLayer built in onCreate, not
     * through the main layout.
     */
    private lateinit var floatView: FloatViewBinding
    /**
     * Set from the "id" extra in onCreate and shared by loading, following, the tabs and the
     * comment shortcut.
     */
    private var communityId: String = ""
    private val viewModel by viewModels<CommunityViewModel>()
    private val newsAdapter = NewsAdapter()

    /**
     * The callback runs with the loaded community data as receiver, so news, name and fenlei are
     * its fields. Each call rebinds the data and replaces the news list, but the tabs are built
     * only on the first call.
     */
    fun loadCommunity() {
        viewModel.getCommunityInfo(communityId) {
            db.ivGuanzhu.isEnabled = true
            db.setData(this)
            newsAdapter.setNewInstance(news)
            // A null name becomes an empty string because initTabs takes a non-null String.
            if (name == null) {
                name = ""
            }
            initTabs(fenlei, name)
        }
    }

    /**
     * Later calls return at once, so categories added by a reload after a follow are not shown.
     * Tab titles index fenlei by position, so fenlei must match the pages that PagerUtils creates.
     */
    fun initTabs(
        fenlei: ArrayList<CommunityBean.Data.Fenlei>,
        name: String
    ) {
        if (initialized) return
        initialized = true
        val mediator = TabLayoutMediator(
            db.tabLayout, db.viewpager
        ) { tab, position ->
            tab.text = fenlei[position].name
        }
        // The pager adapter must be set before attach(), because TabLayoutMediator throws if the
        // ViewPager2 has no adapter when attached.
        PagerUtils.setupCommunityPager(
            db.viewpager, this, communityId, fenlei, name
        )
        mediator.attach()
    }


    private fun setupListeners() {
        db.ivGuanzhu.setOnClickListener {
            // Blocks repeated taps while the request runs. It stays disabled until the follow
            // callback triggers a reload that succeeds.
            db.ivGuanzhu.isEnabled = false
            viewModel.follow(communityId) {
                loadCommunity()
            }
        }
        floatView.comment.setOnClickListener {
            CommunityPingLunActivity.start(
                this,
                communityId,
            )
        }
        floatView.news.setOnClickListener {
            CommunityNewsActivity.start(this)
        }
        db.close.setOnClickListener {
            finish()
        }
        db.ivMenu.setOnClickListener {
            MenuHelper.showMenu(this)
        }
        db.appBar.addOnOffsetChangedListener(object :
            AppBarStateListener.StateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: AppBarState
            ) {
                // EXPANDED and INTERMEDIATE share light status bar text, a white close icon and a
                // hidden title. Only a fully collapsed bar switches to dark text, a black icon and
                // a visible titleName.
                when (state) {
                    AppBarState.EXPANDED -> {
                        StatusBarHelper.setStatusBarDarkFont(this@CommunityActivity, false)
                        db.close.imageTintList = ColorStateList.valueOf(Color.WHITE)
                        ViewUtils.setVisible(db.titleName, false)
                    }
                    AppBarState.COLLAPSED -> {
                        StatusBarHelper.setStatusBarDarkFont(this@CommunityActivity, true)
                        db.close.imageTintList = ColorStateList.valueOf(Color.BLACK)
                        ViewUtils.setVisible(db.titleName, true)
                    }
                    AppBarState.INTERMEDIATE -> {
                        StatusBarHelper.setStatusBarDarkFont(this@CommunityActivity, false)
                        db.close.imageTintList = ColorStateList.valueOf(Color.WHITE)
                        ViewUtils.setVisible(db.titleName, false)
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupListeners, which reads views from db.
        db = DataBindingUtil.setContentView(this, R.layout.act_commuinity)
        floatView = FloatViewBinding.inflate(layoutInflater)
        // Throws NullPointerException if the activity is started without an "id" extra. start()
        // always supplies one.
        communityId = intent.getStringExtra("id")!!
        StatusBarHelper.setMargins(
            db.toolbar, 0, StatusBarHelper.getStatusBarHeight(
                this
            ), 0, 0
        )
        setupListeners()
        loadCommunity()
        db.revTop.adapter = newsAdapter
        // Floating overlay holding the comment and news shortcuts
        OverlayLayer(this)
            .overlayView(floatView.root)
            .snapEdge(4)
            .normalAlpha(1.0f)
            .normalScale(1.0f)
            .defAlpha(0.95f)
            .defPercentX(1.0f)
            .defPercentY(0.618f)
            .lowProfileAlpha(0.6f)
            .lowProfileDelay(3000L)
            .lowProfileIndent(0.2f)
            .lowProfileScale(0.9f)
            .show()
    }

    /**
     * An inner class, so click handlers can use this@CommunityActivity as the context for
     * navigation.
     */
    private inner class NewsAdapter :
        BaseQuickAdapter<CommunityBean.Data.New, BaseDataBindingHolder<ItemCommunityNewsBinding>>(R.layout.item_community_news) {
        override fun convert(
            holder: BaseDataBindingHolder<ItemCommunityNewsBinding>,
            item: CommunityBean.Data.New
        ) {
            holder.dataBinding?.run {
                setData(item)
                // Only the first three positions get their own tint on type. Every other position
                // sets null because holders are recycled: an item at position 5 bound into a
                // holder last used for position 0 would otherwise keep the first tint.
                when (holder.layoutPosition) {
                    0 -> type.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.aAD52FF))
                    1 -> type.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bq8))
                    2 -> type.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.aFA8C08))
                    else -> type.backgroundTintList = null
                }
                root.setOnClickListener {
                    // Opens the in-app browser with the item title, and a URL made by appending
                    // item.id to newsDetailUrl().
                    AppRouter.startPage(
                        this@CommunityActivity,
                        BrowserActivity::class.java,
                        AppConstants.TITLE to item.title,
                        AppConstants.URL to LinkConfig.newsDetailUrl() + item.id
                    )
                }
            }
        }
    }

    companion object ActivityLauncher {
        @JvmStatic
        fun start(context: Activity, id: String, vararg sharedElements: Pair<View, String>) {
            val intent = Intent(context, CommunityActivity::class.java)
                .putExtra("id", id)
            if (sharedElements.isEmpty()) {
                context.startActivity(intent)
            } else {
                val option =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(context, *sharedElements)
                context.startActivity(intent, option.toBundle())
            }
        }
    }
}
