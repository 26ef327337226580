/*
 * Opens the community screen for one id, and fills a ViewPager2 with one CommunityFragment per
 * category of a community. Both only build an intent or an adapter, and leave loading to the pages
 * they create.
 */
package com.tellerel.core.utils

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.elvonex.core.beans.CommunityBean
import com.tellerel.core.pager.community.CommunityActivity
import com.tellerel.core.pager.community.CommunityFragment

/** Opens the community [id]'s page. */
fun openQuanzi(context: Context, id: String) {
    // The id travels as the string extra "id".
    context.startActivity(Intent(context, CommunityActivity::class.java).putExtra("id", id))
}

object PagerUtils {
    /** Gives [pager] one CommunityFragment per category of the community [communityId], named [name]. */
    fun setupCommunityPager(
        pager: ViewPager2,
        activity: FragmentActivity,
        communityId: String,
        fenlei: ArrayList<CommunityBean.Data.Fenlei>,
        name: String
    ) {
        // The adapter reads fenlei at each call, so the page count follows that list, and an empty
        // list gives no pages.
        pager.adapter = object : FragmentStateAdapter(activity) {
            override fun getItemCount() = fenlei.size

            override fun createFragment(position: Int) = CommunityFragment.newInstance(communityId, fenlei[position].type, name)
        }
    }
}
