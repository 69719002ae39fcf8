/*
 * Withdrawal screen. It loads the user's account to show the gold amount that can be withdrawn, in
 * yuan. On a throttled tap it sends a verification code and then opens CashVerificationActivity
 * with that amount. The screen registers with EventBus in initData and unregisters in onDestroy. A
 * WithdrawSuccessEvent posted while it is registered closes it.
 */
package cn.bm.shareelbmcx.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.bm.shareelbmcx.R
import cn.bm.shareelbmcx.bean.CodeResult
import cn.bm.shareelbmcx.bean.UserAccountBean
import cn.bm.shareelbmcx.comm.BaseSubscribe
import com.jakewharton.rxbinding2.view.RxView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import unnamed.ApiClient
import unnamed.ApiService
import unnamed.SharePrefs
import unnamed.WithdrawSuccessEvent
import java.util.concurrent.TimeUnit

/**
 * 金币提现: 可提现的金额, 发送验证码后到身份验证
 */
class GoldCoinWithdrawalsActivity : BaseAct<Any>() {

    /**
     * The withdrawable amount in yuan, as text. It is empty until the account request succeeds,
     * and sendCode treats empty as nothing to withdraw.
     */
    private var money = ""

    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_gold_coin_withdrawals)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvTitle).text = "金币提现"
        findViewById<View>(R.id.back).setOnClickListener { finishAct() }
        // Only the first tap in each 500 ms window triggers sendCode.
        RxView.clicks(findViewById<View>(R.id.tvWithdraw)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle<Any>())
                .subscribe { sendCode() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // This registration pairs with the unregister in onDestroy, and onWithdrawalsSuccess is
        // its subscriber method.
        EventBus.getDefault().register(this)
        ApiClient.getInstance().retrofit.create(ApiService.MemberApi::class.java)
                .userAccount(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<UserAccountBean>())
                .subscribe(object : BaseSubscribe<UserAccountBean>() {
                    override fun onNext(bean: UserAccountBean) {
                        if (bean.isSuccess) {
                            // On a failed response, money stays empty and the label keeps its
                            // layout text.
                            money = bean.result.goldAmountYuan
                            findViewById<TextView>(R.id.tvGoldAmountYuan).text = money + "元"
                        }
                    }
                })
    }

    // 有可提现的金额时发送验证码
    private fun sendCode() {
        if (money.isEmpty() || money.toDouble() <= 0) {
            showMsg("暂无可提现的金币")
            return
        }
        ApiClient.getInstance().retrofit.create(ApiService.UserApi::class.java)
                .sendCode(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<CodeResult>())
                .subscribe(object : BaseSubscribe<CodeResult>() {
                    override fun onNext(result: CodeResult) {
                        if (result.isSuccess) {
                            // The amount goes to the verification screen as the extra passed
                            // through startAct.
                            startAct(CashVerificationActivity::class.java, money)
                        } else {
                            showMsg(result.errorMsg)
                        }
                    }
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWithdrawalsSuccess(event: WithdrawSuccessEvent) {
        // ThreadMode.MAIN delivers the event on the main thread, so the screen is finished from
        // the UI thread.
        finishAct()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
