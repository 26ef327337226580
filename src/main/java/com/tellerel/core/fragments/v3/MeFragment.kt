/*
 * Shows a user-centre screen: a RecyclerView whose header is a separately inflated top layout and
 * whose rows are nav sections, each with its own grid. onCreateView inflates both layouts and
 * hands MenuActions to the header. onViewCreated wires the header's click listeners and attaches
 * the header to the shared adapter. onResume and onHiddenChanged call refreshUser, which fetches
 * user-centre data asynchronously and fills the header's labels, colours and progress bar, then
 * gives the adapter its section list.
 */
package com.tellerel.core.fragments.v3

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.utils.ViewUtils
import com.elvonex.core.beans.Nav
import com.elvonex.core.beans.UserCenterBean
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.config.AppConstants
import com.elvonex.core.config.UserSession
import com.elvonex.core.requests.UserDataSource
import com.tellerel.core.R
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.MyCouponActivity
import com.tellerel.core.activities.NoticeActivity
import com.tellerel.core.activities.PointsMallActivity
import com.tellerel.core.activities.huiyuan.OpenVipActivity
import com.tellerel.core.adapters.NavAdapter
import com.tellerel.core.databinding.FragMeV32Binding
import com.tellerel.core.databinding.InfoItemBinding
import com.tellerel.core.databinding.ItemMeFragmentTopBinding
import com.tellerel.core.download.down.DownActivity
import com.tellerel.core.pager.me.user.UserDataActivity
import com.tellerel.core.utils.AppRouter
import com.tellerel.core.utils.NavActions
import com.tellerel.core.utils.ViewColorUtils
import com.elvonex.core.base.config.BaseUrlProvider
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import org.jetbrains.anko.support.v4.startActivity

class MeFragment : BaseFragment2() {
    /**
     * Fragment layout; its list D hosts the adapter and is pushed below the status bar.
     */
    private lateinit var binding: FragMeV32Binding
    /**
     * Inflated apart from binding and shown only as the adapter's header view, so its views scroll
     * with the list.
     */
    private lateinit var header: ItemMeFragmentTopBinding

    /**
     * Created with the fragment, not the view, so it can outlive a view recreation; onViewCreated
     * therefore clears old headers before adding the current one.
     */
    private val adapter = Adapter()

    /**
     * Sets the two layout variables of one info tile; used for the four counters in refreshUser.
     */
    private fun InfoItemBinding.bindInfoItem(title: String, info: String) {
        this.title = title
        this.info = info
    }

    /**
     * The callback runs with the fetched result as its receiver, so bare names such as user, nav,
     * shengqianka and huiyuan below are members of that result.
     */
    fun refreshUser() {
        UserDataSource.fetchUserCenter {
            // The reply may come after the view is gone (the screen was closed).
            if (view == null) return@fetchUserCenter
            header.bean = this
            // post runs the colouring after b2's pending layout pass rather than during this
            // callback.
            header.b2.post {
                ViewColorUtils.applyColor(header.b2, user.color)
            }
            // Members see "VIP" plus their level in white; others see a not-opened label in a
            // reddish colour.
            if (user.isHuiyuan()) {
                header.f2.text = "VIP${user.vip}"
                header.f2.setTextColor(Color.WHITE)
            } else {
                header.f2.text = "VIP未开通"
                header.f2.setTextColor(Color.parseColor("#FF726A"))
            }

            header.T1.bindInfoItem("卡券", user.coupon)
            header.U1.bindInfoItem("平台积分", user.point)
            header.W1.bindInfoItem("预约游戏", user.yuyue)
            header.V1.bindInfoItem(getString(R.string.ptb), user.coin)

            // Replaces the whole section list; each entry is bound by Adapter.convert.
            adapter.setNewInstance(nav)

            // Pushes nickname and avatar to the IM SDK on every refresh; the result is only
            // logged by SelfInfoCallback.
            V2TIMManager.getInstance().setSelfInfo(V2TIMUserFullInfo().apply {
                setNickname(user.userName)
                faceUrl = user.face
            }, SelfInfoCallback())

            // When the flag is set, the remaining day count is shown; otherwise the not-opened
            // label is shown.
            header.X1.apply {
                if (shengqianka.shengqianka) {
                    text = "还有${shengqianka.day}天到期"
                } else {
                    text = "未开通"
                }
            }

            header.Y1.apply {
                // False shows not opened and true clears it; null keeps whatever Y1 already shows.
                if (huiyuan.isHuiyuan == false) {
                    text = "未开通"
                } else if (huiyuan.isHuiyuan == true) {
                    text = ""
                }
            }

            // Both exp and lastExp must be non-null, or the !! throws. Progress is exp modulo
            // lastExp, e.g. exp 350 and lastExp 300 show 50 of 300 and 250 still to go.
            header.c2.setMax(huiyuan.lastExp!!.toInt())
            header.c2.setProgress(huiyuan.exp!!.toInt() % huiyuan.lastExp!!.toInt())
            header.e2.text = "成长值 ${huiyuan.exp} / ${huiyuan.lastExp}"
            // The remaining value is lastExp minus the bar's progress, so an exact multiple such
            // as exp 600 with lastExp 300 shows 0 progress and 300 to go; lastExp must also be
            // non-zero for the modulo.
            header.d2.text = "距离下一级还需要 ${(huiyuan.lastExp!!.toInt() - huiyuan.exp!!.toInt() % huiyuan.lastExp!!.toInt())} 成长值"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_me_v3_2, container, false)
        binding.lifecycleOwner = this
        // Inflated without a parent; it receives its layout params when the adapter adds it as a
        // header.
        header = ItemMeFragmentTopBinding.inflate(inflater).apply {
            lifecycleOwner = this@MeFragment
        }
        // Keep the list clear of the status bar
        ViewUtils.setMargin(
            binding.D,
            0,
            ViewUtils.statusBarHeight(requireActivity()),
            0,
            0
        )
        // Gives the header layout's click bindings the MenuActions methods.
        header.menu = MenuActions()
        return binding.root
    }

