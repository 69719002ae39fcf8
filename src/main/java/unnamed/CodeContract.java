/*
 * Contract that pairs two Presenter submit actions with two Model fetches. Both fetches deliver a
 * CodeResult through a result callback only, with no error callback, and View2 has a single
 * finishRefund hook.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.CodeResult;

public interface CodeContract {

    interface Presenter extends BasePresenter {
        void submitPair(String xsimNumber, String code);
        void submitForm(String mobileNo, String orderNo, String type, String typeCon, String typeFeedback, String xsimNumber);
    }

    interface Model extends BaseModel {
        void fetchCode(String content, String purpose, String mobileNo, String xsimNumber, BaseModel2.ResultCallback<CodeResult> callback);
        void fetchCodeDetail(String mobileNo, String orderId, String cause, String orderSerial, String pics, String content, String tel, String xsimNumber, BaseModel2.ResultCallback<CodeResult> callback);
    }

    interface View2 extends BaseView {
        void finishRefund();
    }
}
