/*
 * On each "QuanZi" event, whatever its value, posts a reset to the tab layout's queue: it turns
 * off the dark status bar font, paints the activity's bottom navigation white and selects the
 * first tab.
 */
package com.tellerel.core.fragments.v3

import android.graphics.Color
import androidx.lifecycle.Observer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elvonex.atools.util.StatusBarHelper
import com.tellerel.core.R
import com.tellerel.core.databinding.FragQuanziBinding

internal class QuanZiObserver(
    private val binding: FragQuanziBinding,
    private val fragment: QuanZiFragment
) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        binding.tabLayout.run {
            post {
                StatusBarHelper.setStatusBarDarkFont(fragment.requireActivity(), false)
                fragment.requireActivity().findViewById<BottomNavigationView>(R.id.navigation)
                    .setBackgroundColor(Color.WHITE)
                getTabAt(0)?.select()
            }
        }
    }
}
