/*
 * Declares the MVP roles for confirming an account cancellation with an SMS code. The View
 * supplies the phone and the entered code and controls the get-code button. The Presenter asks the
 * Model to send a code or to check it. The Model reports back through BaseModel2.ResultCallback.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.AccountCancelCheckBean;
import cn.bm.shareelbmcx.bean.CodeResult;

/**
 * 账号注销：验证码确认
 */
public interface AccountCancellationContract {

    interface Presenter extends BasePresenter {
        void sendCode(String phone, boolean countdown);

        void checkCode(String phone, String code);

        void detachView();
    }

    interface Model extends BaseModel {
        void fetchCode(String phone, BaseModel2.ResultCallback<CodeResult> callback);

        void cancelAccount(String phone, String code, BaseModel2.ResultCallback<AccountCancelCheckBean> callback);
    }

    interface View extends BaseView {
        void clearVerificationCode();

        String getVerificationCode();

        String getPhone();

        void setGetCodeClickable(boolean clickable);

        void updateGetCodeButton(String text, boolean isReset);
    }
}
