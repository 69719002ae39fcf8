/*
 * Runs the SMS-code step of account cancellation: the user receives a code for a phone number and
 * types it in to confirm. initData reads the phone from the intent extra "data", creates the
 * presenter, wires the get-code button and the code-entry listener, and asks for a code right away
 * when a phone was passed. The presenter reads input through getPhone and getVerificationCode and
 * drives the UI through setGetCodeClickable, updateGetCodeButton and clearVerificationCode. The
 * presenter is detached in onDestroy, after the code view has been released.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.contract.presenter.VerificationPresenter;
import cn.bm.shareelbmcx.ui.view.VerificationCodeView;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import unnamed.AccountCancellationContract;
import unnamed.NonNull2;

/**
 * 账号注销-验证码
 *
 */
public class AccountCancellationVerificationActivity extends BaseAct<AccountCancellationContract.Presenter> implements AccountCancellationContract.View {


    /**
     * The phone must be exactly this many characters long. No other format check is made before
     * sending.
     */
    private static final int PHONE_LENGTH = 11;
    /**
     * A finished code counts as valid only at exactly four characters. For example, "123" is
     * rejected and "1234" is passed to checkCode.
     */
    private static final int CODE_LENGTH = 4;
    /**  返回 */
    @BindView(R.id.back)
    FrameLayout back;
    /** 标题 */
    @BindView(R.id.title)
    TextView title;
    /** toolbar */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvInputPhone)
    TextView tvInputPhone;
    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_account_cancellation_verification);
    }

    @BindView(R.id.get_code)
    TextView getCode;

    @BindView(R.id.verificationCode)
    VerificationCodeView verificationCode;

    private String phone;


    private void onBackClicked(View view) {
        finishAct();
    }
    /** 提交验证码 */
    private void requestVerfitCode() {
        // The checks run in a fixed order and each one returns early, so only the first problem is
        // shown: phone length, then an empty code, then the code length.
        if (getPhone().length() != PHONE_LENGTH) { // 手机号不正确
            showMsg(getResources().getString(R.string.correct_phone));
            return;
        }

        if (getVerificationCode().isEmpty()) {
            showMsg(getResources().getString(R.string.input_text_code));
            return;
        }

        if (getVerificationCode().length() != CODE_LENGTH) {
            showMsg(getResources().getString(R.string.msg_input_code_error));
            return;
        }
        presenter.checkCode(getPhone(),getVerificationCode());
    }
    /** 发送验证码 */
    private void requestCode(Object o) throws Exception {
        // Bound to the get-code clicks. The thrown Exception matches the consumer signature that
        // subscribe expects.
        presenter.sendCode(getPhone(),true);
    }
    /** ToolBar */
    @Override
    protected void initViews() {
        setSupportActionBar(toolbar);
        title.setText("");
        back.setOnClickListener(this::onBackClicked);
    }
    @Override
    public void clearVerificationCode() {
        verificationCode.clearCode();
    }

    @Override
    public String getVerificationCode() {
        return verificationCode.getVerCode();
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    protected void onDestroy() {
        // The code view is released before super.onDestroy, while the bound field still refers to
        // it.
        verificationCode.release();
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void setGetCodeClickable(boolean clickable) {
        // Guarded because the presenter may call back after the bound views have been set to null.
        if (getCode != null) {
            getCode.setClickable(clickable);//是否可点击
        }
    }
    @Override
    public void updateGetCodeButton(String text, boolean isReset) {
        // isReset restores the plain label with the blue background. Otherwise the text is shown
        // with "后重发" appended on a grey background, so passing "60" shows "60后重发".
        if (isReset) {
            getCode.setText(text);
            getCode.setTextColor(getResourceColor(R.color.colorWhite));
            getCode.setBackgroundResource(R.drawable.bg_color_167fff_radius16);
        } else {
            getCode.setText(text + "后重发");
            getCode.setTextColor(getResourceColor(R.color.color_text_323232));
            getCode.setBackgroundResource(R.drawable.bg_color_f4f5f7_radius16);
        }
    }
    @Override
    protected void initData(@NonNull2 Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter is created before the click and finish listeners are wired, because both
        // of them call into it.
        presenter = new VerificationPresenter(this,this);

        phone = getIntent().getStringExtra("data");

        if (!TextUtils.isEmpty(phone)){
            tvInputPhone.setText(phone);
        }
        // After a tap, further taps within 500 ms are dropped. bindToLifecycle ends the
        // subscription together with the activity's lifecycle.
        RxView.clicks(getCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(this::requestCode);

        // Submitting happens automatically once the code view reports a finished code; there is no
        // separate submit button.
        verificationCode.setOnVerCodeFinishListener(new VerificationCodeView.VerCodeFinishListener() {
            @Override
            public void onVerCodeFinish(String verCode) {
                requestVerfitCode();
            }
        });

        // A code is requested on entry only when a phone number arrived. Without one, the user has
        // to tap the get-code button.
        if (!TextUtils.isEmpty(phone)){
            presenter.sendCode(phone, true);
        }
    }


}
