/*
 * Declares the MVP roles for binding a phone number after a third-party login. The Presenter sends
 * a code and binds with the phone, code and openId. The Model performs those requests through
 * result callbacks, and the View starts and ends the code countdown.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.LoginNewBean;

/**
 * 第三方登录后绑定手机号
 */
public interface BindMobileContract {

    interface BindMobilePresenterContract extends BasePresenter {
        void sendVerifyCode(String phone);

        void bindMobile(String phone, String code, String openId);

        void detachView();
    }

    interface BindMobileModel extends BaseModel {
        void fetchCode(String phone, BaseModel2.ResultCallback<CodeResult> callback);

        void bindMobile(String phone, String code, String openId, BaseModel2.ResultCallback<LoginNewBean> callback);
    }

    interface BindMobileView extends BaseView {
        void startCountdown();

        void onCountdownFinished();
    }
}
