/*
 * Confirmation screen after a phone number change. It sets the title and the right-hand button
 * label, and both the back arrow and that button just close the screen through throttled,
 * lifecycle-bound click streams.
 */
package cn.bm.shareelbmcx.ui.activity

import android.widget.TextView
import cn.bm.shareelbmcx.R
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class ChangePhoneNumberSuccessActivity : BaseAct<Any>() {

    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_change_phone_number_success)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvTitle).text="手机号变更"
        findViewById<TextView>(R.id.tvRight).text="完成"
        RxView.clicks(findViewById(R.id.back))
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
            .subscribe { finishAct() }

        // Does the same thing as back: taps within 500 ms of an accepted one are ignored, and the
        // screen then closes.
        RxView.clicks(findViewById(R.id.tvRight))
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
            .subscribe { finishAct() }
    }

}
