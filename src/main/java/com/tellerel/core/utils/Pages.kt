package com.tellerel.core.utils

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.elvonex.core.beans.Nav
import com.elvonex.core.config.AppConstants
import com.tellerel.core.activities.BrowserActivity

/** Opens the entry [nav]'s url under its name, without asking for login. */
fun openNav(context: Context, nav: Nav) {
    val url = nav.url
    if (!url.isNullOrEmpty()) {
        AppRouter.startPage(context, BrowserActivity::class.java, AppConstants.URL to url, AppConstants.TITLE to nav.name)
    }
}

/** Gives [pager] the pages [fragments], held by [fragment]. */
fun bindFragments(pager: ViewPager2, fragment: Fragment, fragments: ArrayList<Fragment>) {
    pager.adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount() = fragments.size

        override fun createFragment(position: Int) = fragments[position]
    }
}

/** Starts [page] with [extras]. */
fun Activity.start(page: Class<out Activity>, vararg extras: Pair<String, Any?>) = AppRouter.startPage(this, page, *extras)

/** [dp] in pixels of [fragment]'s screen. */
fun dpToPx(fragment: Fragment, dp: Int) = (dp * fragment.resources.displayMetrics.density + 0.5f).toInt()

/** [dp] in pixels of this screen. */
fun dpToPx(dp: Int) = DensityUtils.dpToPx(dp)

/** The signature of a link that carries only the user id. */
fun sign(text: String) = AppRouter.sign(text)

fun timestamp() = AppRouter.timestamp()
