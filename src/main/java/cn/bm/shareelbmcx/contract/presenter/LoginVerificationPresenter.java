/*
 * Drives an SMS-code login screen: requestCode asks the model to send a code and, when asked, runs
 * a 60-second countdown on the get-code button, while submitCode sends phone, code and invite code
 * to log in and closes the screen on success. The get-code button is disabled for the whole
 * request. It is re-enabled right after the response, or, when a countdown was started, when the
 * countdown ends. The single countDownTimer field is shared by startCountdown, cancelCountdown and
 * detachView, so only one timer writes to the button at a time.
 */
package cn.bm.shareelbmcx.contract.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.LoginNewBean;

import unnamed.BaseModel2;
import unnamed.BasePresenter2;
import unnamed.LoginContract;
import unnamed.ShareLoginContract;
import unnamed.ShareLoginRepository;
import unnamed.SharePrefs;

/**
 * 验证码登录：发送短信或语音验证码，倒计时，校验登录
 */
public class LoginVerificationPresenter extends BasePresenter2<LoginContract.View> implements LoginContract.Presenter {
    /**
     * Length of one countdown; after a successful send with countdown on, the button stays
     * unusable for this long.
     */
    private static final long COUNTDOWN_MILLIS = 60_000;

    private Context context;
    private ShareLoginContract.Model model = new ShareLoginRepository();
    private CountDownTimer countDownTimer;

    public LoginVerificationPresenter(Context context, LoginContract.View view) {
        super(view);
        this.context = context;
    }

    @Override
    public void requestCode(String phone, final boolean countdown) {
        // An empty phone stops here with a prompt, before the button is disabled, so no request is
        // made.
        if (TextUtils.isEmpty(phone)) {
            view.showMsg(view.getResourceString(R.string.input_user_phone));
            return;
        }
        // Disabled before the request so repeated taps cannot send several codes at once.
        view.setGetCodeClickable(false);
        model.fetchCode(phone, SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<CodeResult>() {
            @Override
            public void onResult(CodeResult result) {
                if (result.getSuccess()) {
                    view.showMsg(view.getResourceString(R.string.str_send_code_succeed));
                    // With countdown on, the button stays disabled and the timer's onFinish
                    // re-enables it; the early return skips the re-enable below.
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
    public void requestVoiceCode(String phone) {
        model.fetchBike(phone, SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng(), new BaseModel2.ResultCallback<BikeResult>() {
            @Override
            public void onResult(BikeResult result) {
                // Shows a fixed notice on success, otherwise the server's error message.
                view.showMsg(result.getSuccess() ? "语音验证码已发送，请接听" : result.getErrorMsg());
            }
        });
    }

    @Override
    public void submitCode(String phone, String code, String inviteCode) {
        // The loading indicator is hidden first in the callback, whatever the outcome.
        view.showLoading(true);
        model.fetchLogin(inviteCode, phone, "", code, SharePrefs.getLat(), SharePrefs.getLng(), new BaseModel2.ResultCallback<LoginNewBean>() {
            @Override
            public void onResult(LoginNewBean bean) {
                view.hideLoading();
                if (bean.isSuccess()) {
                    view.showMsg(view.getResourceString(R.string.read_login_success));
                    view.finishAct();
                } else {
                    // Falls back to a generic string when the server gives no error text; the
                    // entered code is cleared so the user types a fresh one.
                    view.showMsg(TextUtils.isEmpty(bean.getErrorMsg()) ? view.getResourceString(R.string.no_error) : bean.getErrorMsg());
                    view.clearVerCode();
                }
            }
        });
    }

    private void startCountdown() {
        // Cancels any running timer first, so a second successful send restarts the count instead
        // of leaving two timers that both write to the button.
        cancelCountdown();
        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 42500 ms left shows 42s.
                view.setGetCodeText((millisUntilFinished / 1000) + "s", false);
            }

            @Override
            public void onFinish() {
                view.setGetCodeText(context.getString(R.string.get_code_again), true);
                view.setGetCodeClickable(true);
            }
        }.start();
    }

    /**
     * Can be called repeatedly; nulling the field makes a later call do nothing.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void detachView() {
        // Stops the timer so its callbacks no longer touch the detached view, then drops pending
        // model requests.
        cancelCountdown();
        model.unsubscribe();
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }
}
