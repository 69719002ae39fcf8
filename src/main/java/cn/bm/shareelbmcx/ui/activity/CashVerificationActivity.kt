/*
 * Confirms identity with a code before a withdrawal. initData takes the amount from the intent,
 * creates CashVerifyPresenter, shows a masked copy of the stored mobile number, and wires the
 * withdraw button to check the amount and the entered code before calling presenter.withdraw. The
 * presenter reports back through onWithdrawSuccess, which posts WithdrawSuccessEvent, opens the
 * success screen with the same amount and closes this one. onDestroy releases the presenter.
 */
package cn.bm.shareelbmcx.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.bm.shareelbmcx.R
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import unnamed.AccountUtils
import unnamed.CashVerifyContract
import unnamed.CashVerifyPresenter
import unnamed.WithdrawSuccessEvent

class CashVerificationActivity : BaseAct<CashVerifyContract.Presenter>(), CashVerifyContract.View2 {

    /**
     * Filled in initData from the "data" extra, then handed to the success screen in
     * onWithdrawSuccess.
     */
    var money: String = ""

    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_cash_verification)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvTitle).text = "身份验证"
        RxView.clicks(findViewById<View>(R.id.back))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle<Any>())
                .subscribe { finishAct() }
    }

    override fun onWithdrawSuccess() {
        EventBus.getDefault().post(WithdrawSuccessEvent())
        startAct(GoldCoinWithdrawalsSuccessActivity::class.java, money)
        finishAct()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is only assigned in initData, so this call depends on initData having run
        // first.
        presenter.destroy()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        money = intent.getStringExtra("data")
        presenter = CashVerifyPresenter(this)
        // Keeps the first three characters and characters 7 to 10 and masks the rest; for example,
        // 12345678901 becomes 123****8901.
        val phoneNum = AccountUtils.getMobile().substring(0, 3) + "****" + AccountUtils.getMobile().substring(7, 11)
        findViewById<TextView>(R.id.tvPhone).text = "已发送验证码至手机 $phoneNum"
        RxView.clicks(findViewById<View>(R.id.tvWithdraw))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle<Any>())
                .subscribe {
                    // The amount is checked before the code, so when both are empty only the
                    // amount message is shown.
                    if (!TextUtils.isEmpty(money)) {
                        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.etCode).text.toString())) {
                            presenter.withdraw(money, findViewById<EditText>(R.id.etCode).text.toString())
                        } else {
                            showMsg("请输入验证码")
                        }
                    } else {
                        showMsg("请返回上一页选择提现金额")
                    }
                }
    }

}
