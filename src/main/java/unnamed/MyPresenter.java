/*
 * Fetches the page's advertisement, user-center and discovery data as three separate requests,
 * each run on an IO thread and observed on the main thread. Every subscription joins one
 * CompositeSubscription, so destroy cancels all pending requests at once and clears the view. Each
 * callback checks the view for null before using it. A failed server answer reaches the view as a
 * null result for advertisement and discovery, and as a message for the user center.
 */
package unnamed;

import android.content.Context;

import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.DiscoveryBean;
import cn.bm.shareelbmcx.bean.UserCenterBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的: 个人中心、活动中心与页内广告
 */
public class MyPresenter implements MyContract.Presenter {

    private MyContract.View view;
    private final Context context;
    /**
     * Holds every request started here so destroy can cancel them together; once unsubscribed, a
     * CompositeSubscription also cancels anything added to it later.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public MyPresenter(MyContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadAdvertisement(String messageType) {
        // Coordinates pass through number, so unreadable stored values are sent as null rather
        // than throwing.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.ResourceApi.class)
                .getAdvertisement(SharePrefs.getMobile(), SharePrefs.getSessionKey(), number(SharePrefs.getLat()), number(SharePrefs.getLng()), messageType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<AdvertisementBean>() {
                    @Override
                    public void onNext(AdvertisementBean bean) {
                        if (view != null) {
                            // A failed answer still reaches the view, as null in place of the
                            // result.
                            view.showAdvertisement(bean.isSuccess() ? bean.getResult() : null);
                        }
                    }
                }));
    }

    /**
     * Parses a stored coordinate, and null, empty or malformed text yields null. Example: "31.2"
     * gives 31.2 and "" gives null.
     */
    private static Double number(String value) {
        try {
            return Double.valueOf(value);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // 个人中心: userId 与 token 为本机账户与其会话
    @Override
    public void loadUserCenter(String userId, String token) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .userCenter(userId, token, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<UserCenterBean>() {
                    @Override
                    public void onNext(UserCenterBean bean) {
                        // The view is cleared by destroy, so an answer arriving after that is
                        // dropped.
                        if (view == null) {
                            return;
                        }
                        if (bean.isSuccess()) {
                            view.showUserCenter(bean.getResult());
                        } else {
                            view.showMsg(bean.getErrorMsg());
                        }
                    }
                }));
    }

    @Override
    public void loadDiscovery() {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.MemberApi.class)
                .discovery(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<DiscoveryBean>() {
                    @Override
                    public void onNext(DiscoveryBean bean) {
                        if (view != null) {
                            view.showDiscovery(bean.isSuccess() ? bean.getResult() : null);
                        }
                    }
                }));
    }

    @Override
    public void destroy() {
        // Drops the view and cancels every pending request; loads started after this are cancelled
        // at once.
        view = null;
        subscriptions.unsubscribe();
    }
}
