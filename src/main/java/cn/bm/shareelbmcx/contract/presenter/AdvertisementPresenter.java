/*
 * Fetches the splash ad for one fixed ad position through the repository and tells the view
 * whether to show it. reportAdEvent only records an analytics event. detachView drops the view and
 * unsubscribes the model, and both request callbacks check for a null view, so a late result is
 * ignored.
 */
package cn.bm.shareelbmcx.contract.presenter;

import android.content.Context;

import cn.bm.shareelbmcx.bean.AdvertisementBean;
import unnamed.AdvertisementContract;
import unnamed.Analytics;
import unnamed.BikeRepositoryImpl;
import unnamed.MapContract;
import unnamed.SharePrefs;

/**
 * 热启动开屏广告: 取服务器的广告素材, 没有时交给三方广告
 */
public class AdvertisementPresenter implements AdvertisementContract.Presenter {
    /** 开屏广告位 */
    private static final String SPLASH_POSITION = "26";
    private Context context;
    private AdvertisementContract.View view;
    private MapContract.MapModel model;

    public AdvertisementPresenter(Context context, AdvertisementContract.View view) {
        this.context = context;
        this.view = view;
        this.model = new BikeRepositoryImpl();
    }

    @Override
    public void requestAdvertisement() {
        view.showLoading();
        // Stored coordinates go through parse(), so a non-numeric stored value is sent as 0.0.
        model.fetchMapAdvertisement(SharePrefs.getMobile(), SharePrefs.getSessionKey(), parse(SharePrefs.getLat()),
                parse(SharePrefs.getLng()), SPLASH_POSITION, result -> {
                    if (view == null) {
                        return;
                    }
                    view.hideLoading();
                    // A failed reply or an absent result both become null, and
                    // showAdvertisement(false, null) follows.
                    AdvertisementBean.Result data = result.isSuccess() ? result.getResult() : null;
                    view.showAdvertisement(data != null, data);
                }, e -> {
                    if (view != null) {
                        view.hideLoading();
                        // A request error gives the view the same "no ad" outcome as an empty
                        // reply.
                        view.showAdvertisement(false, null);
                    }
                });
    }

    /**
     * 广告的点击等事件计入统计
     */
    @Override
    public void reportAdEvent(String type, String userId, String position) {
        // The event name joins the position and type, e.g. position "26" with type "show" gives
        // "ad_26_show".
        Analytics.onEvent(context, "ad_" + position + "_" + type);
    }

    @Override
    public void detachView() {
        view = null;
        model.unsubscribe();
    }

    private static Double parse(String value) {
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
