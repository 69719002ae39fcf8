/*
 * Runs the gold coin page: account balance, sign-in, task list and reward videos. Requests share
 * one CompositeSubscription, and their results skip the view once detachView has set it to null.
 * watchVideo loads a reward video through the ad SDK. A verified reward calls reward(), which
 * either repeats sign-in with doubling for type 2 or claims the video reward and reloads the
 * balance and tasks; closing the video reloads the tasks.
 */
package cn.bm.shareelbmcx.contract.presenter;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import cn.bm.shareelbmcx.app.AdManager;
import cn.bm.shareelbmcx.bean.BaseRespNew;
import cn.bm.shareelbmcx.bean.GoldTasksBean;
import cn.bm.shareelbmcx.bean.UserAccountBean;
import cn.bm.shareelbmcx.bean.UserSignInRecordBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import unnamed.ApiClient;
import unnamed.ApiService;
import unnamed.GoldCoinContract;
import unnamed.SharePrefs;

/**
 * 金币首页: 金币余额、签到、金币任务与激励视频
 */
public class GoldCoinPresenter implements GoldCoinContract.Presenter {

    /**
     * Ad slot id used for every reward video request.
     */
    private static final String VIDEO_CODE_ID = "YOUR_REWARD_VIDEO_CODE_ID";

    private GoldCoinContract.View view;
    /**
     * Must be an Activity, because watchVideo casts it to show the loaded video.
     */
    private final Context context;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public GoldCoinPresenter(GoldCoinContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    private ApiService.MemberApi api() {
        return ApiClient.getInstance().retrofit.create(ApiService.MemberApi.class);
    }

    @Override
    public void loadData() {
        subscriptions.add(api().userAccount(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<UserAccountBean>() {
                    @Override
                    public void onNext(UserAccountBean bean) {
                        if (view != null && bean.isSuccess()) {
                            view.showUserAccount(bean.getResult());
                        }
                    }
                }));
    }

    @Override
    public void signIn(int type, int doubled) {
        // type and doubled are sent as given; reward() uses signIn(1, 1) for the doubled sign-in.
        subscriptions.add(api().signIn(SharePrefs.getMobile(), SharePrefs.getSessionKey(), type, doubled, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<UserSignInRecordBean>() {
                    @Override
                    public void onNext(UserSignInRecordBean bean) {
                        if (view == null) {
                            return;
                        }
                        if (bean.isSuccess()) {
                            view.showSignInRecords(bean.getResult());
                            // A successful sign-in changes the balance, so the account is reloaded
                            // right after the records are shown.
                            loadData();
                        } else {
                            view.showMsg(bean.getErrorMsg());
                        }
                    }
                }));
    }

    @Override
    public void watchVideo(final int type) {
        // Only type 1 changes the watch button; it is disabled and relabelled while the video
        // loads.
        if (type == 1) {
            view.setWatchVideoPendingStyle();
            view.setWatchVideoText("视频加载中");
            view.setWatchVideoClickable(false);
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(VIDEO_CODE_ID).setSupportDeepLink(true).build();
        AdManager.get().createAdNative(context).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The ad SDK can answer after detachView, so a null view ends the handler.
                if (view == null) {
                    return;
                }
                // On a load error, type 1 gets its button back in the enabled state with its
                // normal label.
                if (type == 1) {
                    view.setWatchVideoEnabledStyle();
                    view.setWatchVideoText("立即观看");
                    view.setWatchVideoClickable(true);
                }
                view.showMsg("暂无视频，请稍后再试");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // An unverified reward grants nothing; the tasks still reload when the
                        // video closes.
                        if (rewardVerify) {
                            reward(type);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // Runs whether or not the reward was verified; loadGoldTasks checks the
                        // view itself before showing anything.
                        loadGoldTasks(0, 0);
                    }
                });
                // Throws ClassCastException if the presenter was built with a non-Activity
                // context.
                ad.showRewardVideoAd((Activity) context);
            }
        });
    }

    // 看完视频: 签到翻倍, 或领取红包视频的金币
    private void reward(int type) {
        // Type 2 never calls the video reward endpoint; the doubled sign-in is the reward.
        if (type == 2) {
            signIn(1, 1);
            return;
        }
        // The reply's content is not inspected: any delivered response reloads both the balance
        // and the task list.
        subscriptions.add(api().videoReward(SharePrefs.getMobile(), SharePrefs.getSessionKey(), type, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseRespNew>() {
                    @Override
                    public void onNext(BaseRespNew bean) {
                        if (view != null) {
                            loadData();
                            loadGoldTasks(0, 0);
                        }
                    }
                }));
    }

    // 0, 0: 首页与骑行的任务都取
    @Override
    public void loadGoldTasks(int homeType, int rideType) {
        subscriptions.add(api().goldTasks(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<GoldTasksBean>() {
                    @Override
                    public void onNext(GoldTasksBean bean) {
                        if (view != null && bean.isSuccess()) {
                            view.showGoldTasks(bean.getResult());
                        }
                    }
                }));
    }

    @Override
    public void detachView() {
        // The view is dropped first; after unsubscribe, any request added later is unsubscribed at
        // once.
        view = null;
        subscriptions.unsubscribe();
    }
}
