/*
 * Sets up a ViewPager2 whose pages come from HomeFindAdapter and links it to a TabLayout through
 * TabLayoutMediator. Each tab takes its icon and label from a fixed five-entry array by page
 * index, so the array order must match the order of the adapter's pages. The first page is
 * selected at start.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.core.beans.Tab
import com.tellerel.core.R
import com.tellerel.core.adapters.v3.HomeFindAdapter

class HomeFindFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_homefind, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Index i here labels page i; for example, index 2 gives the third tab the ic_homefind_2
        // icon and the gameStrategy text.
        val tabs = arrayOf(
            Tab(R.drawable.ic_homefind_0, getString(R.string.platformRecom)),
            Tab(R.drawable.ic_homefind_1, getString(R.string.gameNews)),
            Tab(R.drawable.ic_homefind_2, getString(R.string.gameStrategy)),
            Tab(R.drawable.ic_homefind_3, getString(R.string.newGameEval)),
            Tab(R.drawable.ic_homefind_4, getString(R.string.newGameTravel))
        )
        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewpager)
        // The adapter receives this fragment, which it uses to build the pages.
        viewPager.adapter = HomeFindAdapter(this)
        // Opens on the first page, the one labelled by tabs[0].
        viewPager.currentItem = 0
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
        // attach() creates one tab per adapter item and calls the strategy with that index.
        // tabs needs at least as many entries as HomeFindAdapter has items, or the lookup
        // throws IndexOutOfBoundsException.
        TabLayoutMediator(
            tabLayout,
            viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.icon = ContextCompat.getDrawable(requireActivity(),
                    tabs[position].image)
                tab.text = tabs[position].text
            }).attach()
    }
}
