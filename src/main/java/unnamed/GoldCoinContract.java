/*
 * Contract for the gold-coin page. The view shows sign-in records, account info and gold tasks,
 * and drives a watch-video button through separate pending, enabled, disabled, text and clickable
 * setters. The presenter loads data and tasks, signs in, plays videos and detaches the view.
 */
package unnamed;

import java.util.List;

import cn.bm.shareelbmcx.bean.GoldTasksBean;
import cn.bm.shareelbmcx.bean.UserAccountBean;
import cn.bm.shareelbmcx.bean.UserSignInRecordBean;

/**
 * function: 金币 协议接口
 */
public interface GoldCoinContract {
    interface View extends BaseView {
        void showSignInRecords(List<UserSignInRecordBean.Result> data);

        void setWatchVideoPendingStyle();

        void setWatchVideoText(String content);

        void setWatchVideoEnabledStyle();

        void setWatchVideoDisabledStyle();

        void setWatchVideoClickable(boolean clickAble);

        void showUserAccount(UserAccountBean.Result info);

        void showGoldTasks(GoldTasksBean.Result info);
    }

    interface Presenter {
        void loadData();

        /**
         * 签到; doubled 为 1 时把今日签到的金币翻倍
         */
        void signIn(int type, int doubled);

        /**
         * 看视频: 1 首页红包视频, 2 签到翻倍
         */
        void watchVideo(int type);

        void loadGoldTasks(int homeType, int rideType);

        void detachView();
    }
}
