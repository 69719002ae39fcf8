/*
 * Shows a refund success screen with three actions. The back frame and tvRight both call
 * finishAct, and tvReturnDeposit starts DepositAndChargeActivity with the "deposit" argument
 * before finishing. Back and tvRight use RxView click streams throttled to one event per 500 ms
 * and tied to the lifecycle. tvReturnDeposit uses a plain click listener with no throttling.
 */
package cn.bm.shareelbmcx.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.bm.shareelbmcx.R
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class ReturnDepositSuccessActivity : BaseAct<Any>() {
    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_return_deposit_success)
    }

    override fun initViews() {
        (findViewById<View>(R.id.tvTitle) as TextView).text = "退款成功"
        (findViewById<View>(R.id.tvRight) as TextView).text = "完成"
        RxView.clicks(findViewById<FrameLayout>(R.id.back))
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle<Any>())
            .subscribe({ aVoid: Any? -> onBackClicked() })
        RxView.clicks(findViewById<TextView>(R.id.tvRight))
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle<Any>())
            .subscribe({ aVoid: Any? -> onDoneClicked() })
    }

    private fun onBackClicked() {
        finishAct()
    }

    private fun onDoneClicked() {
        finishAct()
    }

    override fun initListener(savedInstanceState: Bundle?) {
        super.initListener(savedInstanceState)
        (findViewById<View>(R.id.tvTips) as TextView).setText("购买会员卡\n无须缴纳高额押金")
        (findViewById<View>(R.id.tvReturnDeposit) as TextView).setOnClickListener { v: View ->
            onReturnDepositClicked(
                v
            )
        }
    }

    private fun onReturnDepositClicked(v: View) {
        // Starts the deposit screen first and only then calls finishAct, so the new screen is
        // launched before this one is closed.
        startAct(DepositAndChargeActivity::class.java, "deposit")
        finishAct()
    }
}
