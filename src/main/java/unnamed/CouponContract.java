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
        void loadAdvertisements(String position);

        void loadCoupons();
    }

    interface CouponModel extends BaseModel {
        void fetchCoupon(String couponID, String city, BaseModel2.ResultCallback<CouponBean> resultCallback);

        void fetchAdvertisement(String city, String couponID, Double lngDouble, Double latDouble, String cityStr, BaseModel2.ResultCallback<AdvertisementBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);
    }
}
