/*
 * Contract for update checks. The Model either fetches an UpDataBean or answers a Boolean through
 * a callback for a given version string. View2 shows the update with an autoUpdate flag, or shows
 * a service phone.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.UpDataBean;

public interface UpdateContract {

    interface Presenter extends BasePresenter {
        void requestUpdate(String mobileNo);
        void refresh();
    }

    interface Model extends BaseModel {
        void fetchUpdate(String mobileNo, String sessionKey, BaseModel2.ResultCallback<UpDataBean> callback);
        void checkUpdate(String version, BaseModel2.ResultCallback<Boolean> callback);
    }

    interface View2 extends BaseView {
        void showUpdate(boolean autoUpdate, UpDataBean.Result result);
        void showServicePhone();
    }
}
