/*
 * Presenter, model and view interfaces for an order screen. The model fetches payment, order,
 * trip-end and code data by mobile number and order id. fetchOrder and fetchTravelEnd also take an
 * error callback, while fetchAlipay and fetchCode report only results.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.Alipay;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.MyOrderBean;
import cn.bm.shareelbmcx.bean.TravelEndCard;

public interface OrderContract {

    interface Presenter extends BasePresenter {
        void requestOrder(String xsimNumber);
        void refresh();
        void cancelOrder(String orderId);
        void stop();
    }

    interface Model extends BaseModel {
        void fetchAlipay(String mobileNo, String orderId, BaseModel2.ResultCallback<Alipay> callback);
        void fetchOrder(String mobileNo, String orderId, String orderSerial, String duration, String currentPlace, BaseModel2.ResultCallback<MyOrderBean> callback, BaseModel2.ErrorCallback<Throwable> errorCallback);
        /**
         * Unlike fetchOrder, this takes a long timestamp in place of a duration string.
         */
        void fetchTravelEnd(String mobileNo, String orderId, long timestamp, String orderSerial, String currentPlace, BaseModel2.ResultCallback<TravelEndCard> callback, BaseModel2.ErrorCallback<Throwable> errorCallback);
        void fetchCode(String mobileNo, String orderId, String xsimNumber, BaseModel2.ResultCallback<CodeResult> callback);
    }

    interface View2 extends BaseView {
        /**
         * The view receives only the Result part of MyOrderBean, not the whole bean.
         */
        void showOrder(MyOrderBean.Result result);
        void showStatus(String status, String orderId, String currentPlace);
        void showMessage(String msg);
        void showSharePopup();
    }
}
