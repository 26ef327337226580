// Stand-in for the kotlin-android-extensions synthetic views of layout activity_pinglun_detail: each view the callers use, looked up by id.
package kotlinx.android.synthetic.main.activity_pinglun_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tellerel.core.R

val Activity.close: ImageView get() = findViewById(R.id.close)
val Activity.tvDiscuss: TextView get() = findViewById(R.id.tvDiscuss)
val Activity.tvSubmit: TextView get() = findViewById(R.id.tvSubmit)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.rvList1: RecyclerView get() = findViewById(R.id.rvList1)
val Activity.swipe: SwipeRefreshLayout get() = findViewById(R.id.swipe)
