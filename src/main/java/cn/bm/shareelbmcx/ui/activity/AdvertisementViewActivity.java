/*
 * Runs the app's launch screen, which shows either the app's own image ad, an ad from the splash
 * SDK, or a default picture, and then closes itself. initData sets the default picture and wires
 * the skip and picture clicks; the first onResume creates a presenter and requests ad data when
 * the network is available. The presenter answers through showAdvertisement, which picks a branch.
 * An image material starts a three-second countdown with a skip control. No materials load the SDK
 * splash ad. Anything else shows the default picture for about one second. The countdown runs on a
 * single-thread executor that posts the remaining seconds to mHandler, which closes the screen
 * when zero arrives.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.AdManager;
import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.contract.presenter.AdvertisementPresenter;
import cn.bm.shareelbmcx.util.BitmapUtils;
import cn.bm.shareelbmcx.util.DateUtil;
import cn.bm.shareelbmcx.util.ScreenUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AccountUtils;
import unnamed.CommonUtils;
import unnamed.AdvertisementContract;
import unnamed.Analytics;
import unnamed.Callback;
import unnamed.ImageLoader;
import unnamed.LogUtil;
import unnamed.ToastUtil;
import unnamed.NonNull2;

/**
 * 穿山甲广告Activity
 */

public class AdvertisementViewActivity extends BaseAct<AdvertisementContract.Presenter> implements AdvertisementContract.View {
    private static final String TAG = "HotAdActivity";
    private static final String SOURCE_ID = "8814";
    private static final String MATERIAL_TYPE_IMAGE = "IMAGE";
    /**
     * 开屏广告加载超时时间（毫秒）
     */
    private static final int SPLASH_TIMEOUT_MS = 3000;

    private static final int MIN_COUNTDOWN = 1;
    private static final int COUNTDOWN_SECONDS = 3; // 广告倒计时 3秒
    @BindView(R.id.root_fl)
    FrameLayout rootFl;
    @BindView(R.id.start_pic)
    ImageView startPic;
    /** 跳过 */
    @BindView(R.id.jump_ad)
    LinearLayout jumpAd;
    @BindView(R.id.jump_time)
    TextView jumpTime;
    /** logo以及容器 */
    @BindView(R.id.ll_threed_ad)
    LinearLayout llThreedAd;
    /** 开屏容器 */
    @BindView(R.id.ll_ad_content)
    FrameLayout mSplashContainer;
    /** logo（版权） */
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    /**
     * Holds the running countdown executor, or null once it has been stopped. The handler,
     * stopExecutor and onDestroy all shut it down and reset it to null.
     */
    private ScheduledExecutorService mService = null;
    private String redirectUrl = "";  // 广告跳转
    private String redirectInnerUrl = "";  // 广告跳转内部
    /**
     * Set to true while the screen is resumed and cleared in onPause. This lets setForceGoMain
     * tell whether an SDK skip happened while the screen was visible (finish at once) or in the
     * background (finish on the next onResume).
     */
    private boolean isForceGoMain = false;
    /**
     * Set when the ad picture is clicked, so that when the countdown reaches zero it does not
     * close the screen a second time.
     */
    private boolean mCanJump = false;
    /**
     * True only while the app's own image ad is shown. It enables the skip control and the
     * per-second countdown label.
     */
    private boolean isAdEnable = false;  // 是否允许
    private TTAdNative mTTAdNative;
    private boolean mIsExpress = false; //是否请求模板广告
    private String mCodeId = "YOUR_SPLASH_CODE_ID";
    private boolean mIsLoaded;
    private Intent webIntent;//广告跳转H5
    /**
     * Goes false once the SDK splash ad has been requested. Any later onResume then finishes the
     * screen instead of starting over.
     */
    boolean first = true;
    /**
     * Makes the ad-shown event be reported only once, even if onAdShow fires again.
     */
    boolean firstCount = true;
    /** 图片工具类 */
    private BitmapUtils imageUtils;
    /**
     * Kept so that onDestroy can recycle the decoded default picture.
     */
    private Bitmap bitmap = null;
    /**
     * Receives the remaining seconds from CountTimer on the main thread. With the own ad, it shows
     * values above zero as "Ns". At zero it closes the screen unless the ad was clicked, then
     * stops the executor. Without the own ad, only zero matters, and it closes the screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int m = (Integer) msg.obj;
            if (isAdEnable) {
                if (m > 0) {
                    jumpTime.setText(m + "s");
                } else {
                    if (mService != null) {
                        if (!mCanJump) {
                            closeSplash();
                        }
                        mService.shutdownNow();
                        mService = null;
                    }
                    jumpTime.setText("0s");
                }
            } else {
                if (m == 0 && mService != null) {
                    closeSplash();
                    mService.shutdownNow();
                    mService = null;
                }
            }
        }
    };

    /** 启动页加载倒计时/广告 */
    private void onShow() {
        // The first call requests the SDK splash ad. Any later call just finishes the screen.
        if (first) {
            first = false;
            loadSplashAd();
        } else {
            finishAct();
        }
    }
    /** 获取数据.倒计时 */
    private void startAppTime() {
        // Without a network or a presenter, the screen closes at once instead of waiting for ad
        // data.
        boolean isNetworkAll = CommonUtils.isNetworkAvailable(this);
        if (isNetworkAll) {
            if (presenter != null) {
                presenter.requestAdvertisement();
            } else {
                closeSplash();
            }
        } else {
            closeSplash();
        }

    }
    /** 跳过 */
    private void onJumpTimeClick(Object o) throws Exception {
        // Skipping only works during the own image ad. Pending handler messages are removed first,
        // so a queued zero cannot close the screen a second time.
        if (isAdEnable) {
            Analytics.onEvent(this, "Count_down");
            stopExecutor();
            closeSplash();
        }
    }
    /** 点击广告图 */
    private void onPicClick(Object o) throws Exception {
        // Clicks do nothing when there is no redirect URL. Otherwise BridgeWebAct opens with
        // "data" set to "Launch" and the URL, and the launch screen finishes.
        if (!TextUtils.isEmpty(redirectUrl)) {
            mCanJump = true;
            webIntent = new Intent(this, BridgeWebAct.class);
            webIntent.putExtra("data", "Launch");
            webIntent.putExtra("URL", redirectUrl);
            startActivity(webIntent);
            finishAct();
        }
    }

