/*
 * Shows one ranking screen, picked by a position argument, as a pager of sort categories with one
 * styled tab per category. The image at the top is chosen from position, and loadRankData fetches
 * the sort list when the view is created and on every resume. Each successful reply removes the
 * previous mediator, tab listener and page callback, then wires in a new adapter and new ones. Tab
 * looks stay in step by restyling every tab as unselected and then the chosen one as selected.
 */
package com.tellerel.core.fragments.v3

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.atools.ui.AutoHeightImage
import com.elvonex.core.ToastUtils
import com.elvonex.core.beans.Sort
import com.elvonex.core.base.fragment.BaseFragment2
import com.elvonex.core.listeners.GameDetailListener
import com.elvonex.core.requests.GameApi
import com.tellerel.core.R
import com.tellerel.core.adapters.v3.GameRankBottomAdapter
import com.tellerel.core.uis.TabViewFactory
import org.jetbrains.anko.textColor

class RankFragment : BaseFragment2() {
    /**
     * Read from the "position" argument in onCreate, and stays 0 when no argument is set. It picks
     * the top image and is passed to each new adapter.
     */
    private var position = 0
    /**
     * Holds the last loaded sorts. styleUnselectedTabs uses its size as the tab count, and
     * TabViewFactory receives it.
     */
    private var sorts = arrayListOf<Sort>()
    // The mediator and page callback of the last load, taken off before the next load adds its own.
    private var mediator: TabLayoutMediator? = null
    private var pageCallback: PageSelectListener? = null
    /**
     * Gives a tab the selected look: the default rounded background with colorPrimary text.
     */
    private fun styleSelectedTab(tab: TabLayout.Tab?) {
        tab?.view
            ?.findViewById<TextView>(R.id.text)
            ?.apply {
                setBackgroundResource(R.drawable.bg_border_radius_default)
                textColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            }
    }

    /**
     * Resets one tab per entry in sorts to the grey border and #888888 text. Any tab or view that
     * is missing is skipped by the null-safe chain.
     */
    private fun styleUnselectedTabs() {
        repeat(sorts.size) { index ->
            requireView().findViewById<TabLayout>(R.id.tabLayout)
                ?.getTabAt(index)
                ?.view
                ?.findViewById<TextView>(R.id.text)
                ?.apply {
                    setBackgroundResource(R.drawable.bg_border_radius_cccccc)
                    textColor = Color.parseColor("#888888")
                }
        }
    }

    /**
     * Runs from both onViewCreated and onResume. Each success replaces the pager adapter, mediator,
     * tab listener and page callback.
     */
    private fun loadRankData() {
        GameApi.getRankSort(object : GameDetailListener{
            override fun error(error: String) {
                ToastUtils.showToast(error)
            }

            override fun success(bean: Any) {
                // The reply may come after the view is gone (the page was left).
                if (view == null) return
                val data = bean as ArrayList<Sort>
                sorts.run {
                    clear()
                    addAll(data)
                }
                val adapter = GameRankBottomAdapter(R.layout.recyclerview, data, position)
                requireView().findViewById<ViewPager2>(R.id.viewpager).adapter = adapter
                requireView().findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(0)
                // Keeps one page on each side of the current page laid out.
                requireView().findViewById<ViewPager2>(R.id.viewpager).offscreenPageLimit = 1
                mediator?.detach()
                // This runs after detach and before the new mediator attaches, because attach adds
                // its own listener that moves the pager when a tab is tapped. Clearing the
                // listeners later would remove that one too.
                requireView().findViewById<TabLayout>(R.id.tabLayout).clearOnTabSelectedListeners()
                // Without this step, each reload would add one more callback to the same pager.
                pageCallback?.let { requireView().findViewById<ViewPager2>(R.id.viewpager).unregisterOnPageChangeCallback(it) }
                mediator = TabLayoutMediator(
                    requireView().findViewById(R.id.tabLayout),
                    requireView().findViewById(R.id.viewpager)
                ) { tab, index ->
                    tab.text = data[index].name
                    // Tab 0 gets the same look that styleSelectedTab applies, because the pager
                    // was just set to item 0. Every other tab gets the unselected look.
                    if (index == 0)
                    {
                        tab.customView=TabViewFactory.createTabView(requireContext(), index,sorts)
                        tab.customView?.findViewById<TextView>(R.id.text)?.apply {
                            setBackgroundResource(R.drawable.bg_border_radius_default)
                            textColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                        }
                    } else {
                        tab.customView=TabViewFactory.createTabView(requireContext(), index, sorts)
                        tab.customView?.findViewById<TextView>(R.id.text)?.apply {
                            setBackgroundResource(R.drawable.bg_border_radius_cccccc)
                            textColor = Color.parseColor("#888888")
                        }
                    }
                }.apply {
                    styleUnselectedTabs()
                    attach()
                }
                requireView().findViewById<TabLayout>(R.id.tabLayout).run {
                    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabUnselected(tab: TabLayout.Tab?) {}

                        override fun onTabReselected(tab: TabLayout.Tab?) {}

                        // All tabs are restyled first and then the chosen one, so only the chosen
                        // tab keeps the selected look.
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            styleUnselectedTabs()
                            styleSelectedTab(tab)
                        }

                    })
                }
                // The callback is stored so that the next load can unregister it.
                requireView().findViewById<ViewPager2>(R.id.viewpager).registerOnPageChangeCallback(
                    PageSelectListener(
                        adapter
                    ).also { pageCallback = it }
                )
            }

        })
    }

    companion object {
        @JvmStatic
        fun create(position: Int): RankFragment {
            val fragment = RankFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gamerank, container, false)
    }

    /**
     * Reloads on every resume. On first display this follows the load from onViewCreated, so two
     * requests go out.
     */
    override fun onResume() {
        super.onResume()
        loadRankData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AutoHeightImage>(R.id.ivTop)
            .setImageResource(if (position == 0) R.drawable.ic_reyou else R.drawable.ic_xinyou)
        loadRankData()
    }

}
