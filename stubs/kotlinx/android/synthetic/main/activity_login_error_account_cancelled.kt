// Stand-in for Kotlin Android Extensions' synthetic views of layout activity_login_error_account_cancelled
// (the extensions run under Gradle only): each view of the layout, looked up by its id.
package kotlinx.android.synthetic.main.activity_login_error_account_cancelled

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.FrameLayout
import android.widget.TextView
import cn.bm.shareelbmcx.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.back: FrameLayout get() = findViewById(R.id.back)
val Activity.tvBottomContent: TextView get() = findViewById(R.id.tvBottomContent)
