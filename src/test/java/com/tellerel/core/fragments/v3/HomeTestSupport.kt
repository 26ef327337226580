package com.tellerel.core.fragments.v3

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tellerel.core.R
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The next activity the app started (null when none). */
fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Lets the layout passes and the tasks due within [ms] run. */
fun settle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** [fragment] shown in a plain FragmentActivity, the way a host adds it. */
fun <T : Fragment> host(fragment: T): T {
    val controller = Robolectric.buildActivity(FragmentActivity::class.java)
    controller.get().setTheme(R.style.AppTheme)
    val activity = controller.setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    settle()
    return fragment
}

/** The row view at adapter [position], scrolled into view. */
fun RecyclerView.row(position: Int): View {
    scrollToPosition(position)
    settle()
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The pull-to-refresh gesture's result: the layout's refresh listener runs. */
fun SwipeRefreshLayout.pull() {
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (listener.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
