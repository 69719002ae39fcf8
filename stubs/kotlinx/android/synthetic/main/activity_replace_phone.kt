// Stand-in for Kotlin Android Extensions' synthetic views of layout activity_replace_phone
// (the extensions run under Gradle only): each view of the layout, looked up by its id.
package kotlinx.android.synthetic.main.activity_replace_phone

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import cn.bm.shareelbmcx.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.back: FrameLayout get() = findViewById(R.id.back)
val Activity.etNewPhone: EditText get() = findViewById(R.id.etNewPhone)
val Activity.tvCode: TextView get() = findViewById(R.id.tvCode)
val Activity.etCode: EditText get() = findViewById(R.id.etCode)
val Activity.tvOk: TextView get() = findViewById(R.id.tvOk)
