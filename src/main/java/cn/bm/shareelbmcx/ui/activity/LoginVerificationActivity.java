/*
 * Runs the screen where a user enters the verification code for a phone number passed in by the
 * previous screen. initData reads the phone and the caller's purpose from the intent and creates
 * the presenter. It also throttles clicks on the text-code and voice-code buttons and requests a
 * code at once if a phone was given. When the code view reports a full code, the activity either
 * submits phone and code to the presenter, for login, or returns the code to the caller, for a
 * phone change. The presenter drives the resend button through setGetCodeText and
 * setGetCodeClickable. An SMS receiver can fill the code view from incoming messages.
 */
package cn.bm.shareelbmcx.ui.activity;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.contract.presenter.LoginVerificationPresenter;
import cn.bm.shareelbmcx.ui.view.VerificationCodeView;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.Analytics;
import unnamed.LoginContract;
import unnamed.NonNull2;

public class LoginVerificationActivity extends BaseAct<LoginContract.Presenter> implements LoginContract.View {
    /**
     * Expected phone number length; used by submitCode and by the voice-code check.
     */
    private static final int PHONE_LENGTH = 11;
    /**
     * Required code length; a code of any other length is rejected in submitCode.
     */
    private static final int CODE_LENGTH = 4;
    @BindView(R.id.back)
    FrameLayout back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvInputPhone)
    TextView tvInputPhone;
    @BindView(R.id.verificationCode)
    VerificationCodeView verificationCode;
    @BindView(R.id.voice_code)
    TextView voiceCode;
    @BindView(R.id.get_code)
    TextView getCode;
    /**
     * 手机号
     */
    private String phone;
    /**
     * Only assigned inside registerReceiver, and only when that method decides to register.
     */
    ShortMessageBroadcastReceiver smsReceiver;
    /**
     * Taken from the intent extra "from"; only "login" and "changePhone" lead to an action when
     * the code is complete.
     */
    private String from;


    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_login_verification);
    }

    @Override
    protected void initViews() {
        setSupportActionBar(toolbar);
        title.setText("");
        back.setOnClickListener(view -> onBackClick(view));
    }

    @Override
    public void onAdvertisement(boolean isShow, AdvertisementBean.Result result, String adId) {
    }

    private void requestCode(Object o) throws Exception {
        // Called for each throttled click on getCode; phone validation is left to the presenter
        // here, unlike requestVoiceCode.
        presenter.requestCode(getPhone(),true  );
    }

    private void requestVoiceCode(Object o) throws Exception{
        // Checks only the length, so an 11-character phone goes through and anything else shows a
        // message without calling the presenter.
        if(getPhone().length() == PHONE_LENGTH){
            Analytics.onEvent(this,"Speech_verification");
            presenter.requestVoiceCode(getPhone());
        }else {
            showMsg("请检查手机号是否正确");
        }
    }

    private void onBackClick(View view) {
        finishAct();
    }

    @Override
    public void clearVerCode() {
        verificationCode.clearCode();
    }

    @Override
    public String getVerCode() {
        return verificationCode.getVerCode();
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    protected void onDestroy() {
        // Releases the code view before the base class tears down, then detaches the presenter;
        // the null check covers a presenter that was never created.
        verificationCode.release();
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }

    }

    @Override
    public void setGetCodeClickable(boolean clickable) {
        // getCode may already be null if the bindings were cleared before a late presenter
        // callback, so the call is skipped in that case.
        if (null != getCode) {
            getCode.setClickable(clickable);
        }
    }

    @Override
    public void setGetCodeText(String msg , boolean reset) {
        // reset true shows msg as given with the normal style. False treats msg as a countdown
        // value, appends the resend suffix, and switches to the grey style.
        if (reset) {
            getCode.setText(msg);
            getCode.setTextColor(getResourceColor(R.color.colorWhite));
            getCode.setBackgroundResource(R.drawable.bg_color_167fff_radius16);
        } else {
            getCode.setText(msg + "后重发");
            getCode.setTextColor(getResourceColor(R.color.color_text_323232));
            getCode.setBackgroundResource(R.drawable.bg_color_f4f5f7_radius16);
        }
    }

    @Override
    protected void initData(@NonNull2 Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter must exist before the click streams and the automatic requestCode below
        // use it.
        presenter = new LoginVerificationPresenter(this, this);
        phone = getIntent().getStringExtra("data");
        from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(phone)) {
            tvInputPhone.setText(phone);
        }
        Observable<Object> obsCode = RxView.clicks(getCode);
        // throttleFirst passes the first click and drops further clicks for 500 ms. For example,
        // taps at 0, 200 and 600 ms trigger two requests, at 0 and 600.
        obsCode.throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> requestCode(o));

        Observable<Object> voiceCode = RxView.clicks(this.voiceCode);
        voiceCode.throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> requestVoiceCode(o));

        verificationCode.setOnVerCodeFinishListener(new VerificationCodeView.VerCodeFinishListener() {
            @Override
            public void onVerCodeFinish(String code) {
                // With any other value of from, including null, a complete code does nothing.
                if ("login".equals(from)) {
                    submitCode();
                } else if ("changePhone".equals(from)) {
                    Intent intent = new Intent();
                    // Reads the code back from the view rather than using the listener's argument,
                    // and hands it to the caller as the "result" extra with RESULT_OK.
                    intent.putExtra("result", getVerCode());
                    setResult(RESULT_OK, intent);
                    finishAct();
                }
            }
        });
        // Requests the first code automatically, so the user does not need to tap getCode when a
        // phone was passed in.
        if (!TextUtils.isEmpty(phone)) {
            presenter.requestCode(phone,true );
        }
    }


    private void submitCode() {
        // Checks run in order: phone length first, then an empty code, then a code that is not
        // exactly four characters. Only when all three pass is the code submitted, with an empty
        // third argument.
        if (this.getPhone().length() != PHONE_LENGTH) {
            this.showMsg(getResources().getString(R.string.correct_phone));
        } else if (this.getVerCode().isEmpty()) {
            this.showMsg(getResources().getString(R.string.input_text_code));
        } else if (this.getVerCode().length() != CODE_LENGTH) {
            this.showMsg(getResources().getString(R.string.msg_input_code_error));
        } else {
            presenter.submitCode(this.getPhone(), this.getVerCode(), "");
        }
    }


    /**
     * @des 从短信内容中提取验证码并填充到验证码输入框
     */
    private void fillCodeFromSms(String code) {
        if (TextUtils.isEmpty(code)) return;
        // Each run of four digits is a match, and each match is written into the code view in
        // turn. For the body "order 12345678", 1234 and then 5678 are set, so the last match is
        // what remains.
        Pattern regex = Pattern.compile("(\\d{4})");
        final Matcher matcher = regex.matcher(code);
        while (matcher.find()) {
            code = matcher.group(0);
            verificationCode.setVerificationCode(code);
        }
    }


    private void registerReceiver() {
        // From API 23 on, SMS permissions are granted at runtime, so the receiver is registered
        // only when both are held. On older versions they are granted at install, so registration
        // is unconditional.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            String[] permisions=new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
            boolean hasAllSmsPermission = checkSelfPermission(permisions[0])== PERMISSION_GRANTED && checkSelfPermission(permisions[1])== PERMISSION_GRANTED;
            //如果有读取短信的权限,那就注册短信广播接收者
            if(hasAllSmsPermission){
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
                // The highest priority, 1000, lets this receiver be among the first to see an
                // ordered SMS broadcast.
                intentFilter.setPriority(1000);
                smsReceiver = new ShortMessageBroadcastReceiver();
                registerReceiver(smsReceiver, intentFilter);
            }
        }else{
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
            intentFilter.setPriority(1000);
            smsReceiver = new ShortMessageBroadcastReceiver();
            registerReceiver(smsReceiver, intentFilter);
        }

    }
    /**
     * 广播接受者
     */
    public class ShortMessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {//判断action是否是系统的SMS_RECEIVED
                Bundle bundle = intent.getExtras();
                // The message arrives as raw PDUs under "pdus"; each one is parsed, and its body
                // is passed to fillCodeFromSms on its own.
                Object[] pdus = (Object[]) bundle.get("pdus");
                if (pdus != null && pdus.length > 0) {
                    for (Object pdu : pdus) {
                        SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
                        String body = message.getMessageBody();
                        fillCodeFromSms(body);
                    }
                }
            }
        }
    }
}
