/*
 * Builds a full-screen login dialog with phone and verification-code inputs, and runs the
 * 60-second resend countdown on the get-code button. Callers set click listeners and then call
 * build(), which inflates the layout, caches its views in Builder fields and wires only the
 * listeners already set. getPhone, getCode and the state methods all use those cached views, so
 * they need build() to have run first. onCodeRequested greys and disables the code button and
 * starts a background Timer, whose task posts the remaining seconds to countdownHandler once a
 * second. The handler updates the button on its own thread, and at zero it re-enables the button
 * and releases the timer.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LoginDialog extends Dialog {
    public LoginDialog(Context context) {
        super(context);
    }

    public LoginDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 弹出页面时edittext默认不获取焦点的另外一种方法通过控制软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 手机号输入框
         */
        private EditText phoneInput;

        /**
         * 验证码输入框
         */
        private EditText codeInput;

        /**
         * 验证码
         */
        private TextView getCodeButton;

        /**
         * 登录
         */
        private TextView loginButton;

        /**
         * 协议
         */
        private TextView closeText;

        /**
         * 接受语音
         */
        private TextView voiceCodeText;

        /**
         * 标题
         */
        private TextView titleText;

        /**
         * 编辑状态标题
         */
        private TextView phoneText;
        private TextView codeText;
        private FrameLayout backLayout;

        private LinearLayout phoneLayout;
        private LinearLayout codeLayout;


        /**
         * 倒数的计时器
         */
        private Timer countdownTimer;

        /**
         * 倒数任务
         */
        private CountdownTask countdownTask;

        /**
         * 获取验证码监听
         */
        private View.OnClickListener getCodeListener;

        /**
         * 登录监听
         */
        private View.OnClickListener loginListener;

        /**
         * 返回监听
         */
        private View.OnClickListener backListener;

        /**
         * 关闭监听
         */
        private View.OnClickListener closeListener;

        /**
         * 接受语音监听
         */
        private View.OnClickListener voiceListener;

        /**
         * 验证码是否无效
         */
        private boolean codeInvalid = false;

        /**
         * phoneInput is assigned in build(), so calling this earlier throws a
         * NullPointerException.
         */
        public String getPhone() {
            return phoneInput.getText().toString();
        }

        public String getCode() {
            return codeInput.getText().toString();
        }


        public Builder setLoginListener(View.OnClickListener listener) {
            this.loginListener = listener;
            return this;
        }

        public Builder setBackListener(View.OnClickListener listener) {
            this.backListener = listener;
            return this;
        }

        public Builder setGetCodeListener(View.OnClickListener listener) {
            this.getCodeListener = listener;
            return this;
        }

        public Builder setCloseListener(View.OnClickListener listener) {
            this.closeListener = listener;
            return this;
        }

        public Builder setVoiceListener(View.OnClickListener listener) {
            this.voiceListener = listener;
            return this;
        }

        /**
         * Call this after a code request succeeds. The button stays unclickable until the handler
         * receives 0, about 60 seconds later.
         */
        public void onCodeRequested() {
            getCodeButton.setTextColor(context.getResources().getColor(R.color.tv_999_color));
            startCountdown();
            getCodeButton.setClickable(false);
        }


        /**
         * 是否显示语音验证码
         */
        public void setVoiceCodeVisible(boolean value) {
            if (value) {
                voiceCodeText.setVisibility(View.VISIBLE);
            } else {
                voiceCodeText.setVisibility(View.GONE);
            }
        }

        public void setCodeError(boolean errored) {
            codeInvalid = !errored;
            if(!errored) {
                codeLayout.setBackgroundResource(R.drawable.input_red);
                if (getCodeButton.getText().toString().equals(context.getResources().getString(R.string
                        .operate_get_code_again))) {
                    getCodeButton.setTextColor(context.getResources().getColor(R.color.color_text_DB3838));
                }
            }
        }

        /**
         * Each step checks for null, so calling this with no countdown running, or twice, only
         * clears the handler queue. Removing queued messages also drops second counts already
         * posted but not yet handled. This method does not re-enable the button or reset its text.
         */
        public void stopCountdown() {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
            }
            countdownHandler.removeCallbacksAndMessages(null);
        }

        @SuppressWarnings("deprecation")
        public LoginDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final LoginDialog dialog = new LoginDialog(context, R.style.BottomDialog);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.pop_login, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT));
            // Makes the dialog window itself fill the screen; the content LayoutParams alone do
            // not size the window.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            phoneLayout = (LinearLayout) layout.findViewById(R.id.phone_ll);
            codeLayout = (LinearLayout) layout.findViewById(R.id.code_ll);

            phoneText = (TextView) layout.findViewById(R.id.phone_text);
            codeText = (TextView) layout.findViewById(R.id.code_text);

            backLayout = (FrameLayout) layout.findViewById(R.id.back);

            titleText = (TextView) layout.findViewById(R.id.title);
            phoneInput = (EditText) layout.findViewById(R.id.input_phone);
            codeInput = (EditText) layout.findViewById(R.id.input_code);
            getCodeButton = (TextView) layout.findViewById(R.id.get_code);
            loginButton = (TextView) layout.findViewById(R.id.login_click);
            closeText = (TextView) layout.findViewById(R.id.clase_tv);
            voiceCodeText = (TextView) layout.findViewById(R.id.voice_code);

            titleText.setText("登录");

            // set the listener to dialog button

            if (loginListener != null) {
                // Wiring happens only here, so a listener set after build() is never attached.
                loginButton.setOnClickListener(loginListener);
            }

            if (backListener != null) {
                backLayout.setOnClickListener(backListener);
            }

            if (closeListener != null) {
                closeText.setOnClickListener(closeListener);
            }

            if (getCodeListener != null) {
                getCodeButton.setOnClickListener(getCodeListener);
            }

            if (voiceListener != null) {
                voiceCodeText.setOnClickListener(voiceListener);
            }

            phoneInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneInput.setFocusable(true);
                }
            });

            codeInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeInput.setFocusable(true);
                }
            });

            phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The hint is cleared while the field has focus and restored on blur only if
                    // the field is still empty. The row's selected state follows focus.
                    if(hasFocus){
                        phoneInput.setHint("");
                        phoneLayout.setSelected(true);
                    } else {
                        if(phoneInput.getText().toString().isEmpty()){
                            phoneInput.setHint(context.getResources().getString(R.string.input_user_phone));
                        }
                        phoneLayout.setSelected(false);
                    }
                }
            });

            codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        codeInput.setHint("");
                        codeLayout.setSelected(true);
                    } else{
                        codeLayout.setSelected(false);
                        if(codeInput.getText().toString().isEmpty()){
                            codeInput.setHint(context.getResources().getString(R.string.hint_edit_code));
                        }
                    }
                }
            });

            // Colours the code button by phone length after each edit: fewer than 11 characters
            // gives grey and 11 or more gives green. For example, 10 digits shows grey. Only the
            // colour changes here; whether the button can be clicked is decided by the countdown.
            RxTextView.afterTextChangeEvents(phoneInput).subscribe(viewChangeEvent->{
                if (phoneInput.getText().toString().length() < 11) {
                    getCodeButton.setTextColor(context.getResources().getColor(R.color.color_text_999999));
                } else {
                    getCodeButton.setTextColor(context.getResources().getColor(R.color.color_text_41C75C));
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Timer(true) runs its task on a daemon thread. Scheduling with the current Date runs the
         * task once, immediately, and the task then loops by itself.
         */
        public void startCountdown() {
            // 启动倒数60s的计时器
            countdownTimer = new Timer(true);
            countdownTask = new CountdownTask(60);
            countdownTimer.schedule(countdownTask, new Date());
        }

        /**
         * Counts down on the timer thread and hands each remaining-seconds value to
         * countdownHandler for display.
         */
        class CountdownTask extends TimerTask {
            /**
             * 剩余的秒数
             */
            public int secondsLeft;

            /**
             * Volatile because cancel() is called from the main thread while run() loops on the
             * timer thread.
             */
            private volatile boolean stopped;

            public CountdownTask(int secondsLeft) {
                this.secondsLeft = secondsLeft;
            }

            @Override
            public boolean cancel() {
                // TimerTask.cancel() does not stop a run() that is already executing. The flag is
                // what makes the loop exit, once its current sleep ends.
                stopped = true;
                return super.cancel();
            }

            @Override
            public void run() {
                // Starting at 60, the loop posts 60, 59, … 0, which is 61 messages one second
                // apart. The decrement to -1 then ends the loop. An interrupt during the sleep
                // ends it early.
                while (!stopped && secondsLeft <= 60 && secondsLeft >= 0 && countdownHandler != null) {
                    try {
                        Message msg = countdownHandler.obtainMessage();
                        msg.obj = secondsLeft;
                        // Moves the value from the timer thread to the handler's thread, where the
                        // views may be touched.
                        countdownHandler.sendMessage(msg);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        break;
                    }

                    secondsLeft--; // 剩余的秒数减少 1s
                }
            }
        }

        /**
         * 计时的handler
         */
        @SuppressLint("HandlerLeak")
        private Handler countdownHandler = new Handler() {
            // The no-argument Handler binds to the Looper of the thread that created the Builder.
            // The Builder therefore has to be created on the main thread for these view updates to
            // be valid.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int time = (int) msg.obj;
                if (time > 0) {
                    // At 40 seconds left, 20 seconds after the request, the voice-code option is
                    // shown.
                    if (time == 40) {
                        voiceCodeText.setVisibility(View.VISIBLE);
                    }
                    getCodeButton.setText(time + "s");
                } else {
                    // At 0 the button becomes clickable again, shows the resend text, and is
                    // coloured red or green according to codeInvalid.
                    getCodeButton.setClickable(true);
                    getCodeButton.setText(context.getResources().getString(R.string.operate_get_code_again));
                    if(codeInvalid) {
                        getCodeButton.setTextColor(context.getResources().getColor(R.color.color_text_DB3838));
                    } else{
                        getCodeButton.setTextColor(context.getResources().getColor(R.color.color_text_41C75C));
                    }
                    // The timer and task are released here so that a later startCountdown begins
                    // fresh; the task is already leaving its loop at this point.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    if (countdownTask != null) {
                        countdownTask.cancel();
                        countdownTask = null;
                    }
                }
            }
        };
    }
}
