/*
 * Shows one game in two swiped tabs, detail and comments, built from the pages list. start records
 * the game id in UserSession before launching and also puts it in the "id" extra. onResume writes
 * that extra back into UserSession, so after the user returns from another game's page the shared
 * id is this page's game again. selectTab lets other code switch the tab, but only once onCreate
 * has set the pager up.
 */
package com.tellerel.core.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.config.UserSession
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tellerel.core.R
import com.tellerel.core.fragments.v3.CommentFragment
import com.tellerel.core.fragments.v3.GameDetailFragment

/** A game's page: its detail (tab 0) and its comments (tab 1), for the game it was started with. */
class GameDetailActivity1 : BaseActivity() {

    companion object {
        fun start(context: Context, id: String) {
            UserSession.setGameId(id)
            context.startActivity(Intent(context, GameDetailActivity1::class.java).putExtra("id", id))
        }

        /**
         * Int ids go through the String overload, so both overloads record the id in UserSession
         * and the extra the same way.
         */
        fun start(context: Context, id: Int) = start(context, id.toString())
    }

    /**
     * Each tab pairs its title resource with a factory; the adapter calls the factory per
     * position, so ViewPager2 can rebuild a page whenever it needs one.
     */
    private val pages = listOf<Pair<Int, () -> Fragment>>(
        R.string.gameDetail to { GameDetailFragment() },
        R.string.gameComment to { CommentFragment() }
    )

    /**
     * lateinit: calling selectTab before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var pager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_detail)
        findViewById<TextView>(R.id.back).setOnClickListener { finish() }
        pager = findViewById(R.id.pager)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position].second()
        }
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabs), pager) { tab, i -> tab.setText(pages[i].first) }.attach()
    }

    // The game's pages reload from UserSession.gameId() on resume: it is this page's game again
    // when the user comes back from another game's page.
    override fun onResume() {
        intent.getStringExtra("id")?.let { UserSession.setGameId(it) }
        super.onResume()
    }

    fun selectTab(index: Int) {
        pager.currentItem = index
    }
}
