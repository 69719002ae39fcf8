// Stand-in for Kotlin Android Extensions' synthetic views of layout activity_free_riding_use
// (the extensions run under Gradle only): each view of the layout, looked up by its id.
package kotlinx.android.synthetic.main.activity_free_riding_use

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import cn.bm.shareelbmcx.R

val Activity.back: FrameLayout get() = findViewById(R.id.back)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.tvDeviceCode: TextView get() = findViewById(R.id.tvDeviceCode)
val Activity.tvDistance: TextView get() = findViewById(R.id.tvDistance)
val Activity.tvSite: TextView get() = findViewById(R.id.tvSite)
val Activity.tvServiceArea: TextView get() = findViewById(R.id.tvServiceArea)
val Activity.tvUseCar: TextView get() = findViewById(R.id.tvUseCar)
