// Stand-in for Kotlin Android Extensions' synthetic views of layout activity_gold_coin_withdrawals_success
// (the extensions run under Gradle only): each view of the layout, looked up by its id.
package kotlinx.android.synthetic.main.activity_gold_coin_withdrawals_success

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import cn.bm.shareelbmcx.R

val Activity.back: FrameLayout get() = findViewById(R.id.back)
val Activity.tvRight: TextView get() = findViewById(R.id.tvRight)
val Activity.amount: TextView get() = findViewById(R.id.amount)
