/*
 * Runs a phone-number login screen: the user types a number, asks for a text or voice code, then
 * submits number, code and current location through the presenter. An AMap location client started
 * in initData keeps latitude and longitude current, and the login click will not submit until a
 * positive latitude has arrived. When setBannerVisible(true) is called, a 60-second countdown runs
 * on a daemon Timer thread and posts each remaining second to messageHandler, which updates the
 * code button on the main thread and re-enables it at zero. setMapVisible(true) posts a LoginEvent
 * and closes the screen; most other MapView2 callbacks are empty.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.DeviceFunction;
import cn.bm.shareelbmcx.app.MapFunction;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.BannerBean;
import cn.bm.shareelbmcx.bean.ElectricFenceBean;
import cn.bm.shareelbmcx.bean.FaultTypeBean;
import cn.bm.shareelbmcx.bean.HomePageBean;
import cn.bm.shareelbmcx.bean.MapIconBean;
import cn.bm.shareelbmcx.bean.MyCouponBean;
import cn.bm.shareelbmcx.bean.RentInfoBean;
import cn.bm.shareelbmcx.bean.SiteDeviceBean;
import cn.bm.shareelbmcx.bean.TopSiteBean;
import cn.bm.shareelbmcx.bean.UpDataBean;
import cn.bm.shareelbmcx.bean.UserCenterBean;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.WalkRouteResult;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import unnamed.BikeUnlockPresenter;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.LoginEvent;
import unnamed.MapContract;

/**
 * Acts both as the presenter's view and as the location listener, so results from each arrive as
 * method calls on this activity.
 */
