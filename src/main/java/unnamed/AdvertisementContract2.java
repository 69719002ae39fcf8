/*
 * Groups the presenter, model and view interfaces for a screen that fetches an advertisement and a
 * travel card. The model fetches take BaseModel2 callbacks, and only fetchAdvertisement also takes
 * an error callback.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.TravelCardBean;

public interface AdvertisementContract2 {

    interface Presenter extends BasePresenter {
        void refresh();
    }

    interface Model extends BaseModel {
        void fetchAdvertisement(String type, String cityAd, Double lat, Double lng, String mobileNo, BaseModel2.ResultCallback<AdvertisementBean> callback, BaseModel2.ErrorCallback<Throwable> error);
        void fetchCard(String mobileNo, String xsimNumber, BaseModel2.ResultCallback<TravelCardBean> callback);
    }

    interface View2 extends BaseView {
        void showCard(TravelCardBean bean);
    }
}
