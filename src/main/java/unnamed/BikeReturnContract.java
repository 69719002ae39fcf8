/*
 * Declares the model for returning a bike. One request performs the return, and the other fetches
 * the fee information for a forced return. Both take account, location, device and coupon
 * parameters and report through separate result and error callbacks from BaseModel2.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BackCarBean;
import cn.bm.shareelbmcx.bean.StickOrderInfoBean;

/**
 * function: 还车 协议接口
 */
public interface BikeReturnContract {

    interface BikeReturnModel extends BaseModel {
        // 还车
        void getBackCarInfo(String siteCode, String mobile, String sessionKey, String lat, String lng, String deviceCode, String privateSecretKey, String deviceLat, String deviceLng, String faultConfigIds, String devices, String couponUserId, BaseModel2.ResultCallback<BackCarBean> callback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        // 强制还车的费用信息
        void getStickOrderInfo(String mobile, String sessionKey, String lat, String lng, String deviceCode, String privateSecretKey, String deviceLat, String deviceLng, String faultConfigIds, String devices, String couponUserId, BaseModel2.ResultCallback<StickOrderInfoBean> callback, BaseModel2.ErrorCallback<Throwable> errorCallback);
    }
}
