/*
 * Selects the first tab when run, if the tab layout has one.
 */
package com.tellerel.core.activities.live

import com.tellerel.core.databinding.ActivityLiveBinding

internal class SelectFirstTabRunnable(val binding: ActivityLiveBinding) : Runnable {
    override fun run() {
        binding.tabLayout.getTabAt(0)?.select()
    }
}
