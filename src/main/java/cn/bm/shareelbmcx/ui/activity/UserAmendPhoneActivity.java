/*
 * Lets the logged-in user replace their mobile number. It shows the current number, requests a
 * verification code for a new number, and submits the change once the typed code matches the code
 * the presenter reported. One of two equivalent input layouts is shown, chosen by whether the app
 * language is "zh". Both layouts share the stored phone, verifyCode, the countdown timer and the
 * confirm button. The presenter answers through showMessage (stores the expected code), onCodeSent
 * (starts a countdown) and setButtonEnabled (finishes the flow), so a code must be requested
 * before confirm can succeed.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.ui.MainActivity;

import com.jakewharton.rxbinding.view.RxView;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityStack;
import unnamed.CommonUtils;
import unnamed.SharePrefs;
import unnamed.UserLoginPresenter;
import unnamed.ValidateCodeContract;

/**
 * 修改手机号
 */

public class UserAmendPhoneActivity extends BaseAct<ValidateCodeContract.Presenter> implements ValidateCodeContract.View2 {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.back) FrameLayout back;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.tv_user_phone) TextView tv_user_phone;
    @Bind(R.id.et_user_phone) EditText et_user_phone;
    @Bind(R.id.et_verify_num) EditText et_verify_num;
    @Bind(R.id.send) TextView send;
    @Bind(R.id.btn_amend_phone) Button btn_amend_phone;
    @Bind(R.id.tv_user_phone_internet) TextView tvUserPhoneInternet;
    @Bind(R.id.et_user_phone_internet) EditText etUserPhoneInternet;
    @Bind(R.id.et_verify_num_internet) EditText etVerifyNumInternet;
    @Bind(R.id.send_internet) TextView sendInternet;
    @Bind(R.id.layout_default) LinearLayout layoutDefault;
    @Bind(R.id.layout_internet) LinearLayout layoutInternet;

    @Override protected void initLayout() {
        super.initLayout();
        // Inflates the screen; the @Bind fields can only be bound to views after this content view
        // is set.
        setContentView(R.layout.act_user_amend);
    }

    @Override protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayOptions(16);
        title.setText(getResources().getString(R.string.title_amend_phone));
        // throttleFirst keeps only the first click in each 500 ms window, so a double tap closes
        // the screen once; bindToLifecycle ends the subscription with the activity lifecycle.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(
            aVoid -> finishAct());
    }


    @Override protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered in the shared activity stack so that a successful change can close every open
        // screen at once through finishAll.
        ActivityStack.getInstance().addActivity(this);
        // Only one of the two layouts is made visible; every later check branches on the same
        // language test, so the layout that is read is always the one the user sees.
        if (MyApp.language.equals("zh")){
            layoutDefault.setVisibility(View.VISIBLE);
        }else{
            layoutInternet.setVisibility(View.VISIBLE);
        }
        // The presenter receives this activity both as context and as the view; its replies arrive
        // through showMessage, onCodeSent and setButtonEnabled below.
        presenter = new UserLoginPresenter(this,this);
        // The current number is copied into both layouts' text views; confirm compares against
        // this text to reject a "new" number equal to the old one.
        tv_user_phone.setText(""+SharePrefs.getMobile());
        tvUserPhoneInternet.setText(""+SharePrefs.getMobile());
        et_user_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only at exactly 11 characters, e.g. 10 or 12 digits
                // leave it grey and unclickable; the full format check is still done by
                // isPhoneValid on click.
                if ((et_user_phone.getText().toString()).length() == 11) {
                    send.setTextColor(getResources().getColor(R.color.colorWhite));
                    send.setClickable(true);
                } else {
                    send.setTextColor(ContextCompat.getColor(UserAmendPhoneActivity.this, R.color.color_text_999999));
                    send.setClickable(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etUserPhoneInternet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((etUserPhoneInternet.getText().toString()).length() == 11) {
                    sendInternet.setTextColor(getResources().getColor(R.color.colorWhite));
                    sendInternet.setClickable(true);
                } else {
                    sendInternet.setTextColor(ContextCompat.getColor(UserAmendPhoneActivity.this, R.color.color_text_999999));
                    sendInternet.setClickable(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_verify_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Confirm becomes clickable once the code has more than 3 characters, e.g. "1234"
                // enables it and deleting back to "123" disables it again.
                if (et_verify_num.getText().toString().length() > 3) {
                    btn_amend_phone.setClickable(true);
                } else {
                    btn_amend_phone.setClickable(false);
                }
            }
        });
        etVerifyNumInternet.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override public void afterTextChanged(Editable s) {
                // Drives the same confirm button as the default layout's code field, so only the
                // visible layout's watcher changes it in practice.
                if (etVerifyNumInternet.getText().toString().length() > 3) {
                    btn_amend_phone.setClickable(true);
                } else {
                    btn_amend_phone.setClickable(false);
                }
            }
        });
        // A 1000 ms throttle stops rapid taps from requesting several codes before onCodeSent
        // disables the button.
        RxView.clicks(send).throttleFirst(1000, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(
            aVoid -> {
                //获取验证码
                if (CommonUtils.isNetworkAvailable(this)) {
                    // The number the code is requested for is saved in phone; confirm later checks
                    // and submits this saved value, not a fresh read of the field.
                    phone = et_user_phone.getText().toString().trim();
                    if (CommonUtils.isPhoneValid(phone)) {
                        // The request carries the current mobile and session key to identify the
                        // account, plus the new number that should receive the code.
                        presenter.submitCode(SharePrefs.getMobile(),SharePrefs.getSessionKey(), phone);
                    } else {
                        showMsg(getResources().getString(R.string.str_phone_errer));
                    }
                } else {
                    showMsg(getResources().getString(R.string.net_error));
                }
            });
        RxView.clicks(sendInternet).throttleFirst(1000, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(
            aVoid -> {
                //获取验证码
                if (CommonUtils.isNetworkAvailable(this)) {
                    // Same request path as the default layout, reading the internet layout's field
                    // into the shared phone field.
                    phone = etUserPhoneInternet.getText().toString().trim();
                    if (CommonUtils.isPhoneValid(phone)) {
                        presenter.submitCode(SharePrefs.getMobile(),SharePrefs.getSessionKey(), phone);
                    } else {
                        showMsg(getResources().getString(R.string.str_phone_errer));
                    }
                } else {
                    showMsg(getResources().getString(R.string.net_error));
                }
            });
        //确定修改按钮监听
        RxView.clicks(btn_amend_phone).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(
            aVoid -> {
                // The checks run in a fixed order, and the first one that fails shows its message
                // and stops. The order is: a number was entered and requested, the number differs
                // from the current one, both codes are non-empty, the codes match, the number is
                // valid, and the network is up.
                if (MyApp.language.equals("zh")){
                    // phone stays "" until a code has been requested, so pressing confirm before
                    // ever tapping send lands here even if the field has text.
                    if ("".equals(et_user_phone.getText().toString().trim()) || "".equals(phone)) {
                        showMsg(getString(R.string.msg_phone_no));
                    } else {
                        // Rejects the change when the requested number equals the displayed
                        // current number.
                        if (phone.equals(tv_user_phone.getText().toString().trim())) {
                            showMsg(getResourceString(R.string.toast_phone_different));
                        } else {
                            String code = et_verify_num.getText().toString().trim();
                            // verifyCode is "" until the presenter calls showMessage, so
                            // confirming before the reply arrives is reported as a missing code.
                            if ("".equals(verifyCode) || "".equals(code)) {
                                showMsg(getString(R.string.msg_code_null));
                            } else {
                                // The typed code is compared locally with the code the presenter
                                // handed to showMessage; only a match reaches the server call.
                                if (!verifyCode.equals(code)) {
                                    showMsg(getString(R.string.msg_input_code_error));
                                } else {
                                    if (CommonUtils.isPhoneValid(phone)) {
                                        if (CommonUtils.isNetworkAvailable(this)) {
                                            hideInput();
                                            // Sends the final change with the account's current
                                            // mobile, session key, new number and the verified
                                            // code; the outcome comes back through
                                            // setButtonEnabled.
                                            presenter.submitCodeDetail(SharePrefs.getMobile(),SharePrefs.getSessionKey(), phone, verifyCode);
                                        } else {
                                            showMsg(getResources().getString(R.string.net_error));
                                        }
                                    } else {
                                        showMsg(getResources().getString(R.string.ensure_info));
                                    }
                                }
                            }
                        }
                    }
                }else{
                    // Mirrors the default-layout checks, reading the internet layout's fields.
                    if ("".equals(etUserPhoneInternet.getText().toString().trim()) || "".equals(phone)) {
                        showMsg(getString(R.string.msg_phone_no));
                    } else {
                        if (phone.equals(tvUserPhoneInternet.getText().toString().trim())) {
                            showMsg(getResourceString(R.string.toast_phone_different));
                        } else {
                            String code = etVerifyNumInternet.getText().toString().trim();
                            if ("".equals(verifyCode) || "".equals(code)) {
                                showMsg(getString(R.string.msg_code_null));
                            } else {
                                if (!verifyCode.equals(code)) {
                                    showMsg(getString(R.string.msg_input_code_error));
                                } else {
                                    if (CommonUtils.isPhoneValid(phone)) {
                                        if (CommonUtils.isNetworkAvailable(this)) {
                                            hideInput();
                                            presenter.submitCodeDetail(SharePrefs.getMobile(),SharePrefs.getSessionKey(), phone, verifyCode);
                                        } else {
                                            showMsg(getResources().getString(R.string.net_error));
                                        }
                                    } else {
                                        showMsg(getResources().getString(R.string.ensure_info));
                                    }
                                }
                            }
                        }
                    }
                }
            });
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the @Bind fields to their views; no bound field can be used before this call
        // returns.
        ButterKnife.bind(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here stops it from scheduling more work after the screen is gone.
        hideInput();
        ActivityStack.getInstance().removeActivity(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Left empty; the countdown is started from onCodeSent instead.
     */
    @Override public void showCountdown(boolean isShow) {

    }

    @Override public void showMessage(String status) {
        // The presenter's status string is kept as the expected verification code that confirm
        // compares the typed code against.
        verifyCode = status;
    }

    @Override public void setButtonEnabled(boolean enable) {
        // Only a true result acts. It shows success and clears the saved user info, which logs the
        // user out under the old number, then opens MainActivity and finishes every stacked
        // activity. A false result leaves the screen unchanged.
        if (enable) {
            showMsg(getString(R.string.msg_phone_amend_ok));
            SharePrefs.clearUserInfo();
            startAct(MainActivity.class, null);
            ActivityStack.getInstance().finishAll();
        }
    }

    @Override public void onCodeSent() {
        //启动倒计时
        timer = new Timer();
        // Starting at 60, the task posts 60, 59 … 0 one second apart, about 61 seconds in total.
        CountdownTask countdownTask = new CountdownTask(60);
        // Scheduling with the current Date runs the task immediately on the timer's background
        // thread.
        timer.schedule(countdownTask, new Date());
        send.setTextColor(ContextCompat.getColor(this, R.color.color_text_41C75C));
        send.setClickable(false);
        // Both layouts' send buttons and phone fields are locked during the countdown, so the
        // saved phone cannot drift from the number the code was sent to; the handler unlocks them
        // at zero.
        et_user_phone.setEnabled(false);
        sendInternet.setTextColor(ContextCompat.getColor(this, R.color.color_text_41C75C));
        sendInternet.setClickable(false);
        etUserPhoneInternet.setEnabled(false);
    }


    ///////////////////////////////////////////////////////////////////////////
    // inner class
    ///////////////////////////////////////////////////////////////////////////
    @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the remaining seconds boxed as an Integer by CountdownTask.
            int result = (int) (msg.obj);
            if (result > 0) {
                // While time remains, each message updates both send labels, e.g. 42 shows "42s".
                send.setText(result + "s");
                sendInternet.setText(result + "s");
            } else {
                // At zero the countdown is over: the timer is released, and both send buttons and
                // phone fields are restored to their clickable, editable state with the original
                // label and white text.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                send.setClickable(true);
                et_user_phone.setEnabled(true);
                send.setText(getString(R.string.operate_get_code));
                send.setTextColor(getResources().getColor(R.color.colorWhite));
                sendInternet.setClickable(true);
                etUserPhoneInternet.setEnabled(true);
                sendInternet.setText(getString(R.string.operate_get_code));
                sendInternet.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        }
    };
    /**
     * Holds the active countdown timer, or null when none is running; onCodeSent creates it, and
     * the handler and onDestroy cancel and clear it.
     */
    Timer timer;
    /**
     * Runs on the Timer thread and only posts messages, leaving every view change to the handler,
     * which was created with the activity and so handles messages on the main thread.
     */
    class CountdownTask extends TimerTask {
        public CountdownTask(int sec) {
            this.seconds = sec;
        }
        @Override public void run() {
            // The bounds check ends the loop after 0 is posted: seconds then drops to -1. A start
            // value above 60 would post nothing at all.
            while (seconds <= 60 && seconds >= 0) {
                Message msg = handler.obtainMessage();
                msg.obj = this.seconds;
                handler.sendMessage(msg);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt ends the countdown early without posting 0, so the buttons stay
                    // locked.
                    return;
                }
                seconds--;
            }
        }
        public int seconds;
    }
    /**
     * Both start as "" rather than null so the empty-string checks in confirm work before any code
     * has been requested or received.
     */
    private String phone = "";
    private String verifyCode = "";
}
