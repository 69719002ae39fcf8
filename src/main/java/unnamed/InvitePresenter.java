/*
 * Backs the invite screens with three InviteApi requests. Each sends the current SharePrefs
 * coordinates, runs on the io scheduler and returns its bean to the callback on the main thread.
 * Each subscription joins the inherited collection. No state is kept between calls, so the methods
 * can be called in any order.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.Alipay;
import cn.bm.shareelbmcx.bean.MyInviteBean;
import cn.bm.shareelbmcx.bean.ShareStatisticsBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Func.邀请
 */

public class InvitePresenter extends BaseModel2 implements InviteContract.InviteModel {

    @Override
    public void fetchInvite(String mobile, String sessionKey, ResultCallback<MyInviteBean> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.InviteApi.class)
                .inviteInfo(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<MyInviteBean>() {
                    @Override
                    public void onNext(MyInviteBean result) {
                        callback.onResult(result);
                    }
                }));
    }

    @Override
    public void withdrawInvite(String mobile, String sessionKey, ResultCallback<Alipay> callback) {
        // The withdraw action calls inviteRegisterUrl, and its reply is typed as Alipay, so the
        // callback gets that bean rather than a result type of its own.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.InviteApi.class)
                .inviteRegisterUrl(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<Alipay>() {
                    @Override
                    public void onNext(Alipay result) {
                        callback.onResult(result);
                    }
                }));
    }

    @Override
    public void fetchShareStatistics(String usr, String inviteCode, String versionName, ResultCallback<ShareStatisticsBean> callback) {
        // This request identifies the user by usr and inviteCode instead of a mobile and session
        // key, and it also sends versionName.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.InviteApi.class)
                .shareStatistics(usr, inviteCode, versionName, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<ShareStatisticsBean>() {
                    @Override
                    public void onNext(ShareStatisticsBean result) {
                        callback.onResult(result);
                    }
                }));
    }
}
