package com.tellerel.core.activities.live

import com.google.android.material.tabs.TabLayout
import com.tellerel.core.databinding.ActivityLiveBinding

/**
 * Selects the first tab. This does nothing if no tabs exist yet.
 */
internal class SelectFirstTabRunnable(val binding: ActivityLiveBinding) : Runnable {
    override fun run() {
        val edgeTab: TabLayout.Tab? = binding.tabLayout.getTabAt(0)
        edgeTab?.select()
    }
}
