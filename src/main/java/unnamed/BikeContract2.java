/*
 * Presenter, model and view interfaces for a bike request: the model returns a BikeResult through
 * a callback, and the view sets a locked flag.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BikeResult;

public interface BikeContract2 {

    interface Presenter extends BasePresenter {
        void requestBike(String xsimNumber);
    }

    interface Model extends BaseModel {
        void fetchBike(String mobileNo, String orderId, String orderSerial, BaseModel2.ResultCallback<BikeResult> callback);
    }

    interface View2 extends BaseView {
        void setLocked(boolean locked);

    }
}
