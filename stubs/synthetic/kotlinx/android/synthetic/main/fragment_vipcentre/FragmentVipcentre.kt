// Stand-in for the Kotlin Android Extensions' synthetic views of layout fragment_vipcentre (the plugin is gone from current Kotlin): the views its callers use, looked up by id.
package kotlinx.android.synthetic.main.fragment_vipcentre

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tellerel.core.R

val Fragment.rvList: RecyclerView get() = requireView().findViewById(R.id.rvList)

val Fragment.swipe: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe)
