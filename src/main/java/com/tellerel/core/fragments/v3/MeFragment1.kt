/*
 * Shows the user's profile screen: VIP status, a sign-in button, four info items, a function grid
 * and a grid of QuanziList entries. Each time the fragment resumes or its hidden state changes,
 * refreshUserInfo asks UserDataSource for the user. It redraws the bound views from the reply and
 * sends the nickname, avatar and a custom-info map to the Tencent IM profile. A null reply opens
 * phone login instead. The vip and memberUrl fields written by that reply are read later by the
 * open-VIP click handlers set in onViewCreated, so the binding from onCreateView must exist before
 * either runs.
 */
package com.tellerel.core.fragments.v3

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.atools.util.setBorder
import com.elvonex.atools.util.setSize
import com.elvonex.core.base.config.BaseUrlProvider
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.beans.Nav
import com.elvonex.core.beans.UserCenter.QuanziList
import com.elvonex.core.config.AppConstants
import com.elvonex.core.config.UserSession
import com.elvonex.core.requests.UserDataSource
import com.elvonex.core.failed
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.MyCouponActivity
import com.tellerel.core.activities.NoticeActivity
import com.tellerel.core.activities.PointsMallActivity
import com.tellerel.core.activities.settings.SettingsV3Activity
import com.tellerel.core.activities.v3.SignActivity
import com.tellerel.core.activities.v3.VipCentreActivity
import com.tellerel.core.adapters.NavAdapter
import com.tellerel.core.databinding.FragMeV3Binding
import com.tellerel.core.databinding.InfoItemBinding
import com.tellerel.core.pager.me.user.UserDataActivity
import com.tellerel.core.utils.checkLogin
import com.tellerel.core.utils.dpToPx
import com.tellerel.core.utils.isLoggedIn
import com.tellerel.core.utils.openQuanzi
import com.tellerel.core.utils.setVisible
import com.tellerel.core.utils.sign
import com.tellerel.core.utils.timestamp
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.internals.AnkoInternals

class MeFragment1 : BaseFragment2() {

    private lateinit var binding: FragMeV3Binding
    /**
     * A value of 0 counts as non-VIP in every check below. It stays 0 until the first user reply,
     * so until then the open-VIP buttons act as they do for a non-VIP.
     */
    private var vip: Int = 0
    /**
     * Empty until the first user reply. While it is empty, an open-VIP tap shows a failure message
     * instead of opening the browser.
     */
    private var memberUrl: String = ""
    /**
     * Reused across refreshes: it is cleared, filled with byte-encoded strings and then copied
     * into the IM profile each time.
     */
    var customInfo = HashMap<String, ByteArray>()

    /**
     * Uses a four-column grid with both scroll directions turned off, so the grid never scrolls by
     * itself. Each refresh replaces the layout manager and adapter with new ones.
     */
    private fun setupNavList(binding: FragMeV3Binding, nav: ArrayList<Nav>) {
        binding.revNav.layoutManager = object : GridLayoutManager(requireContext(), 4) {
            override fun canScrollVertically(): Boolean = false

            override fun canScrollHorizontally(): Boolean = false
        }
        binding.revNav.adapter = NavAdapter(R.layout.item_frag_me_function, nav)
    }

    private fun setupQuanziList(binding: FragMeV3Binding, list: ArrayList<QuanziList>) {
        // Hides the section on an empty list and shows it again when a later list has items.
        if (list.isEmpty()) {
            binding.lingame.visibility = View.GONE
        } else {
            binding.lingame.visibility = View.VISIBLE
        }
        // Uses the same non-scrolling four-column grid as the nav list. It is rebuilt on every
        // refresh.
        binding.revGame.layoutManager = object : GridLayoutManager(requireContext(), 4) {
            override fun canScrollVertically(): Boolean = false

            override fun canScrollHorizontally(): Boolean = false
        }
        binding.revGame.adapter = QuanziAdapter(R.layout.item_frag_me_quanzi, list)
    }

    private fun setInfoItem(item: InfoItemBinding, title: String, info: String) {
        item.setTitle(title)
        item.setInfo(info)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stores the binding in a lateinit field. Every other method reads it, so none of them may
        // run before this.
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_me_v3_1, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so values changed in screens opened from here show again on
        // return.
        refreshUserInfo()
    }

    /**
     * Binds each entry's name and icon. A tap on a row calls openQuanzi with that entry's id.
     */
    private inner class QuanziAdapter(layoutResId: Int, beans: ArrayList<QuanziList>) :
        BaseQuickAdapter<QuanziList, BaseViewHolder>(layoutResId, beans) {
        override fun convert(helper: BaseViewHolder, item: QuanziList) {
            helper.setText(R.id.tvTitle, item.name)
            Glide.with(context).load(item.icon).into(helper.getView<ImageView>(R.id.ivIcon))
            helper.itemView.setOnClickListener {
                openQuanzi(context, item.id)
            }
        }
    }

