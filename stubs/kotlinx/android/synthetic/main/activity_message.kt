// Stand-in for Kotlin Android Extensions' synthetic views of layout activity_message
// (the extensions run under Gradle only): each view of the layout, looked up by its id.
package kotlinx.android.synthetic.main.activity_message

import android.app.Activity
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.bm.shareelbmcx.R
import cn.bm.shareelbmcx.ui.widget.VRLoserRecyclerView

val Activity.back: FrameLayout get() = findViewById(R.id.back)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.nsNewMessageLayout: NestedScrollView get() = findViewById(R.id.nsNewMessageLayout)
val Activity.rvNewMessage: RecyclerView get() = findViewById(R.id.rvNewMessage)
val Activity.tvHistory: TextView get() = findViewById(R.id.tvHistory)
val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
val Activity.rvOldMessage: VRLoserRecyclerView get() = findViewById(R.id.rvOldMessage)
val Activity.llEmptyMessage: LinearLayout get() = findViewById(R.id.llEmptyMessage)
