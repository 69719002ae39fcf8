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

public class InvitePresenter extends BasePresenter implements InviteContract.Model {

    @Override
    public void fetchInvite(String token, String versionName, ResultCallback<MyInviteBean> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.InviteApi.class)
                .getMyInvite(token, versionName, SharePrefs.getLat(), SharePrefs.getLng())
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
    public void withdrawInvite(String token, String versionName, ResultCallback<Alipay> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.InviteApi.class)
                .getInviteAlipay(token, versionName, SharePrefs.getLat(), SharePrefs.getLng())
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
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.InviteApi.class)
                .getShareStatistics(usr, inviteCode, versionName, SharePrefs.getLat(), SharePrefs.getLng())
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