    /** 加载开屏广告 */
    private void loadSplashAd() {
        //开屏的广告位
        AdSlot adSlot = null;
        // The requested ad area leaves 104 dp at the bottom for the logo strip. The non-express
        // branch converts that with dp2px, so on a 1920-pixel-high screen where dp2px gives 312,
        // the requested height is 1608.
        if (mIsExpress) {
            //模板广告需要传入期望广告view的宽、高
            float expressViewWidth = ScreenUtils.getScreenWidth(this,true);
            float expressViewHeight =ScreenUtils.getScreenHeight(this,true) - 104;  //减去底部高度
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            int screenWidth = ScreenUtils.getScreenWidth(this,false);
            int screenHeight = ScreenUtils.getScreenHeight(this,false)- ScreenUtils.dp2px(this,104);
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(screenWidth, screenHeight)
                    .build();
        }

        // SPLASH_TIMEOUT_MS is the timeout for the load. An error or a timeout closes the screen
        // rather than leaving it waiting.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Callback
            @Override
            public void onError(int code, String message) {
                LogUtil.log(String.valueOf(message));
                closeSplash();
            }

            @Callback
            @Override
            public void onTimeout() {
                closeSplash();
            }

            @Callback
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtil.log("开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                ivLogo.setVisibility(View.VISIBLE);
                View view = ad.getSplashView();
                // The SDK view is attached only when the container exists and the activity is not
                // finishing. Otherwise the screen closes.
                if (view != null && mSplashContainer != null && !isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到容器中
                    mSplashContainer.addView(view);
                } else {
                    closeSplash();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtil.log("onAdClicked");
                        // A click event is reported every time the SDK reports a click. The show
                        // event below is reported once, guarded by firstCount.
                        presenter.reportAdEvent("2", AccountUtils.getAccountId(), "26");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtil.log("onAdShow");
                        // Once the SDK ad is visible, the own picture and the skip control are
                        // hidden so they do not cover it.
                        startPic.setVisibility(View.GONE);
                        jumpAd.setVisibility(View.GONE);
                        ivLogo.setVisibility(View.VISIBLE);
                        if (firstCount) {
                            firstCount = false;
                            presenter.reportAdEvent("1", AccountUtils.getAccountId(), "26");
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtil.log("onAdSkip");
                        // A skip finishes the screen right away if it is resumed, or on the next
                        // onResume if it is not.
                        setForceGoMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtil.log("onAdTimeOver");
                        closeSplash();
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    // 监听应用下载
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Limits the "下载中..." toast to the first progress callback, while the
                        // other download states toast every time.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                ToastUtil.show("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            ToastUtil.show("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            ToastUtil.show("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            ToastUtil.show("下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            ToastUtil.show("安装完成...");
                        }
                    });
                }

            }
        }, SPLASH_TIMEOUT_MS);
    }
    /** 是否允许跳转 */
    private void setForceGoMain() {
        // A repeat call, or a call while resumed, finishes the screen. The first call while paused
        // only arms the flag for onResume.
        if (isForceGoMain) {
            finishAct();
        } else {
            isForceGoMain = true;
        }
    }

    /** 关闭启动页 */
    private void closeSplash() {
        finishAct();
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_advertisement_view);
    }

    /** 开启短计时 */
    public void startOnceExecutor() {
        // A one-second countdown: CountTimer(1) posts 1 and then 0 one second apart, and the zero
        // makes the handler close the screen.
        this.mService = new ScheduledThreadPoolExecutor(1);
        CountTimer cutTimer = this.new CountTimer(MIN_COUNTDOWN);
        this.mService.execute(cutTimer);
    }

    /** 关闭定时器 */
    public void stopExecutor() {
        if (mHandler != null) {
            // Clearing the queue first discards already posted seconds. shutdownNow then
            // interrupts the task's sleep, which ends its loop.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mService != null) {
            mService.shutdownNow();
            mService = null;
        }
    }

    /** 倒计时任务 */
    class CountTimer extends TimerTask {
        public int seconds;
        public CountTimer(int seconds) {
            this.seconds = seconds;
        }
        @Override
        public void run() {
            // Posts the current value, sleeps one second and counts down until the value drops
            // below zero. Starting at 3, it posts 3, 2, 1, 0. An interrupt from shutdownNow breaks
            // out of the loop.
            while (this.seconds <= COUNTDOWN_SECONDS && this.seconds >= 0) {
                if (mHandler != null) {
                    try {
                        Message msg = mHandler.obtainMessage();
                        msg.obj = this.seconds;
                        mHandler.sendMessage(msg);
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        break;
                    }
                    --this.seconds;
                }
            }

        }
    }

    /**开启长计时 */
    public void startLongExecutor() {
        this.mService = new ScheduledThreadPoolExecutor(1);
        // The three-second countdown for the own image ad. The label shows 3s, 2s and 1s before
        // zero closes the screen.
        CountTimer cutTimer = this.new CountTimer(COUNTDOWN_SECONDS);
        this.mService.execute(cutTimer);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void showAdvertisement(boolean adEnable, AdvertisementBean.Result data) {
        startPic.setVisibility(View.VISIBLE);
        llThreedAd.setVisibility(View.GONE);
        // An id together with an image material as the first entry starts the own ad. An id with
        // an empty material list defers to the SDK ad. No data, or a non-image first material,
        // shows the default picture for the short countdown.
        if (data != null && !TextUtils.isEmpty(data.id)) {
            //有数据展示图片
            if (data.materials != null && data.materials.size() > 0) {
                AdvertisementBean.Material message = data.materials.get(0);
                if (message != null && MATERIAL_TYPE_IMAGE.equals(message.type)) {
                    //参数页面标记
                    MobclickAgent.onPageStart("ScreenADActivity");
                    if (!isFinishing() && !isDestroyed()) {
                        ImageLoader.loadImage(startPic,message.content, R.mipmap.bg_launch_new);
                    }
                    jumpAd.setVisibility(View.VISIBLE);
                    isAdEnable = true;
                    redirectUrl = data.redirectUrl;
                    redirectInnerUrl = data.redirectInnerUrl;
                    this.startLongExecutor();
                } else {
                    bitmap = imageUtils.decodeResource(this, R.mipmap.bg_launch_new);
                    startPic.setImageBitmap(bitmap);
                    isAdEnable = false;
                    jumpAd.setVisibility(View.GONE);
                    this.startOnceExecutor();
                }
            } else {
                //无素材，加载三方广告
                llThreedAd.setVisibility(View.VISIBLE);
                // The SDK logo stays invisible until the SDK ad has actually loaded.
                ivLogo.setVisibility(View.INVISIBLE);//默认关闭穿山甲三方logo
                onShow();
            }
        } else {
            bitmap = imageUtils.decodeResource(this, R.mipmap.bg_launch_new);
            startPic.setImageBitmap(bitmap);
            isAdEnable = false;
            jumpAd.setVisibility(View.GONE);
            this.startOnceExecutor();
        }
    }
    @Override
    protected void onDestroy() {
        // The decoded bitmap is recycled and the executor stopped after super.onDestroy.
        // shutdownNow interrupts any countdown that is still sleeping.
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        mHandler = null;
        if (mService != null) {
            mService.shutdownNow();
            mService = null;
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home presses are consumed by returning true, so these keys cannot end the
        // launch screen early.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForceGoMain = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new presenter is created on every resume, and startAppTime uses it on the first pass.
        presenter = new AdvertisementPresenter(this, this);
        // After the SDK ad has been requested, coming back to the screen ends it. Otherwise the
        // first resume arms isForceGoMain and starts the ad request.
        if (!first) {
            finishAct();
        } else {
            if (isForceGoMain) {
                setForceGoMain();
            } else {
                isForceGoMain = true;
                startAppTime();
            }
        }
    }

    @Override
    protected void initData(@NonNull2 Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        imageUtils = new BitmapUtils();
        // The ad native object is created here, because loadSplashAd uses it and runs only after
        // ad data has arrived.
        mTTAdNative = AdManager.get().createAdNative(this);
        bitmap = imageUtils.decodeResource(this, R.mipmap.bg_launch_new);
        startPic.setImageBitmap(bitmap);
        // Both clicks are throttled to one per second and end with the lifecycle. This keeps
        // repeated taps from opening the web page twice or closing the screen twice.
        RxView.clicks(jumpAd)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(this::onJumpTimeClick);

        RxView.clicks(startPic)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(this::onPicClick);
    }

    @Override
    protected void initViews() {

    }

}
