/*
 * Model, view and presenter interfaces for submitting feedback: the model uploads a RequestBody
 * with a serial number and feedback text and returns a CodeResult through a callback.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.CodeResult;

import okhttp3.RequestBody;

public interface UploadContract {
    interface Model extends BaseModel {
        void uploadFile(String mobileNo, String serialNum, String feedback, RequestBody params, BaseModel2.ResultCallback<CodeResult> callback);
    }

    interface View2 extends BaseView {
        void showMessage(String msg);
    }

    interface Presenter extends BasePresenter {
        void submitPair(String serialNum, String feedbackTxt);
    }
}
