/*
 * Drives a share-and-login screen through one repository. It fetches share data, sends a
 * verification code, submits a bike request and logs in. Each reply is sent back to the view as a
 * result flag or a message. Login needs a code that was sent earlier, and only a successful code
 * send reports setCodeResult(true).
 */
package unnamed;

import android.text.TextUtils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.ActivityShareBean;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.LoginNewBean;

public class ShareLoginPresenter extends BasePresenter2<ShareLoginContract.ShareLoginView> implements ShareLoginContract.Presenter {

    private ShareLoginContract.Model model;


    public ShareLoginPresenter(ShareLoginContract.ShareLoginView view) {
        super(view);
        model = new ShareLoginRepository();
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }

    @Override
    public void requestShare(String body) {
        // The body goes in as the first argument. A failure is shown as the error message prefixed
        // with "------".
        model.fetchShare(body, SharePrefs.getMobile(), SharePrefs.getSessionKey(), new HttpSuccess<ActivityShareBean>() {
            @Override
            public void onResponse(ActivityShareBean bean) {
                if (bean.isSuccess()) {
                    view.setShareResult(bean.getResult());
                } else {
                    view.showMsg("------" + bean.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void requestLogin(String phone, String st) {
        // With an empty or null phone no request is sent, and the user is asked to enter a phone
        // number.
        if (!TextUtils.isEmpty(phone)) {
            model.fetchCode(phone, st, new HttpSuccess<CodeResult>() {
                @Override
                public void onResponse(CodeResult result) {
                    if (result.getSuccess()) {
                        view.showMsg(view.getResourceString(R.string.str_send_code_succeed));
                        view.setCodeResult(true);

                    } else {
                        // Concatenating with "" turns a null error message into the text "null"
                        // instead of passing null to the view.
                        view.showMsg("" + result.getErrorMsg());
                    }
                }
            });
        } else {
            view.showMsg(view.getResourceString(R.string.input_user_phone));
        }
    }

    @Override
    public void submitShare(String phone, String verificationCode, String idCard, String bike) {
        // The model's argument order is phone, bike, code, ID card, which differs from this
        // method's parameter order. On success a fixed text is shown saying a voice verification
        // code has been sent.
        model.fetchBike(phone, bike, verificationCode, idCard, new HttpSuccess<BikeResult>() {
            @Override
            public void onResponse(BikeResult result) {
                if (result.getSuccess()) {
                    view.showMsg("语音验证码已发送，请接听");
                } else {
                    view.showMsg("" + result.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void submitLogin(String phone, String mySt, String verificationCode, String referralCode, String orderNo) {
        // An empty or null code sends nothing and gives the view no feedback.
        if (!TextUtils.isEmpty(verificationCode)) {   //判断验证码非空
            // The third argument is passed as an empty string.
            model.fetchLogin(phone, mySt, "", verificationCode, referralCode, orderNo, new HttpSuccess<LoginNewBean>() {
                @Override
                public void onResponse(LoginNewBean bean) {
                    if (bean.isSuccess()) {
                        view.setLoginResult(true);
                        view.showMsg(view.getResourceString(R.string.read_login_success));
                    } else {
                        // Only CHECK_CODE_ERROR reports setLoginResult(false). Other failures just
                        // show a message.
                        if (bean.getErrorCode().equals("CHECK_CODE_ERROR")) {
                            view.setLoginResult(false);
                        }
                        // An empty error message falls back to the no_error resource string.
                        view.showMsg(TextUtils.isEmpty(bean.getErrorMsg()) ?
                                view.getResourceString(R.string.no_error) : bean.getErrorMsg());

                    }
                    // Runs after both outcomes, but only once a response arrives. The empty-code
                    // path never reaches it.
                    view.hideLoading();
                }
            });
        }
    }
}
