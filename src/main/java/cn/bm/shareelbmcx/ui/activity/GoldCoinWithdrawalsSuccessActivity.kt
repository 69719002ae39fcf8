/*
 * Shows the withdrawal success screen: the back arrow is hidden, the right title text becomes a
 * finish button that closes the screen, and the amount passed by the launching Intent under the
 * data extra is shown as received.
 */
package cn.bm.shareelbmcx.ui.activity

import android.os.Bundle
import android.view.View
import cn.bm.shareelbmcx.R
import com.jakewharton.rxbinding2.view.RxView
import kotlinx.android.synthetic.main.activity_gold_coin_withdrawals_success.*
import java.util.concurrent.TimeUnit

class GoldCoinWithdrawalsSuccessActivity : BaseAct<Any>() {
    //提现金额
    private var mMoney = ""

    override fun initLayout() {
        super.initLayout()

        setContentView(R.layout.activity_gold_coin_withdrawals_success)
    }

    override fun initViews() {
        back.visibility = View.GONE

        tvRight.text = "完成"
        RxView.clicks(tvRight).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe { finishAct() }
    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // The launcher must supply the data extra; if it is absent, getStringExtra returns null
        // and this non-null assignment throws.
        mMoney = intent.getStringExtra("data")
        amount?.text = mMoney
    }

}
