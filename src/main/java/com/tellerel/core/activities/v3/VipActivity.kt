/*
 * Builds a VIP screen from one VipApi.getVipInfo response, kept in vipBean: an intro text, a
 * button label, a row of level tabs, a three-column grid of perks and a header card. The tabs and
 * the grid share selectedLevel. Choosing a tab stores that level's threshold and redraws the grid,
 * which greys out any perk whose threshold is above it. loadVipData must run before the other
 * setup methods because they read vipBean. It runs on create and again when a result with request
 * code 1000 and RESULT_OK comes back. Tapping a perk fetches its rights and shows a dialog that
 * can open the VIP centre.
 */
package com.tellerel.core.activities.v3

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.material.tabs.TabLayout
import com.elvonex.atools.util.LayoutUtils
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.VipBean
import com.elvonex.core.vip.VipApi
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.activities.huiyuan.OpenVipActivity
import com.tellerel.core.databinding.ItemVipBinding
import com.tellerel.core.databinding.TablayoutVipTextBinding
import com.tellerel.core.dialog.VipRightsDialogs
import com.tellerel.core.uis.TitleView
import com.tellerel.core.uis.ZzHorizontalProgressBar
import com.tellerel.core.utils.AppRouter
import com.tellerel.core.utils.ImageLoader
import com.tellerel.core.utils.ViewUtils

import de.hdodenhof.circleimageview.CircleImageView

import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

class VipActivity : BaseActivity() {

