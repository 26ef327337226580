/*
 * Drives the game tab's ViewPager2 with one page per title. Each page is a GamePageFragment that
 * only shows its title, centred.
 */
package com.tellerel.core.adapters.v3

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The game tab's pages, one per title. */
class GamePagerAdapter(fragment: Fragment, private val titles: ArrayList<String>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = titles.size

    override fun createFragment(position: Int): Fragment = GamePageFragment.newInstance(titles[position])
}

/** A page of the game tab: it shows its title. */
class GamePageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            text = requireArguments().getString("title")
        }

    companion object {
        /**
         * The title goes in the arguments bundle, not a constructor field, because fragments the
         * system recreates come back through the no-argument constructor with their arguments
         * restored.
         */
        fun newInstance(title: String) = GamePageFragment().apply { arguments = bundleOf("title" to title) }
    }
}
