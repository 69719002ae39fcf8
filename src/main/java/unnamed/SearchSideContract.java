/*
 * Contract for a search: the Presenter takes a site string, the Model fetch returns a
 * SearchSideBean through a callback, and View2 shows its Result list.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.SearchSideBean;

import java.util.List;

public interface SearchSideContract {

    interface Presenter extends BasePresenter {
        void requestSides(String site);
    }

    interface Model extends BaseModel {
        void fetchSides(String siteName, String mobileNo, String xsimNumber, BaseModel2.ResultCallback<SearchSideBean> callback);
    }

    interface View2 extends BaseView {
        void showSides(List<SearchSideBean.Result> result);
    }
}
