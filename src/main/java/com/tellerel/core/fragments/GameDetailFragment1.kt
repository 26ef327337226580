/*
 * Shows a game's detail and its paged comments in one RecyclerView inside a swipe-refresh root.
 * refreshData fetches the detail, clears the shared list, puts a blank GameDiscuss first and then
 * requests comment page 1. loadDiscuss appends further pages when load-more fires. The adapter
 * draws type 0 rows from gameDetail rather than from their item, and binds type 1 rows to their
 * comment through data binding. discussList is shared by the fragment and the adapter, and
 * pageNumber and pageCount are overwritten by every comment response.
 */
package com.tellerel.core.fragments

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.utils.ViewUtils
import com.elvonex.core.ToastUtils
import com.elvonex.core.requests.GameApi
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.beans.GameDetail
import com.elvonex.core.beans.GameDiscuss
import com.elvonex.core.config.UserSession
import com.elvonex.core.listeners.GameDetailListener
import com.elvonex.core.requests.DiscussRequest
import com.elvonex.core.requests.ZanRequest
import com.tellerel.core.R
import com.tellerel.core.adapters.GameBannerAdapter
import com.tellerel.core.databinding.ItemGameDiscussBinding
import com.tellerel.core.utils.AppRouter
import com.zhangws.ExtendTextView
import kotlinx.android.synthetic.main.fragment_gamediscuss.*
import org.jetbrains.anko.matchParent

/**
 * Fragment：游戏详情与评论列表
 */
