/*
 * Shows a fixed screen for the cancelled-account login error. It sets its layout, gives the
 * toolbar an empty title and a back button that closes the screen, and fills the bottom text with
 * a fixed help message.
 */
package cn.bm.shareelbmcx.ui.activity

import android.os.Bundle

import cn.bm.shareelbmcx.R

import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_login_error_account_cancelled.*

class LoginErrorAccountCancelledActivity : BaseAct<Any>() {

    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_login_error_account_cancelled)
    }
	
	override fun initToolbar() {
        setSupportActionBar(toolbar)
        tvTitle.text = ""

        // Taps within 500 ms of an accepted tap are dropped, so a double tap calls finishAct once,
        // and the subscription ends with the activity lifecycle.
        RxView
                .clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe { finishAct() }
    }
	
    override fun initViews() {
        super.initViews()

        tvBottomContent.text = "如需帮助，请联系客服\n400 555 0100"
    }

}
