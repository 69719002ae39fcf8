/*
 * Contract for the "my" page: the presenter loads advertisement, user center and discovery data,
 * and the view shows each.
 */
package unnamed;

import java.util.List;

import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.DiscoveryBean;
import cn.bm.shareelbmcx.bean.UserCenterBean;

/**
 * function: 我的 协议接口
 */
public interface MyContract {
    interface View extends BaseView {
        void showDiscovery(List<DiscoveryBean.DiscoverInfo> mArrayList);

        void showAdvertisement(AdvertisementBean.Result result);

        void showUserCenter(UserCenterBean.Result result);
    }

    interface Presenter {
        void loadAdvertisement(String messageType);

        void loadUserCenter(String userId, String token);

        void loadDiscovery();

        /**
         * Ends the presenter's work when the screen goes away, so no later answer reaches the
         * view.
         */
        void destroy();
    }
}
