package com.tellerel.core.adapters.v3

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tellerel.core.fragments.v3.NewsFragment

/** HomeFindFragment's five pages: the news of classes 1 to 5. */
class HomeFindAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 5

    override fun createFragment(position: Int): Fragment = NewsFragment.newInstance(position + 1)
}
