/*
 * Contract for the forced return screen. The presenter queries return info, or returns the bike
 * with a device function and remark, for a bike, order, location, block and lock password; the
 * view shows the fee.
 */
package unnamed;

import cn.bm.shareelbmcx.app.DeviceFunction;
import cn.bm.shareelbmcx.bean.StickOrderInfoBean;

/**
 * function: 强制还车 协议接口
 */
public interface ForcedReturnContract {

    interface ForcedReturnView extends BaseView {
        // 显示强制还车的费用
        void showReturnInfo(StickOrderInfoBean.Result result);
    }

    interface ForcedReturnPresenter extends BasePresenter {
        void giveBackBike(String bikeNo, String orderNo, String lat, String lng, String blockNo, String lockPwd, DeviceFunction blFunction, String remark);

        void queryBackCarInfo(String bikeNo, String orderNo, String lat, String lng, String blockNo, String lockPwd);
    }
}
