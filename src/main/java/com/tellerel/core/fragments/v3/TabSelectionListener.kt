/*
 * Restyles tabs as the selection changes by swapping in a freshly inflated TabItemBinding view
 * each time, instead of editing the existing one. Selected and reselected tabs get an 18sp title
 * with ivLine shown, and unselected tabs go back to 14sp without it, matching the views built by
 * the mediator in QuanZiFragment. Only a real selection also recolors the bars and titles and
 * posts the tab's text on "QuanZiTitle".
 */
package com.tellerel.core.fragments.v3

import android.graphics.Color
import android.util.Log
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.databinding.FragQuanziBinding
import com.tellerel.core.databinding.TabItemBinding
import com.tellerel.core.utils.ViewUtils

class TabSelectionListener(
    private val binding: FragQuanziBinding,
    private val fragment: QuanZiFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView = null
        // Built without a parent and attached only at the end, so the loops below still reach the
        // tab's old custom view.
        val tabBinding = TabItemBinding.inflate(fragment.layoutInflater)
        tabBinding.apply {
            ViewUtils.setVisible(ivLine, true)
            title.text = tab?.text
            title.textSize = 18f
            if (tab?.text=="直播") ViewUtils.setVisible(img,true)
            else ViewUtils.setVisible(img,false)
            // The video tab turns the bar dark with white tab titles
            if (tab?.text == "视频") {
                binding.tabLayout.setBackgroundColor(Color.BLACK)
                binding.topBar.setBackgroundColor(Color.BLACK)
                binding.tabLayout.let {
                    for (i in 0..it.tabCount) {
                        Log.e("TAG", "onTabSelected: $i")
                        // getTabAt gives null past the last tab, and the ?. chain skips it.
                        it.getTabAt(i)?.customView?.findViewById<TextView>(R.id.title)?.setTextColor(Color.WHITE)
                    }
                }
                // The loop colored the old view, so the new title needs its own white.
                title.setTextColor(Color.WHITE)
            } else {
                binding.tabLayout.let {
                    for (i in 0..it.tabCount) {
                        it.getTabAt(i)?.customView?.findViewById<TextView>(R.id.title)?.setTextColor(Color.parseColor("#FF444444"))
                    }
                }
                binding.tabLayout.setBackgroundColor(Color.WHITE)
                binding.topBar.setBackgroundColor(Color.WHITE)
            }


        }
        // A null tab posts the text "null", because toString on a null String? returns that.
        LiveEventBus.get<String>("QuanZiTitle").post(tab?.text.toString())

        tab?.customView = tabBinding.root
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView = null
        val tabBinding = TabItemBinding.inflate(fragment.layoutInflater)
        tabBinding.apply {
            title.text = tab?.text
            title.textSize = 14f
            ViewUtils.setVisible(ivLine, false)
            if (tab?.text=="直播") ViewUtils.setVisible(img,true)
            else ViewUtils.setVisible(img,false)
        }

        tab?.customView = tabBinding.root
    }

    /**
     * Reached, for example, when SelectStoredTabRunnable selects a tab that is already selected;
     * the colors and the title event stay as they were.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab?.customView = null
        val tabBinding = TabItemBinding.inflate(fragment.layoutInflater)
        tabBinding.apply {
            title.text = tab?.text
            title.textSize = 18f
            ViewUtils.setVisible(ivLine, true)
            if (tab?.text=="直播") ViewUtils.setVisible(img,true)
            else ViewUtils.setVisible(img,false)
        }
        tab?.customView = tabBinding.root
    }
}