    /**
     * Passes an empty title and the given URL to BrowserActivity as extras.
     */
    private fun toBrowserActivity(url: String) {
        AnkoInternals.internalStartActivity(
            requireActivity(),
            BrowserActivity::class.java,
            arrayOf(
                AppConstants.TITLE to "",
                AppConstants.URL to url
            )
        )
    }

    private fun setupBrowserLinks() {
        binding.run {
            // tvOpen and ivOpenVip behave the same way. Only a logged-in non-VIP with a set
            // memberUrl reaches the browser, and a VIP tap does nothing. Both fields are read at
            // tap time, so a tap before the first reply sees 0 and an empty URL, and it shows the
            // failure message.
            tvOpen.setOnClickListener {
                if (checkLogin(this@MeFragment1)) {
                    if (vip == 0) {
                        if (memberUrl.isEmpty()) {
                            failed("未配置链接")
                            return@setOnClickListener
                        }
                        toBrowserActivity(memberUrl)
                    }
                }
            }
            ivOpenVip.setOnClickListener {
                if (checkLogin(this@MeFragment1)) {
                    if (vip == 0) {
                        if (memberUrl.isEmpty()) {
                            failed("未配置链接")
                            return@setOnClickListener
                        }
                        toBrowserActivity(memberUrl)
                    }
                }
            }
        }
    }

