/*
 * Lets a user bind a mobile number to the account whose openId arrives in the launching intent.
 * initViews wires the phone and code fields and validates them. It then asks the presenter for a
 * verification code, or for binding with number, code and openId. startCountdown runs a
 * CountdownTask on a single-thread executor, which posts the seconds left to timehandler once a
 * second. The handler updates tvCode on the thread that created it, and at zero it restores the
 * button and tears the executor and task down.
 */
package cn.bm.shareelbmcx.ui.activity

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.ActionBar
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import cn.bm.shareelbmcx.contract.presenter.BindMobilePresenter
import com.jakewharton.rxbinding2.view.RxView
import kotlinx.android.synthetic.main.activity_replace_phone.*
import unnamed.BindMobileContract
import cn.bm.shareelbmcx.R
import java.util.TimerTask
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class BindMobileNumberActivity: BaseAct<BindMobileContract.BindMobilePresenterContract>() , BindMobileContract.BindMobileView {

    /**
     * Non-null only while a countdown runs; stopCountdown shuts it down and clears it.
     */
    private var executor: ScheduledExecutorService? = null
    private var countdown: CountdownTask? = null
    /**
     * Read from the "data" extra in initViews; while it is null, the confirm click does nothing.
     */
    private var openId: String? = null

    @SuppressLint("HandlerLeak")
    private val timehandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // msg.obj carries the seconds left as an Int, set by CountdownTask.run. For example,
            // 60 shows "60s" in the sent style, and 0 ends the countdown.
            val what = msg.obj as Int
            if (what > 0) {
                setCodeButtonText("${what}s", false)
            } else {
                onCountdownFinished()
                // Stopping here interrupts the worker, which is sleeping after posting 0, so its
                // loop breaks at once.
                stopCountdown()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        openId = intent.getStringExtra("data")
        presenter = BindMobilePresenter(this, this)

        // throttleFirst drops further clicks for 500 ms after one is taken. A code is requested
        // only when the trimmed number is exactly 11 characters.
        RxView.clicks(tvCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe{
                    val number = etNewPhone.text.toString()
                    if (TextUtils.isEmpty(number.trim()) || number.trim().length != 11) {
                        showMsg("请输入手机号")
                    } else {
                        presenter.sendVerifyCode(etNewPhone.text.toString().trim())
                    }
                }

        etNewPhone.addTextChangedListener(object :TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
                    etNewPhone.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    etNewPhone.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                // The send-code button is clickable only while the trimmed input is exactly 11
                // characters; otherwise it is reset to its default text in grey.
                if (s != null && !TextUtils.isEmpty(s.toString().trim()) && s.toString().trim().length == 11) {
                    tvCode.setClickable(true)
                    setCodeButtonText("发送验证码",true)
                } else {
                    tvCode.setClickable(false)
                    tvCode.text = "发送验证码"
                    tvCode.setTextColor(getResourceColor(R.color.text_black_3))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        etCode.addTextChangedListener(object :TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
                    etCode.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    etCode.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Checks run in order: phone empty, phone not 11 characters, code empty, code not 4
        // characters. The first that fails shows its message and stops. When all pass, binding is
        // requested only if openId is set.
        RxView.clicks(tvOk)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe{
                    val number = etNewPhone.text.toString()
                    val code = etCode.text.toString()
                    if (TextUtils.isEmpty(number.trim())) {
                        showMsg("请填写手机号码")
                    } else if (number.trim().length != 11) {
                        showMsg("手机号码格式不正确")
                    } else if (TextUtils.isEmpty(code.trim())) {
                        showMsg("请填写验证码")
                    } else if (code.trim().length != 4) {
                        showMsg("验证码不正确")
                    } else if (openId != null) {
                        presenter.bindMobile(number.trim(), code.trim(), openId!!)
                    }
                }


    }

    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_replace_phone)
    }

    override fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        tvTitle.text = "绑定手机号"
        // The back button is hidden, though its click handler would still finish the activity if
        // it were shown.
        back.visibility = View.GONE
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe{
                    finishAct()
                }

    }

    /**
     * shutdownNow interrupts a running task. Both fields are nulled afterwards, so a second call
     * does nothing.
     */
    fun stopCountdown() {
        if (executor != null) {
            executor?.shutdownNow()
            executor = null
        }
        if (countdown != null) {
            countdown?.cancel()
            countdown = null
        }
    }

    /**
     * Each call creates a fresh single-thread executor and a task starting at 60 seconds, and
     * disables the button until the countdown finishes.
     */
    override fun startCountdown() {
        if (tvCode != null) {
            tvCode.isClickable = false
        }
        executor = ScheduledThreadPoolExecutor(1)
        countdown = CountdownTask(60, timehandler)
        if (executor != null) {
            executor!!.execute(countdown)
        }
    }

    /**
     * Stopping the countdown here keeps the worker thread from posting further ticks after the
     * views are gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopCountdown()
        if (presenter != null) {
            presenter.detachView()
        }
    }

    override fun onCountdownFinished() {
        if (tvCode != null) {
            tvCode.isClickable = true
        }
        setCodeButtonText("重新发送", true)
    }

    // Posts the remaining seconds to the handler once a second until the count drops below zero.
    internal class CountdownTask(var sustained: Int, val timehandler: Handler) : TimerTask() {

        /**
         * Counts from sustained down to 0 inclusive, posting each value and then sleeping one
         * second. A start of 60 therefore sends 61 messages over about 61 seconds. An interrupt
         * from shutdownNow ends the loop early.
         */
        override fun run() {
            if (timehandler == null) {
                return
            }
            while (sustained <= 60 && sustained >= 0) {
                try {
                    val message = timehandler.obtainMessage()
                    message.obj = sustained
                    timehandler.sendMessage(message)
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    break
                }

                sustained--
            }
        }
    }

    /**
     * With isComplete true, the text is shown as given in the primary colour. With false, it gets
     * the sent-label prefix and grey colour, as used for each countdown tick.
     */
    fun setCodeButtonText(text: String, isComplete: Boolean) {
        if (isComplete) {
            tvCode.text = text
            tvCode.setTextColor(getResourceColor(R.color.color_primary))
        } else {
            tvCode.text = "已发送 $text"
            tvCode.setTextColor(getResourceColor(R.color.text_black_3))
        }
    }
}
