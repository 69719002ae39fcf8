/*
 * Runs the screen for changing the account's phone number: a code request for the new number, then
 * a submit that sends old number, new number and code to the presenter. The presenter calls back
 * startCountdown and resetCodeButton. startCountdown runs a Countdown on a one-thread executor,
 * which posts the remaining seconds to a main-thread handler that relabels the code button.
 * cancelTimers, called at zero and in onDestroy, tears down the executor and the task together.
 */
package cn.bm.shareelbmcx.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.ActionBar
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import java.util.TimerTask
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import cn.bm.shareelbmcx.R
import unnamed.ChangePhoneContract
import unnamed.ChangePhonePresenter

class ChangePhoneFromFaceRecognitionActivity : BaseAct<ChangePhoneContract.Presenter>(), ChangePhoneContract.View {
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        presenter = ChangePhonePresenter(this, this, this)

        // throttleFirst drops repeat taps within 500 ms, and bindToLifecycle ends the subscription
        // with the activity. A code is requested only when the trimmed new number has exactly 11
        // characters; any other input does nothing and shows no message.
        RxView.clicks(findViewById<TextView>(R.id.tvCode)).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe {
            val phoneInput = findViewById<EditText>(R.id.etNewPhone).text.toString()
            if (!TextUtils.isEmpty(phoneInput.trim())) {
                val newPhone = findViewById<EditText>(R.id.etNewPhone).text.toString()
                if (newPhone.trim().length == 11) {
                    presenter.sendCode(newPhone.trim())
                }
            }
        }

        // Fields are checked in order: old number, new number, code. The first empty one shows its
        // prompt and stops.
        RxView.clicks(findViewById<TextView>(R.id.tvNext)).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe {
            val oldPhoneInput = findViewById<EditText>(R.id.etOldPhone).text.toString()
            if (TextUtils.isEmpty(oldPhoneInput.trim())) {
                showMsg("请输入原手机号")
                return@subscribe
            }
            val newPhoneInput = findViewById<EditText>(R.id.etNewPhone).text.toString()
            if (TextUtils.isEmpty(newPhoneInput.trim())) {
                showMsg("请输入新手机号")
                return@subscribe
            }

            val codeInput = findViewById<EditText>(R.id.etCode).text.toString()
            if (TextUtils.isEmpty(codeInput.trim())) {
                showMsg("请输入验证码")
                return@subscribe
            }

            presenter.changePhone(newPhoneInput.trim(), oldPhoneInput.trim(), codeInput.trim(), "", "", 0)
        }
    }

    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_changephone_from_face_recognition)
    }

    override fun initViews() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        findViewById<TextView>(R.id.tvTitle).text = "更换手机号"

        RxView.clicks(findViewById<FrameLayout>(R.id.back)).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe {
            finishAct()
        }
    }

    /**
     * These two are created together in startCountdown and cleared together in cancelTimers.
     */
    private var executor: ScheduledExecutorService? = null
    private var countdown: Countdown? = null

    fun cancelTimers() {
        if (executor != null) {
            // shutdownNow interrupts the worker thread, which wakes Countdown from its sleep. Its
            // InterruptedException handler then returns, ending the loop.
            executor!!.shutdownNow()
            executor = null
        }
        if (countdown != null) {
            countdown!!.cancel()
            countdown = null
        }
    }

    /**
     * The handler is created with the activity on the main thread, so handleMessage and its view
     * updates run there.
     */
    @SuppressLint("HandlerLeak")
    private val timeHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val time = msg.obj as Int
            // For example, 60 shows "60s" plus the resend suffix on a gray button. 0 restores the
            // clickable button and stops the executor.
            if (time > 0) {
                setCodeButtonText("${time}s", false)
            } else {
                resetCodeButton()
                cancelTimers()
            }
        }
    }

    override fun startCountdown() {
        // Clicks are blocked until resetCodeButton runs, so a second countdown can't start from
        // the button.
        findViewById<TextView>(R.id.tvCode)?.run { isClickable = false }
        executor = ScheduledThreadPoolExecutor(1)
        countdown = Countdown(60, timeHandler)
        executor!!.execute(countdown)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the worker so it no longer posts to the handler after the activity is gone.
        cancelTimers()
        presenter?.detach()
    }

    override fun resetCodeButton() {
        findViewById<TextView>(R.id.tvCode)?.run { isClickable = true }
        setCodeButtonText("重新获取", true)
    }

    /**
     * When enable is true, the text is shown as given in blue. When it is false, a suffix is
     * appended and the button turns gray.
     */
    fun setCodeButtonText(text: String, enable: Boolean) {
        if (enable) {
            findViewById<TextView>(R.id.tvCode).text = text
            findViewById<TextView>(R.id.tvCode).setTextColor(getResourceColor(R.color.text_blue))
            findViewById<TextView>(R.id.tvCode).setBackgroundResource(R.drawable.tan_blue_login_btn)
        } else {
            findViewById<TextView>(R.id.tvCode).text = "$text" + "后重发"
            findViewById<TextView>(R.id.tvCode).setTextColor(getResourceColor(R.color.text_99))
            findViewById<TextView>(R.id.tvCode).setBackgroundResource(R.drawable.tan_gray_login_btn)
        }
    }

    // Posts the remaining seconds to the handler once per second, down to zero.
    class Countdown(var sustained: Int, val timehandler: Handler) : TimerTask() {
        override fun run() {
            // Starting from 60, this sends 61 messages (60 down to 0) about one second apart. A
            // start above 60 or below 0 sends none.
            while (sustained <= 60 && sustained >= 0) {
                try {
                    val message = timehandler.obtainMessage()
                    message.obj = sustained
                    timehandler.sendMessage(message)
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    return
                }

                sustained--
            }
        }
    }

}
