/*
 * Loads coupons and advertisements for a coupon view through a CouponRepository model and passes
 * each outcome to the view. Each load sends the values from SharePrefs.getMobile() and
 * getSessionKey() and reacts in an anonymous callback. Advertisement requests also send the stored
 * latitude and longitude, converted to doubles.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.CouponBean;

public class AdvertisementPresenter extends BasePresenter2<CouponContract.CouponView> implements CouponContract.CouponPresenter {

    /**
     * Built with the presenter; start2 hands off to its unsubscribe.
     */
    CouponContract.CouponModel model = new CouponRepository();

    public AdvertisementPresenter(CouponContract.CouponView view) {
        super(view);
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }

    @Override
    public void loadCoupons() {
        model.fetchCoupon(SharePrefs.getMobile(), SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<CouponBean>() {
            @Override
            public void onResult(CouponBean bean) {
                // showEmptyState runs on every coupon result, success or not, before showCoupon or
                // the error message.
                view.showEmptyState();
                if (bean.isSuccess()) {
                    view.showCoupon(bean);
                } else {
                    view.showMessage(bean.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void loadAdvertisements(String messageType) {
        // The stored lat and lng texts are parsed here, so text that is not a number makes
        // parseDouble throw before any request is made.
        model.fetchAdvertisement(SharePrefs.getMobile(),
                SharePrefs.getSessionKey(),
                Double.valueOf(Double.parseDouble(SharePrefs.getLat())),
                Double.valueOf(Double.parseDouble(SharePrefs.getLng())),
                messageType,
                new BaseModel2.ResultCallback<AdvertisementBean>() {
                    @Override
                    public void onResult(AdvertisementBean bean) {
                        // Only a successful response with a non-empty materials list shows true. A
                        // failed response, a null or empty list, or the error lambda all call
                        // showAdvertisements(false, null).
                        if (bean.isSuccess()) {
                            if (bean.getResult().materials != null && bean.getResult().materials.size() > 0) {
                                view.showAdvertisements(true, bean.getResult().materials);
                            } else {
                                view.showAdvertisements(false, null);
                            }
                        } else {
                            view.showAdvertisements(false, null);
                        }
                    }
                }, e -> view.showAdvertisements(false, null));
    }
}
