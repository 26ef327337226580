/*
 * Hosts a ViewPager2 whose tabs come from the JSON list in UserSession.indexTopsJson, keeping only
 * entries whose status is true. The filtered tabs list is shared: QuanZiPagerAdapter reads it for
 * page count and page type, and the TabLayoutMediator reads it for titles. After setup, a posted
 * SelectStoredTabRunnable selects the index held in MyApplication.config.currentTab and resets it,
 * and onHiddenChanged selects that index again whenever the fragment is shown. "QuanZi" events go
 * to QuanZiObserver, and tab selection changes go to TabSelectionListener, which restyles the tab
 * views.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvonex.atools.util.LayoutUtils
import com.elvonex.atools.util.StatusBarHelper
import com.elvonex.core.beans.IndexTop
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.config.UserSession
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.databinding.FragQuanziBinding
import com.tellerel.core.databinding.TabItemBinding
import com.tellerel.core.utils.ViewUtils

class QuanZiFragment : BaseFragment2() {
    /**
     * Its order is the tab order, and it must be filled before the adapter is set, since
     * getItemCount reads its size.
     */
    internal val tabs = arrayListOf<IndexTop>()
    private lateinit var binding: FragQuanziBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_quanzi, container, false)
        return binding.root
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            binding.tabLayout.getTabAt(MyApplication.config.currentTab)?.select()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // A null parse result skips the loop entirely; with four entries of which one has
            // status false, three tabs remain.
            Gson().fromJson<ArrayList<IndexTop>>(
                UserSession.indexTopsJson,
                object : TypeToken<ArrayList<IndexTop>?>() {}.type
            )?.forEach {
                if (it.status)
                    tabs.add(it)
            }
            LayoutUtils.setViewPadding(
                tabLayout,
                0,
                StatusBarHelper.getStatusBarHeight(requireActivity()),
                0,
                0
            )
            viewpager.adapter = QuanZiPagerAdapter(this@QuanZiFragment)
            TabLayoutMediator(tabLayout, viewpager) { tab, position ->
                tab.text = tabs[position].name
                tab.customView = null
                val tabBinding = TabItemBinding.inflate(layoutInflater)
                tabBinding.apply {
                    title.text = tab.text
                    title.textSize = 14f
                    if (tab.text=="直播") ViewUtils.setVisible(img,true)
                    else ViewUtils.setVisible(img,false)
                }
                tab.customView = tabBinding.root
            }.attach()

        }
        // Posted, so it runs after onViewCreated returns and the listener below is registered;
        // selecting a tab that is already selected then fires onTabReselected.
        binding.tabLayout.post(SelectStoredTabRunnable(binding))

        LiveEventBus.get<Int>("QuanZi").observe(requireActivity(), QuanZiObserver(binding, this))

        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(binding, this))
    }
}