    // VIP数据缓存
    private var vipBean: VipBean? = null
    // 当前选中的等级
    private var selectedLevel: Int = 0

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, VipActivity::class.java))
        }
    }

    /**
     * Stays null until the first data load builds it, so the tab listeners use a safe call and
     * only update selectedLevel while it is missing.
     */
    private var adapter: BaseQuickAdapter<VipBean.Gongneng, BaseDataBindingHolder<ItemVipBinding>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip)
        findViewById<TitleView>(R.id.titleView).setBg(R.drawable.bg_standard)
        // 初始化数据
        loadVipData()
    }

    // 加载VIP数据
    @SuppressLint("SetTextI18n")
    fun loadVipData() {
        // The whole screen is filled inside this callback, so nothing data-driven appears until it
        // returns. setupTabs runs before setupRecyclerView so selectedLevel already holds the
        // current level when the grid first binds.
        VipApi.getVipInfo {
            vipBean = it
            // jieshao holds Base64 text that is decoded as UTF-8 HTML, and each paragraph tag is
            // swapped for a break tag before rendering. A null jieshao decodes to empty text.
            findViewById<TextView>(R.id.tvTips).text = Html.fromHtml(
                Base64.decode(
                    vipBean?.jieshao.orEmpty().toByteArray(),
                    Base64.DEFAULT
                ).toString(Charsets.UTF_8)
                    .replace("<p>", "<br>")
                    .replace("</p>", "</br>")
            )
            findViewById<TextView>(R.id.tvButton).text = vipBean?.pay_submit
            setupTabs()
            setupRecyclerView()
            updateTopInfo()
        }
    }

    // 设置RecyclerView
    @SuppressLint("SetTextI18n")
    fun setupRecyclerView() {
        // The layout manager and adapter are built anew on every load, so a reload replaces the
        // old grid.
        findViewById<RecyclerView>(R.id.rev).layoutManager = GridLayoutManager(this, 3)
        adapter =
            object : BaseQuickAdapter<VipBean.Gongneng, BaseDataBindingHolder<ItemVipBinding>>(
                R.layout.item_vip,
                vipBean?.gongneng
            ) {
                @SuppressLint("ResourceAsColor")
                override fun convert(
                    holder: BaseDataBindingHolder<ItemVipBinding>,
                    item: VipBean.Gongneng
                ) {
                    holder.dataBinding?.setData(item)
                    val acImage = holder.getView<AppCompatImageView>(R.id.acImage)
                    val tvTips = holder.getView<TextView>(R.id.tvTips)
                    val tvTitle = holder.getView<TextView>(R.id.tvTitle)
                    // Greying compares the tab threshold with the perk's tiaojian. With
                    // selectedLevel 2, a perk at 3 shows icon_no, its tips and the font_99 title,
                    // while a perk at 2 shows icon and font_33.
                    if (selectedLevel < item.tiaojian) {
                        // 置灰
                        ImageLoader.load(acImage, item.icon_no)
                        ViewUtils.setVisible(tvTips, true)
                        tvTitle.setTextColor(resources.getColor(R.color.font_99))
                    } else {
                        // 不置灰
                        ViewUtils.setVisible(tvTips, false)
                        ImageLoader.load(acImage, item.icon)
                        tvTitle.setTextColor(resources.getColor(R.color.font_33))
                    }
                }
            }
        findViewById<RecyclerView>(R.id.rev).adapter = adapter
        // The position indexes vipBean.gongneng, the same list handed to the adapter. A null
        // rights result shows nothing, and the dialog's action opens the VIP centre.
        adapter!!.setOnItemClickListener { _, _, position ->
            // 会员权益展示对话框
            VipApi.getVipRights(vipBean!!.gongneng[position].type) {
                it?.let {
                    VipRightsDialogs.showVipRightsDialog(this, it) {
                        openVipCentre()
                    }
                }
            }
        }
    }

    // 设置Tabs
    fun setupTabs() {
        // A reload builds the tabs and their listener again, so the old ones go first.
        findViewById<TabLayout>(R.id.table).clearOnTabSelectedListeners()
        findViewById<TabLayout>(R.id.table).removeAllTabs()
        // Each level becomes one tab tagged with its tiaojian. If several levels have status "1",
        // the last one sets selectedLevel.
        vipBean?.dengji?.forEach { level ->
            if (level.status == "1") selectedLevel = level.tiaojian // 当前选中
            val tab = findViewById<TabLayout>(R.id.table).newTab()
            val binding: TablayoutVipTextBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.tablayout_vip_text,
                null,
                false
            )
            // The listener and the posted block read this tag back as an Int.
            tab.tag = level.tiaojian
            binding.root.findViewById<TextView>(R.id.tv).text = level.title
            tab.customView = binding.root
            tab.customView?.setPadding(0, 0, 0, 0)
            findViewById<TabLayout>(R.id.table).addTab(tab)
        }
        findViewById<TabLayout>(R.id.table).getTabAt(0)?.customView?.setPadding(0, 0, 0, 0)
        findViewById<TabLayout>(R.id.table).setTabRippleColor(ColorStateList.valueOf(resources.getColor(R.color.white1)))

        // Selected and reselected tabs get the same treatment: 14sp font_33 text, indicator shown,
        // selectedLevel set from the tag and the grid redrawn. The first tab is selected
        // automatically during addTab, which happens before this listener exists, so that
        // selection produces no callback.
        findViewById<TabLayout>(R.id.table).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tv = tab?.customView?.findViewById<TextView>(R.id.tv)
                tv?.setTextColor(resources.getColor(R.color.font_33))
                tv?.setTextSize(14f)
                tab?.let {
                    selectedLevel = tab.tag as Int
                    adapter?.notifyDataSetChanged()
                }
                tab?.customView?.findViewById<View>(R.id.view)
                    ?.let { ViewUtils.setVisible(it, true) }
            }

            // The indicator is set to INVISIBLE, so it keeps its space and the tab width does not
            // jump.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tv = tab?.customView?.findViewById<TextView>(R.id.tv)
                tv?.setTextColor(resources.getColor(R.color.font_99))
                tv?.setTextSize(12f)
                tab?.customView?.findViewById<View>(R.id.view)
                    ?.let { it.visibility = View.INVISIBLE }
            }

            // The posted block can select the tab that is already current, for example when the
            // status "1" level is at index 0. TabLayout reports that as a reselection, so without
            // this styling that tab would stay unstyled.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                val tv = tab?.customView?.findViewById<TextView>(R.id.tv)
                tv?.setTextColor(resources.getColor(R.color.font_33))
                tv?.setTextSize(14f)
                tab?.let {
                    selectedLevel = tab.tag as Int
                    adapter?.notifyDataSetChanged()
                }
                tab?.customView?.findViewById<View>(R.id.view)
                    ?.let { ViewUtils.setVisible(it, true) }
            }
        })
        // This is posted so it runs after the tabs are laid out. It selects the tab at the same
        // index as the status "1" level if its tag matches, and that selection goes through the
        // listener above.
        findViewById<TabLayout>(R.id.table).post {
            vipBean?.dengji?.forEachIndexed { index, level ->
                if (level.status == "1")
                // 选中当前等级的Tab
                    if (findViewById<TabLayout>(R.id.table).getTabAt(index)?.tag as Int == level.tiaojian)
                        findViewById<TabLayout>(R.id.table)
                            .selectTab(findViewById<TabLayout>(R.id.table).getTabAt(index))
            }
        }
    }

    /**
     * When bean or top is null the method returns without touching the header or attaching any
     * click handlers.
     */
    fun updateTopInfo() {
        vipBean?.let { bean ->
            bean.top?.let { top ->
                if (top.vip == 0) {
                    // 不是会员
                    ViewUtils.setVisible(findViewById<Group>(R.id.groupTop1), true)
                    ViewUtils.setVisible(findViewById<Group>(R.id.groupTop2), false)
                    ImageLoader.load(findViewById<ImageView>(R.id.viewBgNoVip), top.bgimg)
                } else {
                    // 是会员
                    ViewUtils.setVisible(findViewById<Group>(R.id.groupTop1), false)
                    ViewUtils.setVisible(findViewById<Group>(R.id.groupTop2), true)
                    // top ui
                    ImageLoader.load(findViewById<CircleImageView>(R.id.iconHead), top.head)
                    ImageLoader.load(findViewById<ImageView>(R.id.imgHuangGuan), top.icon)
                    // head frame
                    if (top.head_frame.isNullOrBlank()) {
                        // 头像框没有
                        findViewById<CircleImageView>(R.id.iconHead).let {
                            LayoutUtils.setWidth(it, dip(73))
                            LayoutUtils.setHeight(it, dip(73))
                        }
                    } else {
                        // 头像框有
                        findViewById<CircleImageView>(R.id.iconHead).let {
                            LayoutUtils.setWidth(it, dip(50))
                            LayoutUtils.setHeight(it, dip(50))
                        }
                    }
                    ImageLoader.load(findViewById<ImageView>(R.id.ivBg), top.head_frame)
                    // other
                    findViewById<TextView>(R.id.tvName).text = top.name
                    findViewById<ZzHorizontalProgressBar>(R.id.progress)
                        .setProgress(if (top.last_exp == 0) 100 else top.exp * 100 / top.last_exp)
                    // If either style field is null or empty, both the arrow image and the text
                    // are hidden.
                    if (!top.style_img.isNullOrEmpty() && !top.style_exp.isNullOrEmpty()) {
                        ImageLoader.load(findViewById<ImageView>(R.id.imgUp), top.style_img)
                        // Any "-" in style_exp marks a drop and colours it exp_red. Any other text
                        // counts as a rise and uses exp_green.
                        if (top.style_exp.contains("-")) {
                            // 下降
                            findViewById<TextView>(R.id.tvUp).textColor = resources.getColor(R.color.exp_red)
                        } else {
                            // 上升
                            findViewById<TextView>(R.id.tvUp).textColor = resources.getColor(R.color.exp_green)
                        }
                        findViewById<TextView>(R.id.tvUp).text = top.style_exp
                    } else {
                        ViewUtils.setVisible(findViewById<ImageView>(R.id.imgUp), false)
                        ViewUtils.setVisible(findViewById<TextView>(R.id.tvUp), false)
                    }
                    // The remaining amount is last_exp minus exp, so 120 and 30 show 90.
                    findViewById<TextView>(R.id.tvExp).text =
                        "当前VIP值：${top.exp}，距离下一级剩余:${top.last_exp - top.exp}"
                    findViewById<TextView>(R.id.tvTime).text = top.end_time
                    // An is_pay of 0 shows the open label. Any other value shows the renew label.
                    if (top.is_pay == 0) {
                        findViewById<TextView>(R.id.tvOpen).text = "开通"
                    } else {
                        findViewById<TextView>(R.id.tvOpen).text = "续费"
                    }

                    findViewById<TextView>(R.id.tvOpen).setOnClickListener {
                        OpenVipActivity.start(this)
                    }
                }

                // 头像框更换监听
                LiveEventBus.get<String>("frame_img").observe(this, { frameImg ->
                    if (frameImg.isNullOrBlank()) {
                        // 头像框没有
                        findViewById<CircleImageView>(R.id.iconHead).let {
                            LayoutUtils.setWidth(it, dip(73))
                            LayoutUtils.setHeight(it, dip(73))
                        }
                        findViewById<ImageView>(R.id.ivBg).let {
                            ImageLoader.load(it, frameImg)
                        }

                    } else {
                        // With a frame the avatar shrinks to 50 dp so it fits inside
                        // it. Without one it stays at 73, as in the initial layout. The observer
                        // is tied to this activity's lifecycle.
                        findViewById<CircleImageView>(R.id.iconHead).let {
                            LayoutUtils.setWidth(it, dip(50))
                            LayoutUtils.setHeight(it, dip(50))
                        }
                        findViewById<ImageView>(R.id.ivBg).let {
                            ImageLoader.load(it, frameImg)
                        }
                    }

                })
                // 黄冠更换监听
                LiveEventBus.get<String>("icon_img").observe(this, { iconImg ->
                    findViewById<ImageView>(R.id.imgHuangGuan).let {
                        ImageLoader.load(it, iconImg)
                    }

                })

                // The whole-row area, the bottom button and the open/renew label all call
                // AppRouter.checkLogin first and open OpenVipActivity only when it returns true.
                findViewById<View>(R.id.viewButton).setOnClickListener {
                    if (AppRouter.checkLogin(this)) {
                        OpenVipActivity.start(this)
                    }
                }
                findViewById<TextView>(R.id.tvButton).setOnClickListener {
                    if (AppRouter.checkLogin(this)) {
                        OpenVipActivity.start(this)
                    }
                }
                findViewById<TextView>(R.id.tvOpen).setOnClickListener {
                    // 开通会员
                    if (AppRouter.checkLogin(this)) {
                        OpenVipActivity.start(this)
                    }
                }
            }
        }
    }

    /**
     * 跳转到会员中心
     */
    fun openVipCentre() {
        VipCentreActivity.start(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A reload rebuilds the tabs, grid and header from fresh data, so the screen shows the
        // latest status after paying.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            // vip 页面需要执行刷新
            loadVipData()
        }
    }
}