class GameDetailFragment1 : BaseFragment2() {
    /**
     * Set in onCreateView, so reading it before the view exists throws, because it is lateinit.
     */
    lateinit var context: Activity
    /**
     * Holds the page value the last comment response returned, and the next loadDiscuss request
     * sends it back as is.
     */
    var pageNumber = 1
    /**
     * Holds the total page count from the last response, which onLoadMore compares against
     * pageNumber.
     */
    var pageCount = 1
    /**
     * The adapter renders this same list, so adding to it or clearing it here changes the rows
     * after the next notify.
     */
    val discussList = ArrayList<GameDiscuss>()
    /*设置评论条目适配器*/
    private val discussAdapter = DiscussAdapter(discussList)
    /**
     * 游戏详情bean
     */
    private var gameDetail = GameDetail()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        context=requireActivity()
        return inflater.inflate(R.layout.fragment_gamediscuss, container, false)
    }

    /*加载评论*/
    fun loadDiscuss() {
        DiscussRequest.getDiscussList(
            UserSession.gameId(),
            pageNumber
        ) { page, count, discusses ->
            pageNumber = page
            pageCount = count
            // Appends rather than replaces. loadMoreComplete then lets the load-more footer
            // trigger again.
            discussList.addAll(discusses)
            discussAdapter.notifyDataSetChanged()
            discussAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // root is the swipe-refresh layout from the synthetic import, and it is stretched to match
        // its parent on both axes.
        ViewUtils.setHeight(root, matchParent)
        ViewUtils.setWidth(root, matchParent)

        recyclerView.layoutManager = LinearLayoutManager(context)
        // 评论列表
        recyclerView.adapter = discussAdapter
        refreshData()

        discussAdapter.setEmptyView(R.layout.empty)
        discussAdapter.loadMoreModule.isEnableLoadMore = true
        // Load-more does not fire while the rows are too few to fill the list.
        discussAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        discussAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Ends paging once pageNumber exceeds pageCount. With pageCount 3, a pageNumber of
                // 4 ends it, while 3 still requests more.
                if (pageCount < pageNumber) {
                    discussAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    /*加载评论*/
                    loadDiscuss()
                }
            }

        })

        root.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refreshData()
                // The spinner is cleared right after refreshData starts its request, not in the
                // response callback.
                root.isRefreshing = false
            }

        })
    }

    /**
     * 刷新游戏详情数据
     *
     */
    fun refreshData() {
        GameApi.getGameDetail(object : GameDetailListener {
            override fun error(error: String) {
                // On error only a toast appears, and the list and detail keep their previous
                // contents.
                ToastUtils.showToast(error)
            }

            override fun success(bean: Any) {
                // 游戏详情Bean
                discussList.clear()
                // The list is cleared before the cast. A bean that is not a GameDetail throws here
                // and leaves the list empty.
                gameDetail = bean as GameDetail
                // This blank entry takes position 0, ahead of every comment.
                discussList.add(GameDiscuss())
                /*评论列表初始化*/
                DiscussRequest.getDiscussList(
                    UserSession.gameId(),
                    1
                ) { page, count, discusses ->
                    pageNumber = page
                    // Page 1 is requested whatever pageNumber held. Unlike loadDiscuss, this
                    // callback does not call loadMoreComplete.
                    pageCount = count
                    discussList.addAll(discusses)
                    discussAdapter.notifyDataSetChanged()
                }
            }

        })
    }

    /**
     * Declared inner so it can read gameDetail and discussAdapter. LoadMoreModule gives it the
     * loadMoreModule that the fragment configures.
     */
    private inner class DiscussAdapter(beans: ArrayList<GameDiscuss>) :
        BaseMultiItemQuickAdapter<GameDiscuss, BaseViewHolder>(
            beans
        ),
        LoadMoreModule {
        init {
            addItemType(0, R.layout.fragment_game_detail)
            // Type 0 uses the detail layout and type 1 uses the comment layout.
            addItemType(1, R.layout.item_game_discuss)

        }

       override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            if (viewType == 1) {
                // Only comment rows get a data binding, so getBinding in convert yields a binding
                // only for type 1.
                DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
            }
        }

       override fun convert(holder: BaseViewHolder, item: GameDiscuss) {
           when (holder.itemViewType) {
               0 -> { // 游戏详情部分
                   holder.getView<RecyclerView>(R.id.banner).run {
                       // Each header bind creates a new horizontal layout manager and banner
                       // adapter. The manager reports that it cannot scroll vertically.
                       layoutManager =
                           object : LinearLayoutManager(this@DiscussAdapter.context, HORIZONTAL, false) {
                               override fun canScrollVertically(): Boolean {
                                   return false
                               }
                           }
                       // 游戏详情轮播图适配器
                       val bannerAdapter = GameBannerAdapter(R.layout.game_detail_banner_item,
                           gameDetail.imgs,"")
                       adapter = bannerAdapter
                       bannerAdapter.setOnItemClickListener(object : OnItemClickListener {
                           override fun onItemClick(
                               adapter: BaseQuickAdapter<*, *>,
                               view: View,
                               position: Int
                           ) {
                               // Opens the preview on the tapped banner position within
                               // gameDetail.imgs.
                               AppRouter.previewImages(

                                   this@GameDetailFragment1,
                                   gameDetail.imgs,
                                   position
                               )
                           }
                       })
                   }
                   // With empty fuli_info, tvFuli is hidden and weal is shown; otherwise tvFuli is
                   // shown and weal is hidden. tvFuli's text is parsed as HTML.
                   holder.setGone(
                       R.id.tvFuli,
                       gameDetail.fuli_info.isEmpty()
                   ).setGone(
                       R.id.weal,
                       gameDetail.fuli_info.length > 0
                   ).setText(R.id.tvFuli, Html.fromHtml(gameDetail.fuli_info))
                   holder.getView<ExtendTextView>(R.id.summary).run {
                       text = gameDetail.content
                       setTextPadding(0, 0, 0, 0)
                       textSize = 14f
                   }
               }
               1 -> {
                   // Rows without a binding are skipped, leaving their views unfilled.
                   holder.getBinding<ItemGameDiscussBinding>()?.let { itemBinding ->
                       itemBinding.data = item
                       // 点赞或取消点赞
                       itemBinding.tvZan.setOnClickListener {
                           ZanRequest.zan(
                               item.id
                           ) {
                               // The count and state are toggled locally once the request returns,
                               // on the item this row was bound to, whatever row the holder shows
                               // by then.
                               if (item.is_zan == 1) {
                                   // With is_zan 1 and zan 5, the row becomes zan 4 and is_zan 0.
                                   // With is_zan 0 and zan 5, it becomes zan 6 and is_zan 1.
                                   item.zan = item.zan - 1
                                   item.is_zan = item.is_zan - 1
                               } else {
                                   item.zan = item.zan + 1
                                   item.is_zan = item.is_zan + 1
                               }
                               // Redraws every row, including the header, which rebuilds its
                               // banner adapter.
                               discussAdapter.notifyDataSetChanged()
                           }
                       }
                   }
               }
           }
       }

    }
}
