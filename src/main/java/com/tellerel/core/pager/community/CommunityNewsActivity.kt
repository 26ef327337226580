/*
 * Hosts two fragment pages in a ViewPager2, linked to a TabLayout whose tab labels come from
 * titles by position. titles and fragments are parallel lists, so index 0 pairs with
 * CommunityNewsFragment and index 1 pairs with CommunityListFragment.
 */
package com.tellerel.core.pager.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.base.fragment.BaseFragment2
import com.tellerel.core.R
import com.tellerel.core.databinding.ActCommunityNewsBinding

/**
 * 消息板块
 */
class CommunityNewsActivity : BaseActivity() {
    private lateinit var binding: ActCommunityNewsBinding
    private val titles = arrayListOf("互动消息", "我的帖子")
    /**
     * Built once with the activity, and createFragment hands back these same instances.
     */
    private val fragments = arrayListOf<BaseFragment2>(
            CommunityNewsFragment(),
            CommunityListFragment()
    )

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Opens the screen with no extras; it needs nothing from the caller.
            context.startActivity(Intent(context, CommunityNewsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.act_communitynews)
        setupViewPager()
    }

    private fun setupViewPager() {
        val mediator = TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
            tab.text = titles[position]
        }
        binding.viewpager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int) = fragments[position]
            // Fixed at 2 to match the two entries in titles and fragments, so growing either list
            // requires changing this too.
            override fun getItemCount() = 2

        }
        // Called after the adapter is set, because TabLayoutMediator requires the ViewPager2 to
        // have an adapter when it attaches.
        mediator.attach()
    }
}
