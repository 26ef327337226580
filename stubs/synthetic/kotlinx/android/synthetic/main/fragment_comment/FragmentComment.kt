// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_comment: each view the callers use, looked up by id.
package kotlinx.android.synthetic.main.fragment_comment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R

val Fragment.rvList: RecyclerView get() = requireView().findViewById(R.id.rvList)
