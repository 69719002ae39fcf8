/*
 * Contract for a trip detail screen. The Presenter requests the detail, refreshes, cancels and
 * reports. The Model fetches a bike result, the detail and a code result, each through a result
 * callback. View2 shows the detail, a map position as a LatLng, and messages.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.MyTravelDetailBean;

import com.amap.api.maps.model.LatLng;

public interface TravelDetailContract {

    interface Presenter extends BasePresenter {
        void requestDetail(String orderId);
        void refresh();
        void cancelOrder(String xsimNumber);
        void submitReport(String orderId);
    }

    interface Model extends BaseModel {
        void fetchBike(String mobileNo, String sessionKey, BaseModel2.ResultCallback<BikeResult> callback);
        void fetchDetail(String mobileNo, String sessionKey, String tripId, BaseModel2.ResultCallback<MyTravelDetailBean> callback);
        void fetchCode(String mobileNo, String sessionKey, String tripNo, BaseModel2.ResultCallback<CodeResult> callback);
    }

    interface View2 extends BaseView {
        void showDetail(MyTravelDetailBean bean);
        void showLocation(LatLng latLng);
        /**
         * showDetail receives the whole MyTravelDetailBean, while this method receives only its
         * nested Result.
         */
        void showResult(MyTravelDetailBean.Result result);
        void showEmpty();
        void showSharePopup();
        void showMessage(String msg);
    }
}