    /**
     * Refreshes on both hiding and showing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        refreshUser()
    }

    override fun onResume() {
        super.onResume()
        refreshUser()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        header.apply {
            D.setOnClickListener {
                startActivity<DownActivity>()
            }

            // The download entry above opens without a login check; profile data requires login.
            Q1.setOnClickListener {
                if (AppRouter.checkLogin(this@MeFragment)) {
                    startActivity<UserDataActivity>()
                }
            }

            // Coupons and the points mall open without a login check.
            T1.root.setOnClickListener {
                startActivity<MyCouponActivity>()
            }

            U1.root.setOnClickListener {
                startActivity<PointsMallActivity>()
            }

            V1.root.setOnClickListener {
                if (AppRouter.checkLogin(this@MeFragment)) {
                    // Reached only after checkLogin passes. The URL carries the user id, a timestamp
                    // and a signature.
                    startActivity<BrowserActivity>(
                        AppConstants.TITLE to getString(R.string.ptbRecharge),
                        AppConstants.URL to "${BaseUrlProvider.baseUrl()}/?ct=coin&uid=${UserSession.userId()}&t=${AppRouter.timestamp()}&sign=${
                            AppRouter.sign(
                                UserSession.userId()
                            )
                        }"
                    )
                }
            }
        }

        // Clearing headers first keeps a reused adapter from stacking one header per view
        // creation.
        binding.D.adapter = adapter
        adapter.removeAllHeaderView()
        adapter.addHeaderView(header.root)
    }

    /**
     * Every action opens its screen only when AppRouter.checkLogin passes.
     */
    inner class MenuActions {

        fun openNotice() {
            if (AppRouter.checkLogin(this@MeFragment)) {
                startActivity<NoticeActivity>()
            }
        }

        fun openVip() {
            if (AppRouter.checkLogin(this@MeFragment)) {
                OpenVipActivity.start(requireContext())
            }
        }

        fun openBaseFragment() {
            if (AppRouter.checkLogin(this@MeFragment)) {
                startActivity<BaseFragmentActivity>(
                    AppConstants.PAGE to 13
                )
            }
        }

        fun showNav() {
            if (AppRouter.checkLogin(this@MeFragment)) {
                // A detached fragment has no context, so the nav target is then skipped.
                context?.let {
                    NavActions.open(it, Nav(type = 1, id = 321))
                }
            }
        }
    }

    /**
     * Binds one nav section: a title and a 4-column grid of its items.
     */
    private inner class Adapter : BaseQuickAdapter<UserCenterBean.NavX, BaseViewHolder>(R.layout.item_me_nav) {
        override fun convert(holder: BaseViewHolder, item: UserCenterBean.NavX) {
            holder.setText(R.id.tvTitle, item.title)
            val rev: RecyclerView = holder.getView(R.id.rev)
            // A fresh layout manager is set on each bind. Disabling scrolling leaves all scrolling
            // to the outer list.
            rev.layoutManager = object : GridLayoutManager(requireContext(), 4) {
                override fun canScrollHorizontally(): Boolean = false

                override fun canScrollVertically(): Boolean = false
            }
            // Null or empty data leaves this holder's grid empty.
            if (!item.data.isNullOrEmpty()) {
                // Only an exact match of this title uses the other item layout.
                if (item.title == "热门游戏") {
                    rev.adapter = NavAdapter(R.layout.item_frag_me1_function, item.data)
                } else {
                    rev.adapter = NavAdapter(R.layout.item_frag_me_new, item.data)
                }

            } else {
                // Clearing the adapter stops a recycled holder from showing a previous section's
                // items.
                rev.adapter = null
            }
        }
    }
}
