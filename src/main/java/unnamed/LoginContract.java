/*
 * Contract for verification-code login. The presenter requests text or voice codes and submits the
 * phone, code and invite code. The view shows an ad, reads the phone and code fields, and sets the
 * get-code button's text and clickability.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.AdvertisementBean;

/**
 * 验证码登录
 */
public interface LoginContract {

    interface Presenter extends BasePresenter {
        // countdown: 发送成功后按钮倒计时
        void requestCode(String phone, boolean countdown);

        void requestVoiceCode(String phone);

        void submitCode(String phone, String code, String inviteCode);

        void detachView();
    }

    interface View extends BaseView {
        void onAdvertisement(boolean isShow, AdvertisementBean.Result result, String adId);

        void clearVerCode();

        String getVerCode();

        String getPhone();

        void setGetCodeClickable(boolean clickable);

        void setGetCodeText(String msg, boolean reset);
    }
}
