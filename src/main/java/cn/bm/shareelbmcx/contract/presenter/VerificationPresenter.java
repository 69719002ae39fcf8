/*
 * Runs account cancellation by verification code: sendCode asks for a code and may start a
 * 60-second countdown on the get-code button, and checkCode submits phone and code to the
 * cancellation request. A failed check shows the error and clears the code. A passed check with no
 * reasons opens the success screen, while a non-empty list of reasons opens the failure screen
 * with that list. Both of those close this screen. The single timer field is shared by the
 * countdown helpers and detachView.
 */
package cn.bm.shareelbmcx.contract.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.AccountCancelCheckBean;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.ui.activity.AccountCancellationFailActivity;
import cn.bm.shareelbmcx.ui.activity.AccountCancellationSuccessActivity;

import java.util.ArrayList;

import unnamed.AccountCancellationContract;
import unnamed.AccountCancellationRepository;
import unnamed.BaseModel2;
import unnamed.BasePresenter2;

/**
 * 账号注销：发送验证码，验证通过后注销；未满足注销条件时列出原因
 */
public class VerificationPresenter extends BasePresenter2<AccountCancellationContract.View> implements AccountCancellationContract.Presenter {
    private static final long COUNTDOWN_MILLIS = 60_000;

    private Context context;
    private AccountCancellationContract.Model model = new AccountCancellationRepository();
    private CountDownTimer countDownTimer;

    public VerificationPresenter(Context context, AccountCancellationContract.View view) {
        super(view);
        this.context = context;
    }

    @Override
    public void sendCode(String phone, final boolean countdown) {
        // No empty-phone check is made here, so the phone reaches the model as given; the button
        // stays disabled for the whole request.
        view.setGetCodeClickable(false);
        model.fetchCode(phone, new BaseModel2.ResultCallback<CodeResult>() {
            @Override
            public void onResult(CodeResult result) {
                if (result.getSuccess()) {
                    view.showMsg(view.getResourceString(R.string.str_send_code_succeed));
                    // With countdown on, the timer's onFinish re-enables the button, so the return
                    // skips the re-enable below.
                    if (countdown) {
                        startCountdown();
                        return;
                    }
                } else {
                    view.showMsg(result.getErrorMsg());
                }
                view.setGetCodeClickable(true);
            }
        });
    }

    @Override
    public void checkCode(String phone, String code) {
        view.showLoading(true);
        model.cancelAccount(phone, code, new BaseModel2.ResultCallback<AccountCancelCheckBean>() {
            @Override
            public void onResult(AccountCancelCheckBean bean) {
                view.hideLoading();
                // Three outcomes: failure, success with no blocking reasons, and success with
                // reasons; a null result counts as no reasons.
                if (!bean.success) {
                    view.showMsg(TextUtils.isEmpty(bean.errorMsg) ? view.getResourceString(R.string.no_error) : bean.errorMsg);
                    view.clearVerificationCode();
                } else if (bean.result == null || bean.result.isEmpty()) {
                    view.startAct(AccountCancellationSuccessActivity.class, null);
                    view.finishAct();
                } else {
                    // The reasons are copied into a new ArrayList before being passed to the
                    // failure screen.
                    view.startAct(AccountCancellationFailActivity.class, new ArrayList<>(bean.result));
                    view.finishAct();
                }
            }
        });
    }

    private void startCountdown() {
        // Cancelling first keeps at most one timer, so a repeated send restarts the count from 60
        // seconds.
        cancelCountdown();
        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only whole seconds are shown: 9999 ms left shows 9s.
                view.updateGetCodeButton((millisUntilFinished / 1000) + "s", false);
            }

            @Override
            public void onFinish() {
                view.updateGetCodeButton(context.getString(R.string.get_code_again), true);
                view.setGetCodeClickable(true);
            }
        }.start();
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void detachView() {
        // The timer is stopped before the view goes away so its ticks do not update a detached
        // view.
        cancelCountdown();
        model.unsubscribe();
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }
}
