// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_gamediscuss: each view the callers use, looked up by id.
package kotlinx.android.synthetic.main.fragment_gamediscuss

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tellerel.core.R

val Fragment.root: SwipeRefreshLayout get() = requireView().findViewById(R.id.root)

val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
