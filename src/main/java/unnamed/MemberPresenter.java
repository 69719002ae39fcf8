/*
 * Loads VIP info and growth tasks and claims a task's growth value through MemberApi. Each request
 * carries the stored mobile, session key and location, runs on the IO scheduler and reports on the
 * main thread. A successful claim reloads both tasks and VIP info, so the view shows the new
 * growth value.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BaseRespNew;
import cn.bm.shareelbmcx.bean.VipDevelopmentBean;
import cn.bm.shareelbmcx.bean.VipInfoBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会员中心: 会员等级与成长值、成长任务及其领取
 */
public class MemberPresenter implements MemberContract.Presenter {

    private final MemberContract.View2 view;

    public MemberPresenter(MemberContract.View2 view) {
        this.view = view;
    }

    /**
     * retrofit.create builds a new service proxy on every call.
     */
    private ApiService.MemberApi api() {
        return ApiClient.getInstance().retrofit.create(ApiService.MemberApi.class);
    }

    @Override
    public void start() {
        api().developments(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<VipDevelopmentBean>() {
                    @Override
                    public void onNext(VipDevelopmentBean bean) {
                        // A failed task response shows nothing; the other two requests show the
                        // server message.
                        if (bean.isSuccess()) {
                            view.onGrowthTasksLoaded(bean.getResult());
                        }
                    }
                });
    }

    @Override
    public void loadVipInfo() {
        api().vipInfo(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<VipInfoBean>() {
                    @Override
                    public void onNext(VipInfoBean bean) {
                        if (bean.isSuccess()) {
                            view.onVipInfoLoaded(bean.getResult());
                        } else {
                            view.showMsg(bean.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void openDevelopment(int id) {
        api().receiveDevelopment(SharePrefs.getMobile(), SharePrefs.getSessionKey(), id, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseRespNew>() {
                    @Override
                    public void onNext(BaseRespNew bean) {
                        if (bean.isSuccess()) {
                            // The two reloads are independent requests, so their results may
                            // arrive in either order.
                            start();
                            loadVipInfo();
                        } else {
                            view.showMsg(bean.getErrorMsg());
                        }
                    }
                });
    }
}
