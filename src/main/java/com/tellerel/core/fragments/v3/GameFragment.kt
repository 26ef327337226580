/*
 * Shows a title bar with notice and search entry points above a pager of five pages, each with its
 * own tab. The titles list is filled in onCreateView and must be ready before onViewCreated,
 * because the pager adapter and the tab mediator both read it by position. Only the selected tab
 * carries a custom TextView inflated from tab_text, and the selection listener moves that view
 * from tab to tab.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.atools.util.LayoutUtils
import com.elvonex.atools.util.StatusBarHelper
import com.elvonex.core.base.fragment.BaseFragment2
import com.tellerel.core.R
import com.tellerel.core.activities.NoticeActivity
import com.tellerel.core.activities.SearchActivity
import com.tellerel.core.adapters.v3.GamePagerAdapter
import org.jetbrains.anko.dip
import org.jetbrains.anko.support.v4.startActivity

class GameFragment : BaseFragment2() {

    private var titles = arrayListOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The list is filled here rather than where it is declared, because getString needs the
        // fragment to be attached. Its five entries set the number of pages and tabs.
        titles = arrayListOf(
            getString(R.string.game1),
            getString(R.string.game2),
            getString(R.string.game3),
            getString(R.string.game4),
            getString(R.string.game5)
        )
        return inflater.inflate(R.layout.fragment_game, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The bar height is 44 dp plus the status bar height, so the title row
        // sits below the status bar.
        LayoutUtils.setHeight(
            requireView().findViewById<RelativeLayout>(R.id.titleBar),
            requireActivity().dip(44) + StatusBarHelper.getStatusBarHeight(requireActivity())
        )
        requireView().findViewById<ImageView>(R.id.message).setOnClickListener {
            startActivity<NoticeActivity>()
        }
        requireView().findViewById<LinearLayout>(R.id.search).setOnClickListener {
            startActivity<SearchActivity>()
        }
        // The same titles list goes to the adapter and to the mediator below, which labels tab i
        // with titles[i].
        requireView().findViewById<ViewPager2>(R.id.viewpager).adapter = GamePagerAdapter(this, titles)
        requireView().findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(0)
        TabLayoutMediator(
            requireView().findViewById(R.id.tabLayout),
            requireView().findViewById(R.id.viewpager)
        ) { tab, position -> tab.text = titles[position] }.attach()
        // Tab 0 is already selected when attach runs, and the listener is added only afterwards,
        // so it never gets onTabSelected for tab 0. Its custom view is therefore set here by hand.
        val textView = View.inflate(requireContext(), R.layout.tab_text, null) as TextView
        textView.text = requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.text
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.customView = textView
        requireView().findViewById<TabLayout>(R.id.tabLayout).run {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Clearing the custom view returns the tab to its default look, so only the
                    // selected tab keeps the tab_text view.
                    tab?.customView = null
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A new view is inflated on each selection rather than reused.
                    val textView = View.inflate(requireContext(), R.layout.tab_text, null) as TextView
                    textView.text = tab?.text
                    tab?.customView = textView
                }

            })
        }
    }

}
