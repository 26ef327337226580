/*
 * Shows a VIP centre screen: on creation it fetches centre data through VipApi.GiftApi.getCentre,
 * and the callback fills the header from the bean's top section and then builds a ViewPager2 with
 * one tab per nav entry. centreBean is the state shared by these steps, and setupTabs, its adapter
 * and its tab mediator read it with !!, so they must only run after the callback has stored a
 * non-null bean. Tabs use custom views from TablayoutVipTextBinding, which are inflated again on
 * every selection change to restyle them. The header's button opens OpenVipActivity, and a
 * LiveEventBus "frame_img" event can replace the header frame image.
 */
package com.tellerel.core.activities.v3

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.CentreBean
import com.elvonex.core.vip.VipApi
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.activities.huiyuan.OpenVipActivity
import com.tellerel.core.databinding.ActivityVipcentreBinding
import com.tellerel.core.databinding.TablayoutVipTextBinding
import com.tellerel.core.fragments.v3.VipCentreFragment
import com.tellerel.core.fragments.v3.VipCentreFragment2
import com.tellerel.core.fragments.v3.VipCouponFragment
import com.tellerel.core.uis.TitleView
import com.tellerel.core.utils.ImageLoader
import com.tellerel.core.utils.ViewUtils

class VipCentreActivity : BaseActivity() {
    private lateinit var binding: ActivityVipcentreBinding
    /**
     * Stays null until the getCentre callback delivers data.
     */
    private var centreBean: CentreBean? = null
    private var tabIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vipcentre)
        findViewById<TitleView>(R.id.titleView).setBg(R.drawable.bg_standard)
        loadCentreData()
    }

    /**
     * If the callback delivers null, neither the header nor the tabs are built.
     */
    fun loadCentreData() {
        VipApi.GiftApi.getCentre {
            centreBean = it
            centreBean?.also { bean ->
                bindTopInfo(bean.top)
                setupTabs()
            }
        }
    }

    fun setupTabs() {
        // Position picks the fragment class: with five nav entries, 0 gets VipCentreFragment2, 1,
        // 2 and 4 get VipCentreFragment, and 3 gets VipCouponFragment. Positions 5 and up fall
        // back to VipCentreFragment2, and each fragment receives its own nav entry's type.
        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = centreBean!!.nav.size
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> VipCentreFragment2.newInstance(centreBean!!.nav[position].type)
                    3 -> VipCouponFragment.newInstance(centreBean!!.nav[position].type)
                    1,2,4 -> VipCentreFragment.newInstance(centreBean!!.nav[position].type)
                    else -> VipCentreFragment2.newInstance(centreBean!!.nav[position].type)
                }
            }
        }

        val viewPager = findViewById<ViewPager2>(R.id.viewpage)
        viewPager.adapter = adapter
        // Keeps up to four pages on each side of the current one alive, so with five tabs every
        // page stays created once page 0 is shown.
        viewPager.offscreenPageLimit = 4

        val tabLayout = findViewById<TabLayout>(R.id.table)
        // Each tab starts with a custom view in the unselected colour. tab.text is set as well
        // because the selection listener rebuilds views from tab.text alone.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val tabBinding = TablayoutVipTextBinding.inflate(layoutInflater)
            tabBinding.tv.text = centreBean!!.nav[position].name
            tab.text = centreBean!!.nav[position].name
            tabBinding.tv.setTextColor(resources.getColor(R.color.font_99))
            tab.customView = tabBinding.root
        }.attach()

        tabLayout.setTabRippleColor(ColorStateList.valueOf(resources.getColor(R.color.white1)))
        // Each callback drops the tab's current custom view and inflates a new one. Selected and
        // reselected tabs get 14sp text, font_33 and a visible indicator. Unselected tabs get 12sp
        // text, font_99 and an invisible indicator.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabBinding = TablayoutVipTextBinding.inflate(layoutInflater)
                tab?.customView = null
                tabBinding.tv.text = tab?.text
                tabBinding.tv.setTextColor(resources.getColor(R.color.font_33))
                tabBinding.tv.textSize = 14f
                ViewUtils.setVisible(tabBinding.view, true)
                tab?.customView = tabBinding.root
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabBinding = TablayoutVipTextBinding.inflate(layoutInflater)
                tab?.customView = null
                tabBinding.tv.text = tab?.text
                tabBinding.tv.textSize = 12f
                tabBinding.tv.setTextColor(resources.getColor(R.color.font_99))
                tabBinding.view.visibility = View.INVISIBLE
                tab?.customView = tabBinding.root
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                val tabBinding = TablayoutVipTextBinding.inflate(layoutInflater)
                tab?.customView = null
                tabBinding.tv.text = tab?.text
                tabBinding.tv.textSize = 14f
                tabBinding.tv.setTextColor(resources.getColor(R.color.font_33))
                ViewUtils.setVisible(tabBinding.view, true)
                tab?.customView = tabBinding.root
            }
        })

        // The first tab was already selected when the mediator attached, before this listener
        // existed, so selecting it again fires onTabReselected and gives it the selected style.
        // Posting runs this after the current work finishes.
        tabLayout.post {
            tabLayout.selectTab(tabLayout.getTabAt(0))
        }
    }

    /**
     * The tvOpen label has one text when top.vip is 0 and another for any other value.
     */
    fun bindTopInfo(top: CentreBean.Top) {
        binding.tvName.text = top.name
        ImageLoader.load(binding.iconHead, top.head)
        binding.tvTime.text = top.end_time
        if (top.vip == 0) {
            binding.tvOpen.text = "开通"
        } else {
            binding.tvOpen.text = "续费"
        }
        // Integer percentage that truncates toward zero. For example, exp 30 and last_exp 120 give
        // 25. A last_exp of 0 (no next level) shows a full bar.
        binding.progress.progress = if (top.last_exp == 0) 100 else top.exp * 100 / top.last_exp
        // The second format argument is the experience still needed: exp 30 and last_exp 120 give
        // 90.
        binding.tvExp.text = String.format(resources.getString(R.string.exotips), top.exp, top.last_exp - top.exp)
        ImageLoader.load(binding.imgUp, top.style_img)
        // A style_exp containing "-", such as "-5", is coloured exp_red, and any other value, such
        // as "+5", exp_green.
        if (top.style_exp.contains("-")) {
            binding.tvUp.setTextColor(resources.getColor(R.color.exp_red))
        } else {
            binding.tvUp.setTextColor(resources.getColor(R.color.exp_green))
        }
        binding.tvUp.text = top.style_exp
        // Each view is hidden when its value is null or empty.
        ViewUtils.setVisible(binding.imgUp, !top.style_img.isNullOrEmpty())
        ViewUtils.setVisible(binding.tvUp, !top.style_exp.isNullOrEmpty())
        ImageLoader.load(binding.igBg, top.head_frame)

        // Finishing after the launch means going back from OpenVipActivity does not return to this
        // instance.
        binding.tvOpen.setOnClickListener {
            OpenVipActivity.start(this)
            finish()
        }

        // The observer follows this activity's lifecycle. Any String posted to "frame_img"
        // replaces the frame image first loaded from top.head_frame.
        LiveEventBus.get<String>("frame_img").observe(this, Observer<String> { img ->
            ImageLoader.load(binding.igBg, img)
        })
    }

    companion object {
        @JvmStatic
        fun start(context: Activity) {
            // The caller receives this screen's result in its onActivityResult under request code
            // 1000.
            context.startActivityForResult(Intent(context, VipCentreActivity::class.java), 1000)
        }
    }
}
