package com.tellerel.core.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tellerel.core.R
import com.tellerel.core.fragments.v3.GameFragment
import com.tellerel.core.fragments.v3.HomeRecomFragment
import com.tellerel.core.fragments.v3.MeFragment1
import com.tellerel.core.fragments.v3.QuanZiFragment
import com.tellerel.core.fragments.v3.WealFragment

/**
 * The launcher: the bottom navigation `navigation` shows one tab fragment at a time and hides the
 * others (they react in onHiddenChanged). Tabs: home, game, circles, welfare, me.
 */
class MainActivity : AppCompatActivity() {

    private class Tab(val title: Int, val create: () -> Fragment)

    private val tabs = listOf(
        Tab(R.string.tabHome) { HomeRecomFragment() },
        Tab(R.string.tabGame) { GameFragment() },
        Tab(R.string.tabCircles) { QuanZiFragment() },
        Tab(R.string.tabWelfare) { WealFragment() },
        Tab(R.string.tabMe) { MeFragment1() }
    )

    /** The welfare tab's index in [tabs]. */
    private val welfareTab = tabs.indexOfFirst { it.title == R.string.tabWelfare }

    private lateinit var navigation: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navigation = findViewById(R.id.navigation)
        tabs.forEachIndexed { i, tab -> navigation.menu.add(0, i, i, tab.title) }
        navigation.setOnItemSelectedListener { showTab(it.itemId); true }
        if (tabs.isNotEmpty()) showTab(0)
    }

    private fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Only the tabs: the pages of a tab's ViewPager2 may sit in this manager too, and stay shown.
        supportFragmentManager.fragments.filter { it.tag?.startsWith("tab") == true }.forEach { transaction.hide(it) }
        val tag = "tab$index"
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) transaction.add(R.id.container, tabs[index].create(), tag) else transaction.show(fragment)
        transaction.commitNow()
    }

    fun showWelfarePage() {
        if (welfareTab >= 0) navigation.selectedItemId = welfareTab
    }
}
