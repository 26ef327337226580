/*
 * Hosts two GiftFragment pages under tabs. Each page's position goes to GiftFragment.newInstance,
 * so 0 gives the new games' packs and 1 the hot games'. It reuses the game-detail layout and
 * retitles it with R.string.gift.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.widget.TextView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.elvonex.core.base.activity.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tellerel.core.R
import com.tellerel.core.fragments.v3.GiftFragment

/** The gift packs: new games' packs (position 0) and hot games' packs (1), a GiftFragment each. */
class GiftActivity : BaseActivity() {
    /**
     * The order must match the positions GiftFragment expects, because both the tab count and each
     * tab's text come from this list.
     */
    private val titles = listOf(R.string.giftNew, R.string.giftHot)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_detail)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.gift)
        findViewById<TextView>(R.id.back).setOnClickListener { finish() }
        val pager = findViewById<ViewPager2>(R.id.pager)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size
            override fun createFragment(position: Int) = GiftFragment.newInstance(position)
        }
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabs), pager) { tab, i -> tab.setText(titles[i]) }.attach()
    }
}
