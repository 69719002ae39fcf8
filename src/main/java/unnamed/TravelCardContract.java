/*
 * Presenter, model and view interfaces for a travel card screen. Unlike the other View2 interfaces
 * here, this one does not extend BaseView. Besides the card, it shows advertisement materials and
 * messages and hides a loading state.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.TravelCardBean;

import java.util.List;

public interface TravelCardContract {

    interface Presenter extends BasePresenter {
        void requestCard(String xsimNumber);
        void refresh();
    }

    interface Model extends BaseModel {
        void fetchCard(String mobileNo, String xsimNumber, BaseModel2.ResultCallback<TravelCardBean> callback);
    }

    interface View2 {
        void showCard(TravelCardBean bean);
        void showMaterials(boolean show, List<AdvertisementBean.Material> materials);
        void showMessage(String msg);
        void hideLoading();
    }
}
