/*
 * Final screen after a successful account cancellation. Both the toolbar's right-hand button and
 * the hardware back key lead to exitAfterCancel, which clears the stored account, posts
 * AccountCancelledEvent on the default EventBus and closes the screen. The toolbar back arrow is
 * hidden, so there is no exit that skips that cleanup.
 */
package cn.bm.shareelbmcx.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import cn.bm.shareelbmcx.R
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import unnamed.AccountCancelledEvent
import unnamed.AccountUtils

class AccountCancellationSuccessActivity : BaseAct<Any>() {

    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_account_cancellation_success)
    }

    override fun initViews() {
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<View>(R.id.back).visibility=View.GONE
        findViewById<TextView>(R.id.tvTitle).text="账号注销"
        findViewById<TextView>(R.id.tvRight).text="完成"
        RxView.clicks(findViewById(R.id.tvRight))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle<Any>())
                .subscribe { exitAfterCancel() }
    }


    /**
     * The account is cleared before the event is posted, so the clear call has already returned by
     * the time subscribers receive it.
     */
    fun exitAfterCancel(){
        AccountUtils.clearAccount()
        EventBus.getDefault().post(AccountCancelledEvent())
        finishAct()

    }

    /**
     * Back is consumed by returning true, so the default finish never runs without
     * exitAfterCancel; every other key falls through to the base handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAfterCancel()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
    }

}
