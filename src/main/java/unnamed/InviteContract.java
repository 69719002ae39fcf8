/*
 * Invitation contract: InvitePresenter loads share statistics, invite records and share content,
 * and InviteView shows statistics, messages, details or an empty state. InviteModel returns
 * ShareStatisticsBean, Alipay and MyInviteBean replies through result callbacks only.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.Alipay;
import cn.bm.shareelbmcx.bean.MyInviteBean;
import cn.bm.shareelbmcx.bean.ShareStatisticsBean;

/**
 * function: 邀请 协议接口
 */
public interface InviteContract {
    interface InviteView extends BaseView {
        void showInviteEmpty();

        void showStatistics(ShareStatisticsBean.Result mShareStatistics);

        void showInviteMessage(String title);

        void showInviteDetail(String title, String msg2, String httpPath);

        void hideInvite();
    }

    interface InvitePresenter extends BasePresenter {
        void shareInvite(String id);

        void loadStatistics();

        void loadInviteRecords(int limit);

        void loadShare();
    }

    interface InviteModel extends BaseModel {
        /**
         * Unlike withdrawInvite and fetchInvite, this fetch is keyed by userId, hashcode and
         * clientId instead of mobile and sessionKey.
         */
        void fetchShareStatistics(String userId, String hashcode, String clientId, BaseModel2.ResultCallback<ShareStatisticsBean> resultCallback);

        void withdrawInvite(String mobile, String sessionKey, BaseModel2.ResultCallback<Alipay> resultCallback);

        void fetchInvite(String mobile, String sessionKey, BaseModel2.ResultCallback<MyInviteBean> resultCallback);
    }
}
