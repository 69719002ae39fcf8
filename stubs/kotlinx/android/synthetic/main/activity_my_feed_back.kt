// Stand-in for Kotlin Android Extensions' synthetic views of layout activity_my_feed_back
// (the extensions run under Gradle only): each view of the layout, looked up by its id.
package kotlinx.android.synthetic.main.activity_my_feed_back

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.bm.shareelbmcx.R

val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.back: FrameLayout get() = findViewById(R.id.back)
val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
val Activity.recycleview: RecyclerView get() = findViewById(R.id.recycleview)
val Activity.emptyView: View get() = findViewById(R.id.emptyView)
