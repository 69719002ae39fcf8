/*
 * Coupon contract: CouponView shows a coupon, an empty state, a message or advertisement
 * materials; CouponPresenter loads coupons and advertisements by messageType; CouponModel fetches
 * both through BaseModel2 callbacks. CouponView does not extend BaseView, so it declares its own
 * showMessage.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.CouponBean;

import java.util.List;

/**
 * function: 优惠券 协议接口
 */
public interface CouponContract {
    interface CouponView {
        void requestCoupons();

        void showCoupon(CouponBean couponBean);

        void showEmptyState();

        void showMessage(String msgStr);

        void showAdvertisements(boolean haveMaterial, List<AdvertisementBean.Material> advertisements);
    }

    interface CouponPresenter extends BasePresenter {
        void loadAdvertisements(String messageType);

        void loadCoupons();
    }

    interface CouponModel extends BaseModel {
        void fetchCoupon(String mobile, String sessionKey, BaseModel2.ResultCallback<CouponBean> resultCallback);

        void fetchAdvertisement(String mobile, String sessionKey, Double lat, Double lng, String messageType, BaseModel2.ResultCallback<AdvertisementBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);
    }
}
