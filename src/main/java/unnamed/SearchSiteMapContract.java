/*
 * Contract for the map shown after a search. The presenter starts from the chosen PoiOrSiteBean,
 * and the model fetches sites near a coordinate through a callback. The view shows either site
 * details or address details with an apply entry.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.NearSiteBean;
import cn.bm.shareelbmcx.bean.PoiOrSiteBean;

/**
 * 搜索结果在地图上：站点详情，或地点附近的站点与申请入口
 */
public interface SearchSiteMapContract {

    interface Presenter extends BasePresenter {
        void init(PoiOrSiteBean bean);

        void unlock();

        void destroy();
    }

    interface Model extends BaseModel {
        void fetchNearSites(double latitude, double longitude, BaseModel2.ResultCallback<NearSiteBean> callback);
    }

    interface View extends BaseView {
        void setApplyVisibility(int visibility);

        void setSiteInfo(NearSiteBean.Result result);

        void setSiteNumber(CharSequence text);

        void showSiteInfo();

        void clearTopContent();

        void setAddressInfo(PoiOrSiteBean bean);

        void showAddressInfo();
    }
}