public class LoginAct extends BaseAct<MapContract.MapPresenter> implements MapContract.MapView2, AMapLocationListener {

    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.input_phone)
    EditText inputPhone;
    @Bind(R.id.input_code)
    EditText inputCode;
    @Bind(R.id.get_code)
    TextView getCode;
    /**
     * A new Timer is created by each startCountdown. It is cancelled and nulled when the count
     * reaches zero or the activity is destroyed.
     */
    private Timer timer;
    @Bind(R.id.login_click)
    TextView login;
    @Bind(R.id.clase_tv)
    TextView serviceClause;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Both stay 0.0 until the first successful fix; the login click treats latitude > 0 as
     * "location known".
     */
    private double latitude, longitude;

    @Bind(R.id.voice_code)
    TextView voiceCode;
    @Bind(R.id.login_page)
    ImageView login_page;

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        title.setText("登录");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAct();
            }
        });
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // pop_login must supply every id bound by LoginAct$$ViewBinder, whose lookups fail on a
        // missing id.
        setContentView(R.layout.pop_login);

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (MyApp.analyticsEnabled) {
            MobclickAgent.onEvent(this, "Login_page");
        }
        // The presenter is created before any subscription below is set up, because each click
        // handler calls into it.
        presenter = new BikeUnlockPresenter(this, this);
        // Location is started here so onLocationChanged can fill latitude and longitude before the
        // login click checks them.
        initLocation();
        // throttleFirst lets only the first tap in each 500 ms window through, so a double tap
        // sends one request. bindToLifecycle ends the subscription with the activity.
        RxView.clicks(getCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    if (CommonUtils.isNetworkAvailable(LoginAct.this)) {
                        // At least 11 characters are required because indexes 2, 4, 7 and 10 are
                        // read. For 13812345678 the picked characters are 8, 2, 5, 8, giving
                        // 8258ANDROID, which is passed to CommonUtils.sign.
                        if (inputPhone.getText().toString().length() > 10) {
                            String apssign = "" + inputPhone.getText().toString().charAt(2) + inputPhone.getText().toString().charAt(4) + inputPhone.getText
                                    ().toString().charAt(7) + inputPhone.getText().toString().charAt(10) + "ANDROID";

                            presenter.loadDevice(inputPhone.getText().toString(), CommonUtils.sign(apssign));
                        } else {
                            showMsg(getResources().getString(R.string.hint_tel));
                        }
                    } else {
                        showMsg(getResources().getString(R.string.net_error));
                    }

                });
        RxView.clicks(login)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // Checks run in order and stop at the first failure: phone length, empty code,
                    // code shorter than 3, location, then network.
                    if (inputPhone.getText().toString().length() < 10) {
                        showMsg(getResources().getString(R.string.correct_phone));
                    } else if (inputCode.getText().toString().isEmpty()) {
                        showMsg(getResources().getString(R.string.input_text_code));
                    } else if (inputCode.getText().toString().length() < 3) {
                        showMsg(getResources().getString(R.string.msg_input_code_error));
                    } else if (latitude > 0) {
                        if (CommonUtils.isNetworkAvailable(LoginAct.this)) {
                            // The first argument is an empty string; number, code and coordinates
                            // are sent as strings, e.g. 31.2 becomes "31.2".
                            presenter.loadZone("", "" + inputPhone.getText().toString(), "" + inputCode.getText().toString(), "" + latitude, "" + longitude);
                        } else {
                            showMsg(getResources().getString(R.string.net_error));
                        }
                    } else {
                        showMsg(getResources().getString(R.string.locate_off));
                    }
                });
        RxView.clicks(serviceClause)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    if (CommonUtils.isNetworkAvailable(LoginAct.this)) {
                        // The network check comes first, so the agreement page is only opened
                        // online; BridgeWebAct receives the data and url extras.
                        Intent intent = new Intent(LoginAct.this, BridgeWebAct.class);
                        intent.putExtra("data", "baimi");
                        intent.putExtra("url", "agreement");
                        startActivity(intent);
                    } else {
                        showMsg(getResources().getString(R.string.net_error));
                    }
                });
        RxView.clicks(voiceCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // Uses the same 11-character requirement and signature string as the text-code
                    // request. Coordinates are sent as strings and are "0.0" if no fix has arrived
                    // yet.
                    if (inputPhone.getText().toString().length() > 10) {
                        if (MyApp.analyticsEnabled) {
                            MobclickAgent.onEvent(LoginAct.this, "Speech_verification");
                        }
                        String str = "" + inputPhone.getText().toString().charAt(2) + inputPhone.getText().toString().charAt(4) + inputPhone.getText
                                ().toString().charAt(7) + inputPhone
                                .getText().toString().charAt(10) + "ANDROID";
                        presenter.loadDetail(inputPhone.getText().toString(), "" + latitude, "" + longitude, CommonUtils.sign(str));
                    } else {
                        showMsg("请检查手机号是否正确");
                    }
                });
        RxTextView.afterTextChangeEvents(inputPhone)
                .subscribe(textViewAfterTextChangeEvent -> {
                    if (inputPhone.getText().toString().length() < 11) {
                        getCode.setTextColor(getResources().getColor(R.color.colorWhite));
                    } else {
                        getCode.setTextColor(getResources().getColor(R.color.colorWhite));
                    }
                });
        inputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("dms", "手机号首位" + s.toString().substring(0));
                if ("1".equals(s.toString().substring(0))) {
                    inputCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                } else if ("0".equals(s.toString().substring(0))) {
                    inputCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                }
            }
        });
        presenter.locateUser("22");

    }

    /**
     * The null check means a repeat call does not create a second client or register a second
     * listener.
     */
    private void initLocation() {
        if (null == locationClient) {
            // 初始化client
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //去掉模拟位置
            locationOption.setMockEnable(false);

            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();

        }
    }

    @Override
    public void showBusy(boolean isSetNetworkService) {

    }

    @Override
    public void moveCamera(LatLng latLng) {

    }

    @Override
    public void showTopSites(List<TopSiteBean.Result> sites, boolean visible) {

    }

    @Override
    public void showSites(List<SiteDeviceBean.Result> sites, boolean isChecked, boolean isClicked) {

    }

    @Override
    public void showGuide() {

    }

    @Override
    public void showMapLoading() {

    }

    @Override
    public void setGuideVisible(boolean visible) {

    }

    @Override
    public void showRentInfo(RentInfoBean bean) {

    }

    @Override
    public void showUserCenter(UserCenterBean.Result result) {

    }

    @Override
    public void showDeviceFunction(boolean isRealName, DeviceFunction function) {

    }

    @Override
    public void hideGuide() {

    }

    @Override
    public void showSiteRoute(TopSiteBean.Result selectedSite, WalkRouteResult result) {

    }

    @Override
    public void clearOverlays() {

    }

    @Override
    public void showUpdate(boolean isV8, boolean isMandatory, UpDataBean.Result result) {

    }

    @Override
    public void showBanners(List<BannerBean.Result> banners) {

    }

    @Override
    public void showSiteRoute(SiteDeviceBean.Result selectedSite, WalkRouteResult result) {

    }

    @Override
    public void showHomePage(HomePageBean.Result pageResult) {

    }

    @Override
    public void showBadge(int count) {

    }

    @Override
    public void showMapIcons(MapIconBean.Result result) {

    }

    @Override
    public void resetView() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showFaultTypes(List<FaultTypeBean.Result> alert) {

    }

    @Override
    public void animateCamera(LatLng latLng, int durationMs, AMap.CancelableCallback callback) {

    }

    @Override
    public void showCouponState(boolean loaded, MyCouponBean bean) {

    }

    @Override
    public void showCount(int discount) {

    }

    @Override
    public void showStickMode() {

    }

    @Override
    public void setLocationEnabled(boolean enabled) {

    }

    @Override
    public void setTrackingEnabled(boolean enabled) {

    }

    @Override
    public void setNavigating(boolean isNavigating) {

    }

    @Override
    public boolean isMapReady() {
        return false;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void showFunction(MapFunction function) {

    }

    @Override
    public void hideFunction(MapFunction function) {

    }

    /**
     * With true it starts the countdown and makes getCode unclickable until messageHandler
     * re-enables it at zero; false does nothing.
     */
    @Override
    public void setBannerVisible(boolean isShow) {
        if (isShow) {
            getCode.setTextColor(getResources().getColor(R.color.colorWhite));
            startCountdown();
            getCode.setClickable(false);
        }
    }

    @Override
    public void showFences(List<ElectricFenceBean.Result> fences) {

    }

    private void startCountdown() {
        // Timer(true) runs its thread as a daemon, and scheduling for the current Date starts the
        // task immediately.
        timer = new Timer(true);
        countdownTask = new CountdownTask(60);
        timer.schedule(countdownTask, new Date());
    }


    @Override
    public void setMapVisible(boolean visible) { //在这控制登录
        // loginPending is the inverse of visible and is read by messageHandler when the countdown
        // ends.
        loginPending = !visible;
        if (visible) {
            // 登录成功，通知已经登录
            EventBus.getDefault().post(new LoginEvent(visible));
            // The LoginEvent is posted before finishAct, so subscribers hear of the login before
            // this screen closes.
            finishAct();
        } else {
            // The colour is only touched once the countdown has finished and the button shows the
            // get-again text.
            if (getCode.getText().toString().equals(getResources().getString(R.string.operate_get_code_again))) {
                getCode.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 marks a successful fix. A failed fix keeps the previous
                // coordinates, which stay 0.0 if no fix has succeeded.
                if (aMapLocation.getErrorCode() == 0) {
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                }
            }

        }

    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the boxed seconds value sent by CountdownTask, counting from 60 down to
            // 0.
            int count = (int) msg.obj;
            if (count > 0) {
                // At 40 seconds left, 20 seconds after the countdown starts, the voice-code option
                // becomes visible.
                if (count == 40) {
                    voiceCode.setVisibility(View.VISIBLE);
                }
                getCode.setText(count + "s");
            } else {
                getCode.setClickable(true);
                getCode.setText(getResources().getString(R.string.operate_get_code_again));
                if (loginPending) {
                    getCode.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    getCode.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                if (null != timer) {
                    timer.cancel();
                    timer = null;
                }
                if (null != countdownTask) {
                    countdownTask.cancel();
                    countdownTask = null;
                }
            }
        }
    };
    private boolean loginPending = false;
    private CountdownTask countdownTask;

    /**
     * Sends one message per second carrying the remaining seconds, from its start value down to 0
     * inclusive. Starting from 60 that is 61 messages over about a minute.
     */
    class CountdownTask extends TimerTask {
        public int seconds;

        public CountdownTask(int seconds) {
            this.seconds = seconds;
        }

        @Override
        public void run() {
            if (null != messageHandler) {
                // The bounds keep the count within 0..60; after 0 is sent the decrement gives -1
                // and the loop ends.
                while (seconds <= 60 && seconds >= 0) {
                    try {
                        Message msg = messageHandler.obtainMessage();
                        msg.obj = seconds;
                        messageHandler.sendMessage(msg);
                        // The one-second sleep runs on the Timer's thread, not the main thread, so
                        // the screen keeps responding during the countdown.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        break;
                    }
                    seconds--;
                }
            }

        }
    }

    /**
     * 显示广告素材配置
     */
    @Override
    public void showAdvertisementMaterial(boolean show, AdvertisementBean.Material material) {
        // Only a non-null material of type IMAGE loads material.content, with the bundled login
        // image as ImageLoader's third argument. Every other case shows the bundled image
        // directly.
        if (null != material && "IMAGE".equals(material.type)) {
            ImageLoader.loadImage(login_page, material.content, R.mipmap.login_page_new);
        } else {
            login_page.setImageResource(R.mipmap.login_page_new);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and destroying the client ends location callbacks to this activity; the
        // reference is nulled either way.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        // Timer and task are cancelled and nulled here, the same cleanup messageHandler does when
        // the count reaches zero.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }
}
