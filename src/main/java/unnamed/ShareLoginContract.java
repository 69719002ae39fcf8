/*
 * Contract for a share-and-login screen whose view role is ShareLoginView rather than View2. The
 * Presenter has request and submit pairs for both share and login, and all four Model fetches
 * answer only through result callbacks.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.ActivityShareBean;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.LoginNewBean;

public interface ShareLoginContract {

    interface Presenter extends BasePresenter {
        void requestShare(String mobileNo);
        void requestLogin(String mobileNo, String code);
        void submitShare(String activityType, String mobileNo, String bluetoothAddress, String xsimNumber);
        void submitLogin(String phoneCode, String userId, String iccid, String imsi, String mobileNo);
    }

    interface Model extends BaseModel {
        void fetchShare(String activityType, String mobileNo, String xsimNumber, BaseModel2.ResultCallback<ActivityShareBean> callback);
        void fetchBike(String mobileNo, String xsimNumber, String pay, String ip, BaseModel2.ResultCallback<BikeResult> callback);
        void fetchLogin(String phoneNum, String mobileNo, String imsi, String iccid, String pwd, String openId, BaseModel2.ResultCallback<LoginNewBean> callback);
        void fetchCode(String content, String purpose, BaseModel2.ResultCallback<CodeResult> callback);
    }

    /**
     * Login and code outcomes reach the view only as a boolean, so no error text is passed through
     * these two methods.
     */
    interface ShareLoginView extends BaseView {
        void setLoginResult(boolean success);
        void setShareResult(ActivityShareBean.Result result);
        void setCodeResult(boolean success);
    }
}
