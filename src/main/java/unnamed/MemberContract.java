/*
 * Contract for the member center. The view receives VIP info, which may be null, and a non-null
 * list of growth tasks; the presenter loads both and claims a task's growth value by id.
 */
package unnamed;

import java.util.List;

import cn.bm.shareelbmcx.bean.VipDevelopmentBean;
import cn.bm.shareelbmcx.bean.VipInfoBean;

/**
 * function: 会员中心 协议接口
 */
public interface MemberContract {
    interface View2 extends BaseView {
        void onVipInfoLoaded(@Nullable VipInfoBean.VipInfo vipInfo);

        void onGrowthTasksLoaded(@NonNull List<? extends VipDevelopmentBean.DevelopmentInfo> developments);
    }

    interface Presenter {
        /**
         * 成长任务
         */
        void start();

        void loadVipInfo();

        /**
         * 领取成长任务的成长值
         */
        void openDevelopment(int id);
    }
}
