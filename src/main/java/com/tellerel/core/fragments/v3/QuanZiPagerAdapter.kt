package com.tellerel.core.fragments.v3

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tellerel.core.fragments.TabPageFragment

/**
 * Maps each tab type to its page: 2 gives a live room, 3 a tab page, and any other type a dynamic
 * feed. The pages are children of [fragment], living in its child fragment manager and lifecycle.
 */
class QuanZiPagerAdapter(
    private val fragment: QuanZiFragment
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return fragment.tabs.size
    }
    /**
     * Position indexes the fragment's tab list, so it must stay in step with getItemCount.
     */
    override fun createFragment(position: Int): Fragment {
        return when (fragment.tabs[position].type) {
            2 -> LiveRoomFragment.newInstance()
            3 -> TabPageFragment()
            else -> DynamicFragment.newInstance()
        }
    }
}
