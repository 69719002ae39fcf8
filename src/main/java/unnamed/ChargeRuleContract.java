/*
 * Contract for a screen that loads a rule object and a paged trip list. The Presenter drives
 * requests and refresh, and the Model fetches answer only through result callbacks. View2 shows
 * the rule, binds a MyTripAdapter and toggles the empty and progress states.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.ChargeRuleNewBean;
import cn.bm.shareelbmcx.bean.MyTripBean;
import cn.bm.shareelbmcx.ui.adapter.MyTripAdapter;

public interface ChargeRuleContract {

    interface Presenter extends BasePresenter {
        void requestRule(String xsimNumber, boolean first, boolean isRefresh);
        void refresh();
        void release();

    }

    interface Model extends BaseModel {
        void fetchRule(String mobileNo, String sessionKey, BaseModel2.ResultCallback<ChargeRuleNewBean> callback);
        /**
         * The page is passed as a String, so a numeric page counter must be converted before this
         * call.
         */
        void fetchTrip(String mobileNo, String page, String sessionKey, BaseModel2.ResultCallback<MyTripBean> callback);
    }

    interface View2 extends BaseView {
        void showRule(ChargeRuleNewBean.Result result);
        void finishRefresh();
        void bindAdapter(MyTripAdapter adapter);
        void showEmpty(boolean show);
        void showProgress(boolean show);
    }
}
