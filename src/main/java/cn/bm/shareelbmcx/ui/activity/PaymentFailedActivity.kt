/*
 * Shows a payment result screen whose only actions close it: the toolbar back frame and the
 * tvGoBack text both call finishAct. Both clicks go through RxView streams that are throttled and
 * tied to the activity lifecycle through bindToLifecycle.
 */
package cn.bm.shareelbmcx.ui.activity

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.bm.shareelbmcx.R
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class PaymentFailedActivity : BaseAct<Any>() {
    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_payment_failed)
    }

    override fun initViews() {
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)
        (findViewById<View>(R.id.tvTitle) as TextView).text = "支付结果"
        // throttleFirst passes the first click and drops the rest for 500 ms, so taps at 0, 200
        // and 600 ms run the handler at 0 and 600 only.
        RxView.clicks(findViewById<FrameLayout>(R.id.back))
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle<Any>())
            .subscribe({ aVoid: Any? -> onBackClicked() })
    }

    private fun onBackClicked() {
        finishAct()
    }

    override fun initListener(savedInstanceState: Bundle?) {
        super.initListener(savedInstanceState)
        RxView.clicks(findViewById<TextView>(R.id.tvGoBack))
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle<Any>())
            .subscribe({ aVoid: Any? -> onGoBackClicked() })
    }

    private fun onGoBackClicked() {
        finishAct()
    }
}
