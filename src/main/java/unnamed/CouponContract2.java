/*
 * Minimal contract: a Presenter refresh, one Model fetch that returns MyCouponBean through a
 * callback, and a View2 that only binds a CouponAdapter2.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.MyCouponBean;
import cn.bm.shareelbmcx.ui.adapter.CouponAdapter2;

public interface CouponContract2 {

    interface Presenter extends BasePresenter {
        void refresh();
    }

    interface Model extends BaseModel {
        void fetchCoupons(String mobileNo, String sessionKey, BaseModel2.ResultCallback<MyCouponBean> callback);
    }

    interface View2 extends BaseView {
        void bindAdapter(CouponAdapter2 adapter);
    }
}
