package com.tellerel.core.fragments.v3

import com.tellerel.core.MyApplication
import com.tellerel.core.databinding.FragQuanziBinding

internal class SelectStoredTabRunnable(
    private val binding: FragQuanziBinding
) : Runnable {
    /**
     * Resetting to 0 makes the stored index apply once; later runs select the first tab.
     */
    override fun run() {
        // Select the stored tab, then reset the stored index
        val config = MyApplication.config
        binding.tabLayout.getTabAt(config.currentTab)?.select()
        config.currentTab = 0
    }
}
