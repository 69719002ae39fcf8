// Stand-in for Kotlin Android Extensions' synthetic views of layout activity_gold_coin
// (the extensions run under Gradle only): each view of the layout, looked up by its id.
package kotlinx.android.synthetic.main.activity_gold_coin

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.bm.shareelbmcx.R

/**
 * Each property runs findViewById on every read, unlike Kotlin Android Extensions, which caches
 * the views it finds for an Activity so that later reads skip the lookup.
 */
val Activity.back: FrameLayout get() = findViewById(R.id.back)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.tvRight: TextView get() = findViewById(R.id.tvRight)
val Activity.tvGoldAmount: TextView get() = findViewById(R.id.tvGoldAmount)
val Activity.tvGoldAmountYuan: TextView get() = findViewById(R.id.tvGoldAmountYuan)
val Activity.tvCashWithdrawal: TextView get() = findViewById(R.id.tvCashWithdrawal)
val Activity.rvSignIn: RecyclerView get() = findViewById(R.id.rvSignIn)
val Activity.tvDoubleGoldCoin: TextView get() = findViewById(R.id.tvDoubleGoldCoin)
val Activity.tvGift: TextView get() = findViewById(R.id.tvGift)
val Activity.llWatchVideo: LinearLayout get() = findViewById(R.id.llWatchVideo)
val Activity.tvWatchVideoTime: TextView get() = findViewById(R.id.tvWatchVideoTime)
val Activity.tvWatchVideoGoldNumber: TextView get() = findViewById(R.id.tvWatchVideoGoldNumber)
val Activity.tvWatchVideo: TextView get() = findViewById(R.id.tvWatchVideo)
val Activity.line: View get() = findViewById(R.id.line)
val Activity.llRidingGoldCoinNumber: LinearLayout get() = findViewById(R.id.llRidingGoldCoinNumber)
val Activity.tvRidingTime: TextView get() = findViewById(R.id.tvRidingTime)
val Activity.tvRidingGoldCoinNumber: TextView get() = findViewById(R.id.tvRidingGoldCoinNumber)
val Activity.tvRiding: TextView get() = findViewById(R.id.tvRiding)
val Activity.tvInvitation: TextView get() = findViewById(R.id.tvInvitation)
val Activity.tvGotoInvitation: TextView get() = findViewById(R.id.tvGotoInvitation)
