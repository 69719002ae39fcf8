/*
 * Screen that confirms the user has the stored mobile number before moving on to change it.
 * initData shows the saved number and asks the presenter to send a code when send is tapped. It
 * then compares the typed code with the one the presenter later hands to showMessage. onCodeSent
 * starts a Timer whose CountdownTask posts the seconds left to handler, which updates the send
 * label and restores the button at zero. timer is shared by onCodeSent, handler and onDestroy, and
 * whichever of the last two runs first cancels it.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;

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
 * 更换手机号 验证手机号
 */
public class UserVerifyActivity extends BaseAct<ValidateCodeContract.Presenter> implements ValidateCodeContract.View2 {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_user_phone)
    TextView tv_user_phone;
    @Bind(R.id.et_verify_num)
    EditText et_verify_num;
    @Bind(R.id.send)
    TextView send;
    @Bind(R.id.btn_verify)
    Button btn_verify;
    @Bind(R.id.ll_user_verify)
    LinearLayout ll_user_verify;

    //倒计时
    private Timer timer;
    private String inputCode;
    /**
     * Code delivered through showMessage. It starts empty, so before a code arrives any non-empty
     * input fails the match.
     */
    String verifyCode = "";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj carries the boxed seconds left. Values 60 down to 1 become labels such as "60s",
            // and 0 ends the countdown.
            int seconds = (int) msg.obj;
            if (seconds > 0) {
                send.setText(seconds + "s");
            } else {
                // Cancelling stops the Timer thread once the task's loop has finished; nulling the
                // field lets onDestroy skip it.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                send.setClickable(true);
                send.setText(getString(R.string.operate_get_code_again));
                send.setTextColor(ContextCompat.getColor(UserVerifyActivity.this, R.color.color_text_41C75C));
            }
        }
    };

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_user_revify);
    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar mSupportActionBar = getSupportActionBar();
        if (mSupportActionBar != null) {
            mSupportActionBar.setDisplayOptions(16);
        }
        title.setText(getResources().getString(R.string.title_verify_hint));
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap does not
        // finish the screen twice.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> finishAct());
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        presenter = new UserLoginPresenter(this,this);
        tv_user_phone.setText(SharePrefs.getMobile() + "");
        send.setTextColor(getResources().getColor(R.color.color_text_FFFFFF));
        send.setClickable(true);
        et_verify_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enables verification from four characters on: "123" keeps the button
                // unclickable, while "1234" makes it clickable.
                if (et_verify_num.getText().toString().length() > 3) {
                    btn_verify.setClickable(true);
                } else {
                    btn_verify.setClickable(false);
                }
            } 
        }); 
        //点击获取验证码 
        RxView.clicks(send).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // Requests a new code only when a network is available; the throttleFirst
                    // above drops repeat taps within one second.
                    if (CommonUtils.isNetworkAvailable(this)) {
                         presenter.submitCode(SharePrefs.getMobile(), SharePrefs.getSessionKey(), "");
                    } else {
                        showMsg(getResources().getString(R.string.net_error));
                    } 
                });
        //验证验证码的有效性
        RxView.clicks(btn_verify).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    this.inputCode = et_verify_num.getText().toString();
                    // Checks run in order: empty input, then a mismatch with verifyCode. On a
                    // match the keyboard is hidden and this screen is replaced by
                    // UserAmendPhoneActivity.
                    if ("".equals(inputCode)) {
                        showMsg(getString(R.string.input_text_code));
                    } else if (!verifyCode.equals(inputCode)) {
                        showMsg(getString(R.string.input_text_code_true));
                    } else {
                        hideInput();
                        finishAct();
                        startAct(UserAmendPhoneActivity.class, null);
                    }
                });
    }

    @Override
    public void setButtonEnabled(boolean enabled) {

    }

    @Override
    public void showCountdown(boolean zhu) {
    }

    @Override
    public void onCodeSent() {
        //开始倒计时
        timer = new Timer();
        // Scheduled for the current time, so the task runs at once, and its own loop paces the
        // one-second steps rather than the Timer.
        CountdownTask countDown = new CountdownTask(60);
        timer.schedule(countDown, new Date());
        // send stays unclickable until handler receives 0, about 60 seconds later.
        send.setClickable(false);
        send.setTextColor(ContextCompat.getColor(this, R.color.color_text_666666));
    }

    /**
     * 保存收到的验证码
     */
    @Override
    public void showMessage(String str) {
        verifyCode = str;
    }

    //倒计时
    class CountdownTask extends TimerTask {

        public int seconds;

        public CountdownTask(int seconds) {
            this.seconds = seconds;
        }

        public void run() {
            // Sends one message per second from 60 down to 0, 61 in all. seconds then becomes -1
            // and the loop ends. An interrupt ends it early without sending 0, so send is not
            // restored.
            while (seconds <= 60 && seconds >= 0) {
                //更新倒计时
                Message message = handler.obtainMessage();
                message.obj = seconds;
                handler.sendMessage(message);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                seconds--;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideInput();
        // Pairs with the addActivity call in initData.
        ActivityStack.getInstance().removeActivity(this);
        // Clears the countdown Timer if the screen closes before handler reaches 0.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