    fun refreshUserInfo() {
        // Each call registers a new callback with UserDataSource. The whole screen is redrawn from
        // the user object that callback receives.
        UserDataSource.observeUser {
            // The reply may come after the view is gone (the screen was closed).
            if (view == null) return@observeUser
            if (it == null) {
                // On a null reply, opens phone login and leaves the views as they were.
                AnkoInternals.internalStartActivity(requireActivity(), PhoneLoginActivity::class.java, arrayOf())
            } else {
                vip = it.user.vip
                memberUrl = it.config.huiyuan_url

                val selfInfo = V2TIMUserFullInfo()
                selfInfo.nickname = it.user.user_name
                selfInfo.faceUrl = it.user.face
                // Clearing first means a key that is not written below does not carry over from
                // the previous refresh.
                customInfo.clear()
                //昵称颜色
                var color: String = ""
                runCatching {
                    // Joins the color entries with commas. For example, ["#FF0000", "#00FF00"]
                    // becomes "#FF0000,#00FF00", and an empty list gives "".
                    it.user.color.forEach { value ->
                        if (color.isNotEmpty()) {
                            color = "$color," + value
                        } else {
                            color = value
                        }
                    }
                }.onSuccess { _ ->
                    customInfo["color"] = color.toByteArray()
                    customInfo["medal"] = it.user.medal.toByteArray()
                    customInfo["headf"] = it.user.head_frame.toByteArray()
                    customInfo["vip"] = it.user.vip.toString().toByteArray()
                    customInfo["vipimg"] = it.user.vip_img.toByteArray()
                }.onFailure { _ ->
                    customInfo["medal"] = it.user.medal.toByteArray()
                    customInfo["headf"] = it.user.head_frame.toByteArray()
                    customInfo["vip"] = it.user.vip.toString().toByteArray()
                    customInfo["vipimg"] = it.user.vip_img.toByteArray()
                }
                selfInfo.customInfo.putAll(customInfo)
                // The result is only logged by SelfInfoCallback, and the screen does not wait for
                // it.
                V2TIMManager.getInstance().setSelfInfo(selfInfo, SelfInfoCallback())
                binding.run {
                    setConfig(it.config)
                    setUser(it.user)
                    tvSign.setVisible(isLoggedIn())
                    // An is_qiandao of 0 gives an enabled button that opens SignActivity. Any
                    // other value shows the disabled "signed" style. The click listener is set
                    // only in the first branch.
                    if (it.user.is_qiandao == 0) {
                        tvSign.text = "签到"
                        tvSign.setOnClickListener {
                            if (checkLogin(this@MeFragment1)) {
                                AnkoInternals.internalStartActivity(requireActivity(), SignActivity::class.java, arrayOf())
                            }
                        }
                        tvSign.setTextColor(Color.parseColor("#444444"))
                        tvSign.backgroundResource = R.drawable.bg_sign
                        tvSign.isEnabled = true
                    } else {
                        tvSign.text = "已签到"
                        tvSign.isEnabled = false
                        tvSign.setTextColor(Color.parseColor("#EEC46F"))
                        tvSign.backgroundResource = R.drawable.bg_signed
                    }

                    // A vip of 0 shows the open-VIP prompt and hides group1, xunzhang and tips.
                    // Any other value does the reverse and fills in the progress texts.
                    if (it.user.vip == 0) {
                        group1.setVisible(false)
                        tvOpen.setVisible(true)
                        xunzhang.setVisible(false)
                        tips.setVisible(false)
                    } else {
                        group1.setVisible(true)
                        tvOpen.setVisible(false)
                        xunzhang.setVisible(true)
                        tips.setVisible(true)
                        // For example, exp 30 and last_exp 120 give a remaining value of 90 and
                        // progress 30*100/120 = 25. If a value cannot become an Int, or last_exp
                        // is 0, the block stops at that point. Any steps after it are skipped, so
                        // those views keep their earlier content.
                        runCatching {
                            tvExp.text = "当前VIP值：${it.config.exp}，距离下一级剩余:${
                                it.config.last_exp.toInt() - it.config.exp.toInt()
                            }"
                            progress.progress =
                                (it.config.exp.toInt() * 100) / it.config.last_exp.toInt()
                        }
                        tvExp1.text = "当前" + it.config.vip
                        tvExp2.text = it.config.last_vip
                    }

                    // The header always gets a 62dp border and size; only a set head frame shows
                    // ivBg, and an empty one hides it again.
                    setBorder(header, dpToPx(this@MeFragment1, 62))
                    setSize(header, dpToPx(this@MeFragment1, 62))
                    ivBg.setVisible(!it.user.head_frame.isNullOrEmpty())

                    tvVipCentre.setOnClickListener {
                        VipCentreActivity.start(requireActivity())
                    }
                    // info1 opens coupons, info2 opens the points mall and info4 opens coin
                    // recharge. info3 gets no click handler. Every refresh replaces these
                    // listeners.
                    setInfoItem(info1, "卡券", it.user.coupon)
                    info1.root.setOnClickListener {
                        AnkoInternals.internalStartActivity(requireActivity(), MyCouponActivity::class.java, arrayOf())
                    }
                    setInfoItem(info2, getString(R.string.pointText), it.user.point)
                    info2.root.setOnClickListener {
                        AnkoInternals.internalStartActivity(requireActivity(), PointsMallActivity::class.java, arrayOf())
                    }
                    setInfoItem(info3, getString(R.string.yuyue), it.user.yuyue)
                    setInfoItem(info4, getString(R.string.ptb), it.user.coin)
                    info4.root.setOnClickListener {
                        if (checkLogin(this@MeFragment1)) {
                            // The URL is built when the user taps. It combines the base URL, the
                            // user id, a current timestamp and sign(userId), so each tap gets a
                            // fresh timestamp.
                            AnkoInternals.internalStartActivity(
                                requireActivity(),
                                BrowserActivity::class.java,
                                arrayOf(
                                    AppConstants.TITLE to getString(R.string.ptbRecharge),
                                    AppConstants.URL to "${BaseUrlProvider.baseUrl()}/?ct=coin&uid=${UserSession.userId()}&t=${timestamp()}&sign=${
                                        sign(
                                            UserSession.userId()
                                        )
                                    }"
                                )
                            )
                        }
                    }
                    ivNotice.setOnClickListener {
                        if (checkLogin(this@MeFragment1)) {
                            AnkoInternals.internalStartActivity(requireActivity(), NoticeActivity::class.java, arrayOf())
                        }
                    }
                    ivSetting.setOnClickListener {
                        AnkoInternals.internalStartActivity(requireActivity(), SettingsV3Activity::class.java, arrayOf())
                    }
                    // The header and tvUserData both open UserDataActivity after the login check.
                    header.setOnClickListener {
                        if (checkLogin(this@MeFragment1)) {
                            AnkoInternals.internalStartActivity(requireActivity(), UserDataActivity::class.java, arrayOf())
                        }
                    }
                    tvUserData.setOnClickListener {
                        if (checkLogin(this@MeFragment1)) {
                            AnkoInternals.internalStartActivity(requireActivity(), UserDataActivity::class.java, arrayOf())
                        }
                    }
                    val color = it.user.color
                    // A null or empty color list shows the plain name with no gradient. One entry
                    // gives a solid text color. Several entries give a gradient over all of them,
                    // with the first entry also set as the solid color. For example, ["#FF0000",
                    // "#0000FF"] gives a two-stop gradient and red text.
                    if (color.isNullOrEmpty()) {
                        tvName.setGradient(false, null)
                        tvName.text = it.user.user_name
                    } else {
                        if (color.size == 1) {
                            tvName.text = it.user.user_name
                            tvName.setGradient(false, null)
                            tvName.setTextColor(Color.parseColor(it.user.color[0]))
                        } else {
                            val colors = color.map {
                                Color.parseColor(it)
                            }.toIntArray()
                            tvName.setTextColor(Color.parseColor(it.user.color[0]))
                            tvName.text = it.user.user_name
                            tvName.setGradient(true, colors)
                        }
                    }
                    // Both grids get new adapters on every refresh, built from the lists in this
                    // reply.
                    setupNavList(this, it.nav)
                    setupQuanziList(this, it.quanzi.lists)
                }
            }
            // This is registered inside the user callback. It runs only after a reply arrives
            // while the view exists, and each refresh registers it again. It shows or hides the
            // unread-notice dot.
            UserDataSource.observeNotice {
                binding.ivHasNotice.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These handlers are set once because they read vip and memberUrl at tap time, not when
        // they are set.
        setupBrowserLinks()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This runs on both hide and show, so a refresh also happens when the fragment is hidden.
        refreshUserInfo()
    }
}
