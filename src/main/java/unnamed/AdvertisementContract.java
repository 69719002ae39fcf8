/*
 * Splits the advertisement contract into view, presenter and model roles. AdvertisementView and
 * AdvertisementPresenter extend BaseView and BasePresenter, while the View and Presenter pair for
 * the warm-start splash ad extend neither and declare their own loading and detach calls.
 * AdvertisementModel hands results back through BaseModel2 callbacks instead of return values.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.CopyWrite;

/**
 * function: 广告 协议接口
 */
public interface AdvertisementContract {

    interface AdvertisementView extends BaseView {
        void showAdvertisement();

        void hideAdvertisement();

        void showMaterial(boolean isShowImage, AdvertisementBean.Material material);
    }

    interface AdvertisementPresenter extends BasePresenter {
        void startCountdown();

        void stopCountdown();
    }

    // 热启动的开屏广告
    interface View {
        void showLoading();

        void hideLoading();

        void showAdvertisement(boolean adEnable, AdvertisementBean.Result data);
    }

    interface Presenter {
        void requestAdvertisement();

        void reportAdEvent(String type, String userId, String position);

        void detachView();
    }

    interface AdvertisementModel extends BaseModel {

        /**
         * Of the two fetches, only this one also declares an ErrorCallback for Throwable failures.
         * Compared with CouponModel.fetchAdvertisement it adds adVersion before messageType, and
         * lat and lng are boxed Double, so null passes at the type level.
         */
        void fetchAdvertisement(String mobile, String sessionKey, Double lat, Double lng
                , int adVersion, String messageType
                , BaseModel2.ResultCallback<AdvertisementBean> resultCallback
                , BaseModel2.ErrorCallback<Throwable> errorCallback);

        void fetchCopyWrite(String couponID, String cityStr, String versionCode
                , String city, String appChannel
                , BaseModel2.ResultCallback<CopyWrite> resultCallback);
    }
}
