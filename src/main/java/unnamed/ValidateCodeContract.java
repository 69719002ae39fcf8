/*
 * Presenter, model and view interfaces for sending and submitting a code. The model has two fetch
 * variants, one keyed by mobile number and one by type and entry. The view controls a countdown, a
 * button's enabled state and messages.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.CodeResult;

public interface ValidateCodeContract {

    interface Presenter extends BasePresenter {
        void submitCode(String mobileNo, String xsimNumber, String pwd);
        void submitCodeDetail(String mobileNo, String xsimNumber, String pwd, String orderSerial);
    }

    interface Model extends BaseModel {
        void fetchCode(String content, String purpose, String mobileNo, BaseModel2.ResultCallback<CodeResult> callback);
        void fetchCodeWithType(String content, String purpose, String type, String entry, BaseModel2.ResultCallback<CodeResult> callback);

    }

    interface View2 extends BaseView {
        void showCountdown(boolean start);
        void onCodeSent();
        void setButtonEnabled(boolean enabled);
        void showMessage(String msg);
    }
}
