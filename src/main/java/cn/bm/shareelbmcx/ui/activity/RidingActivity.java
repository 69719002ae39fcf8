/*
 * Runs the screen shown while a rented vehicle is in use: a map with the rider's own position, a
 * bottom panel that folds away and back, and a button that asks the presenter to lock or unlock
 * the vehicle. initData starts the map and reads the vehicle from the "data" intent extra. It also
 * registers click handlers and creates the presenter. Once location is enabled, the map calls
 * activate, which starts an AMapLocationClient whose fixes arrive in onLocationChanged. showIndex
 * and showFunction drive a progress ring and then post ResetStateTask, which redraws the button
 * and state text from deviceFunction. The panel's state lives in isExpanded and in the height
 * written to transitionParams, which the two touch listeners and collapsePanel/expandPanel all
 * change.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.DeviceFunction;
import cn.bm.shareelbmcx.app.ExceptionState;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.MyDeviceBean;
import cn.bm.shareelbmcx.ui.view.circleprogress.CircleProgressView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import unnamed.CommonUtils;
import unnamed.DeviceControlContract;
import unnamed.PopupHelper;
import unnamed.VehicleLockPresenter;

/**
 * Serves as the contract's View2, as the map's LocationSource (feeding fixes from its own location
 * client) and as listener for the map's load, click, marker and camera events.
 */
public class RidingActivity extends BaseAct<DeviceControlContract.Presenter> implements DeviceControlContract.View2, AMapLocationListener, AMap.OnCameraChangeListener,
        AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, LocationSource, LocationSource.OnLocationChangedListener {

    //地图小蓝点色彩
    private static final int LOCATION_STROKE_COLOR = Color.argb(180, 3, 145, 255);// 精度圈边框
    private static final int LOCATION_FILL_COLOR = Color.argb(10, 0, 0, 180);// 精度圈填充

    /**
     * The MapView gets onCreate, onResume, onPause and onDestroy forwarded from this activity's
     * lifecycle methods below.
     */
    @Bind(R.id.mapView)
    MapView aMapView;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ll_root_layout)
    LinearLayout ll_root_layout;

    @Bind(R.id.bike_rent_state)
    RelativeLayout bikeRentState;

    @Bind(R.id.bike_state_img)
    ImageView bikeStateImg;

    @Bind(R.id.bike_state_tv)
    TextView bikeStateTv;

    @Bind(R.id.lock_state_tip)
    TextView lockStateTip;

    @Bind(R.id.operate_progress)
    CircleProgressView operateProgress;

    @Bind(R.id.rent_operate_state)
    FrameLayout rentOperateState;

    @Bind(R.id.bg_base)
    View bottomBgBase;

    @Bind(R.id.transition_ll)
    LinearLayout transitionLl;

    @Bind(R.id.bottom_operation)
    RelativeLayout bottomOperationRl;

    @Bind(R.id.bike_show_fl)
    FrameLayout bikeShowFl;

    @Bind(R.id.touch_view)
    RelativeLayout touchView;

    @Bind(R.id.hide_bike_view)
    RelativeLayout hideBikeView;

    @Bind(R.id.show_ride_fl)
    FrameLayout showRideFl;

    @Bind(R.id.show_ride_info)
    ImageView showRideInfo;

    /**
     * Built only when the GPS popup's confirm button is tapped, and used to open the system
     * location settings.
     */
    Intent settingsIntent;

    @Bind(R.id.bottom_ll)
    RelativeLayout bottomLl;

    @Bind(R.id.rent_bottom)
    RelativeLayout rentBottom;

    @Bind(R.id.ele_point)
    TextView elePoint;

    @Bind(R.id.travel_ele)
    TextView travel_ele;

    @Bind(R.id.travel_time)
    TextView travelTime;

    @Bind(R.id.ride_car)
    TextView rideCar;

    @Bind(R.id.move_rent_now)
    ImageView moveRentNow;

    @Bind(R.id.ride_info_rl)
    RelativeLayout rideInfoRl;

    @Bind(R.id.ride_info_ll)
    LinearLayout rideInfoLl;

    @Bind(R.id.rent_device_ll)
    LinearLayout rentDeviceLl;

    @Bind(R.id.deveice_code_ll)
    LinearLayout deveiceCodeLl;

    @Bind(R.id.tv_insurance)
    TextView tvInsurance;

    /**
     * Cached in initData and changed in place during drags, so that setting its height and
     * re-applying it resizes transitionLl directly; the cast throws if the parent layout hands out
     * another params type.
     */
    FrameLayout.LayoutParams transitionParams;
    @Bind(R.id.rent_service)
    ImageView rentService;

    @Bind(R.id.function_rl)
    RelativeLayout functionRl;

    @Bind(R.id.operate_bike)
    TextView operateBike;

    /**
     * Runs super.initLayout() before installing activity_rinding as the content view.
     */
    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_rinding);
    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(16);
        }
        // throttleFirst passes only the first click in each 500 ms window, so a double tap calls
        // finishAct once; the same pattern guards every click handler here.
        RxView.clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(v -> finishAct());
        title.setText("正在行车");
    }

    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * getMap is fetched once and reused. Built-in controls are turned off, panning and pinch zoom
     * stay on, and rotation and tilt are off so the map stays north-up and flat. The first camera
     * zoom is level 16. Registering this activity as location source and then enabling the
     * location layer is what makes the map call activate.
     */
    void initMap() {
        if (aMap == null) {
            aMap = aMapView.getMap();
        }

        if (aMap != null) {
            uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setIndoorSwitchEnabled(false);
            uiSettings.setScrollGesturesEnabled(true);//可以手势滑动地图
            uiSettings.setZoomGesturesEnabled(true);//可以手势缩放地图
            uiSettings.setRotateGesturesEnabled(false);//禁止地图旋转
            uiSettings.setTiltGesturesEnabled(false);
        }

        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));//初始化地图缩放等级

        if (aMap != null) {
            aMap.setLocationSource(this);
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位模式
            aMap.setOnMapLoadedListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnMapClickListener(this);
            aMap.setOnCameraChangeListener(this);
        }

        initLocationStyle();

    }

    /**
     * Sets the own-position marker to the "location" drawable with a 1 px border and the two
     * colours defined above.
     */
    private void initLocationStyle() {
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location));
        style.strokeColor(LOCATION_STROKE_COLOR);//设置小蓝点的精度圈边框颜色
        style.strokeWidth(1.0f);//设置小蓝点的精度圈边框宽度
        style.radiusFillColor(LOCATION_FILL_COLOR);//设置小蓝点的精度圈填充颜色
        aMap.setMyLocationStyle(style);
    }

    @Override
    public void onMapLoaded() {

    }



    /**
     * Returning false leaves marker taps to the map's default handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }


   /**
    * Only the first successful fix moves the camera; later fixes update currentLatLng alone.
    */
   private boolean isFirstLocation = true;

    /**
     * The null check keeps the client to one instance even if the map activates again while a
     * client exists. The client runs in high-accuracy mode with a 2000 ms interval, and mock
     * locations are disabled.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(2000);
            locationOption.setMockEnable(false);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();

        }
    }

    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * Nulling the client after destroying it lets the next activate build a fresh one.
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }



    @Override
    public void onLocationChanged(Location location) {

    }

    private LatLng currentLatLng;

    /**
     * A null listener means the source was deactivated, so late fixes are dropped. Error code 0 is
     * a successful fix. Only the first one is passed to the map's listener and followed by the
     * camera animation.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationChangedListener == null || aMapLocation == null) {
            return;
        }
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (isFirstLocation) {
                isFirstLocation = false;
                locationChangedListener.onLocationChanged(aMapLocation);
                animateToLatLng(currentLatLng, 16);
            }
        } else {
            // Fixes keep failing every 2 s while location is off, so the isShowing check prevents
            // a new popup from stacking on one already on screen.
            if (!CommonUtils.isLocationEnabled(getApplicationContext()) && (popupWindow == null || !popupWindow.isShowing())) {
                showExceptionPopup(R.string.gps_exception, ExceptionState.GPSPERMISSION);
            }
        }
    }

    private CameraUpdate cameraUpdate;
    /**
     * Moves and zooms in one 800 ms animation; with a null callback, nothing is notified when it
     * ends or is cancelled.
     */
    public void animateToLatLng(LatLng latLng, int zoom) {
        cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        aMap.animateCamera(cameraUpdate, 800, null);
    }

    private View popupView;
    private TextView exceptionTv, cancelTv, checkTv;
    private PopupWindow popupWindow;
    /**
     * A fresh view is inflated on each call. ll_root_layout is given only for layout params and is
     * not attached. Both click lambdas read the popupWindow field at click time, after
     * showPopupWindow below has assigned it. For GPSPERMISSION the confirm button opens location
     * settings before dismissing; any other state just dismisses.
     */
    private void showExceptionPopup(int tip, ExceptionState exceptionState) {
        popupView = LayoutInflater.from(this).inflate(R.layout.pop_undefine, ll_root_layout, false);
        exceptionTv = (TextView) popupView.findViewById(R.id.exception_tv);
        cancelTv = (TextView) popupView.findViewById(R.id.cancle_tv);
        checkTv = (TextView) popupView.findViewById(R.id.check_tv);
        exceptionTv.setText(getResources().getString(tip));

        RxView.clicks(cancelTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(v -> {
                    popupWindow.dismiss();
                });

        RxView.clicks(checkTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(v -> {
                    switch (exceptionState) {
                        case GPSPERMISSION:
                            settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(settingsIntent);
                            break;
                        default:
                            break;
                    }
                    popupWindow.dismiss();
                });
        showPopupWindow();
    }

    /**
     * Creates a new PopupWindow each time, makes it full height with the inflated view, and
     * centres it over the root layout.
     */
    private void showPopupWindow() {
        popupWindow = PopupHelper.create(this);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        popupWindow.showAtLocation(ll_root_layout, Gravity.CENTER, 0, 0);
    }


    private Marker marker;
    /**
     * Does nothing when no marker exists, and skips setPosition when the marker already sits at
     * exactly that position.
     */
    private void updateMarkerPosition(LatLng latLng) {
        if (marker != null) {
            LatLng LatLng = marker.getPosition();
            if (!(LatLng == null) && LatLng.equals(latLng)) {
                return;
            } else {
                marker.setPosition(latLng);
            }
        }
    }

    /**
     * aMapView.onCreate must run before initMap asks the view for its map. initDimensions must run
     * before any drag, since both touch listeners read its values. No drag listener is attached
     * here; touchView gets one on the first collapse, and rentBottom on expand.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        aMapView.onCreate(savedInstanceState);
        initMap();
        initDimensions();
        transitionParams = (FrameLayout.LayoutParams) transitionLl.getLayoutParams();
        RxView.clicks(hideBikeView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    collapsePanel();
                });

        RxView.clicks(showRideFl)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    expandPanel();
                });

        presenter = new VehicleLockPresenter(this, this);
        // Stays null when the extra is absent, in which case operate returns without sending
        // anything.
        device = (MyDeviceBean.Result) getIntent().getSerializableExtra("data");
        RxView.clicks(operateBike)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> operate());
    }

    // 租车专用的车辆
    private MyDeviceBean.Result device;

    // 临时锁车或立即开锁：经服务器，需要时经车辆的蓝牙盒子
    private void operate() {
        // All three parts are needed, because the request carries the lease's device code plus the
        // device's secret key and sn.
        if (device == null || device.deviceInfo == null || device.leaseRecord == null) {
            return;
        }
        // UNLOCK means the vehicle is currently unlocked, so the button sends LOCK_REQUEST through
        // sendOperationAsync; any other function sends UNLOCK_REQUEST through sendOperation.
        if (deviceFunction == DeviceFunction.UNLOCK) {
            presenter.sendOperationAsync("LOCK_REQUEST", device.leaseRecord.deviceCode, device.deviceInfo.secretKey, device.deviceInfo.sn);
        } else {
            presenter.sendOperation("UNLOCK_REQUEST", device.leaseRecord.deviceCode, device.deviceInfo.secretKey, device.deviceInfo.sn);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        aMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        aMapView.onDestroy();
    }

    /**
     * The location layer is re-enabled on every resume, not only at start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        aMapView.onResume();
        if (aMap != null) {
            aMap.setMyLocationEnabled(true);
        }
    }

    /**
     * All of these are pixel values, filled by initDimensions or measured on the first touch.
     */
    float expandedHeight = 0;
    float slideThreshold = 0;

    float toggleCenterX = 0;
    float bottomBarHeight = 0;

    float touchSlop = 0;
    float toggleCenterY = 0;
    float rentBottomHeight = 0;
    float bottomContentHeight = 0;

    boolean toggleTouched = false;
    boolean isExpanded = true;
    /**
     * At density 3: slideThreshold = 3 × 330 / 3 = 330 px (110 dp), bottomBarHeight = 198 px,
     * touchSlop = 42 px. toggleCenterX takes integer half of the width, so 1081 px gives 540.
     * toggleCenterY on a 1920 px screen is 1920 − 198 − 21 = 1701.
     */
    private void initDimensions() {
        expandedHeight = CommonUtils.dp2px(this, 260f);
        slideThreshold = MyApp.displayMetrics.density * 330f / 3;
        toggleCenterX = MyApp.displayMetrics.widthPixels / 2;
        bottomBarHeight = MyApp.displayMetrics.density * 66;
        touchSlop = MyApp.displayMetrics.density * 14f;
        toggleCenterY = MyApp.displayMetrics.heightPixels - bottomBarHeight - touchSlop / 2;
    }

    /**
     * Animates transitionLl's height from expandedHeight to 0 over 300 ms. It swaps the drag
     * listeners so that only the collapsed one, on touchView, reacts, and shows the button that
     * brings the panel back.
     */
    @Override
    public void collapsePanel() {
        performAnimate(transitionLl, (int)expandedHeight, 0, "height", 300);
        rentBottom.setOnTouchListener(null);
        touchView.setOnTouchListener(collapsedTouchListener);
        isExpanded = false;
        bottomBgBase.setVisibility(View.GONE);
        showRideInfo.setVisibility(View.VISIBLE);
        showRideFl.setVisibility(View.VISIBLE);
        transitionLl.setVisibility(View.VISIBLE);
    }

    /**
     * touchView keeps its collapsed listener, but that listener ignores every event once
     * isExpanded is true.
     */
    @Override
    public void expandPanel() {
        performAnimate(transitionLl, 0, (int)expandedHeight, "height", 300);
        isExpanded = true;
        rentBottom.setOnTouchListener(expandedTouchListener);
        bottomBgBase.setVisibility(View.VISIBLE);
        showRideInfo.setVisibility(View.GONE);
        showRideFl.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        rentBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy2() {
        rentBottom.setVisibility(View.GONE);
    }

    /**
     * Reports whether the bottom panel is currently expanded.
     */
    @Override
    public boolean isActive() {
        return isExpanded;
    }

    /**
     * Starts as UNLOCK and is replaced by each showFunction call. operate reads it to pick the
     * request, and ResetStateTask reads it to choose the labels.
     */
    private DeviceFunction deviceFunction = DeviceFunction.UNLOCK;
    /**
     * The index argument is ignored. The state view is swapped for the progress ring, which fills
     * from 0 to 100 over 20 s unless showFunction ends it sooner.
     */
    @Override
    public void showIndex(int index) {
        bikeRentState.setVisibility(View.GONE);
        rentOperateState.setVisibility(View.VISIBLE);
        operateProgress.animateValue(0, 100, 20000);
    }

    @Override
    public void showState(int state) {

    }

    /**
     * The function is stored even when null, but a reset is scheduled only for a non-null one.
     * When shareEnd is true, the ring is filled within 1 s and the reset is posted 1000 ms later
     * so it lands as the ring completes; otherwise the reset follows after 300 ms.
     */
    @Override
    public void showFunction(boolean shareEnd, DeviceFunction function) {
        deviceFunction = function;
        if (deviceFunction != null && handler != null && resetStateTask != null) {
            if (shareEnd) {
                operateProgress.animateValueTo(100, 1000L);
                handler.postDelayed(resetStateTask, 1000);
            } else {
                handler.postDelayed(resetStateTask, 300);
            }
        }
    }

    // 面板展开时,在rentBottom上向下拖动收起面板
    View.OnTouchListener expandedTouchListener = new View.OnTouchListener() {

        // Per-gesture state. currentHeight starts at 0, because expandedHeight is still 0 when
        // this initializer runs.
        private float downRawY = 0;
        private float downY = 0;
        private float downX = 0;
        private float lastRawY = 0;
        private float deltaY = 0;
        private int currentHeight = (int) expandedHeight;

        //是否点在上端
        private boolean touchedHandle = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawY = event.getRawY();
                    downX = event.getX();
                    downY = event.getY();
                    // Heights are measured lazily on the first touch, when layout has run, and
                    // re-measured only while either is still 0.
                    if (rentBottomHeight == 0f || bottomContentHeight == 0f) {
                        rentBottomHeight = rentBottom.getHeight();
                        bottomContentHeight = bottomLl.getHeight() - bottomBarHeight;
                    }
                    // The handle is the strip above the content. For example, rentBottom 900 px,
                    // bottomLl 500 px and bar 198 px give content 302 px, so touches with 0 < y <
                    // 598 count.
                    if (downY > 0 && downY < rentBottomHeight - bottomContentHeight) {
                        //点在上端区域内
                        touchedHandle = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    lastRawY = event.getRawY();
                    // deltaY is positive when dragging down, and the panel follows the finger:
                    // with expandedHeight 780, a 200 px drag leaves 580 px.
                    deltaY = lastRawY - downRawY;
                    currentHeight = (int) (expandedHeight - deltaY);
                    if (downRawY < lastRawY) {
                        if (deltaY > slideThreshold) {
                            performAnimate(transitionLl, currentHeight, 0, "height", 200);
                            showRideInfo.setVisibility(View.VISIBLE);
                            showRideFl.setVisibility(View.VISIBLE);
                            bottomBgBase.setVisibility(View.GONE);
                            currentHeight = 0;
                            // A rawY of 10000 sits below any real touch, so later MOVE and UP
                            // events in this gesture fail downRawY < lastRawY and stop resizing or
                            // springing back.
                            downRawY = 10000f;
                            rentBottom.setOnTouchListener(null);
                            isExpanded = false;
                        } else {
                            transitionParams.height = currentHeight;
                            transitionLl.setLayoutParams(transitionParams);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchedHandle) {
                        final float upX = event.getX();
                        final float upY = event.getY();
                        // offsetX holds the straight-line distance between down and up in view
                        // coordinates. Under touchSlop / 2 (21 px at density 3) the gesture counts
                        // as a tap and collapses the panel.
                        float offsetX = (float) Math.sqrt((upX - downX) * (upX - downX) + (upY - downY) * (upY - downY));

                        if (offsetX < touchSlop / 2) {
                            collapsePanel();
                        } else if (downRawY < lastRawY && deltaY < slideThreshold) {//down
                            performAnimate(transitionLl, currentHeight, (int) expandedHeight, "height", 200);
                            currentHeight = (int) expandedHeight;
                            isExpanded = true;
                        }
                        touchedHandle = false;
                        break;
                    } else {
                        if (downRawY < lastRawY && deltaY < slideThreshold) {//down
                            performAnimate(transitionLl, currentHeight, (int) expandedHeight, "height", 200);
                            currentHeight = (int) expandedHeight;
                            isExpanded = true;
                        }
                        break;
                    }
            }
            // Returning true consumes ACTION_DOWN, which is what lets MOVE and UP reach this
            // listener.
            return true;
        }
    };

    // 面板收起时,在touchView上向上拖动展开面板
    View.OnTouchListener collapsedTouchListener = new View.OnTouchListener() {

        private float downRawY = 0;
        private float downRawX = 0;
        private float lastRawY = 0;
        private float deltaY = 0;
        // Starts at 0, for the same initialization-order reason as currentHeight above.
        private int startHeight = (int) expandedHeight;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The guard makes this listener inert while expanded, since expandPanel leaves it
            // attached.
            if (!isExpanded) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawY = event.getRawY();
                        downRawX = event.getRawX();
                        // The toggle counts as hit when the touch lies within touchSlop on both
                        // axes of its centre, for example within 42 px of (540, 1701) at density
                        // 3.
                        if (Math.abs(downRawX - toggleCenterX) < touchSlop && Math.abs(downRawY - toggleCenterY) < touchSlop) toggleTouched = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastRawY = event.getRawY();
                        // deltaY is positive when dragging up and becomes the panel height
                        // directly, so a 100 px pull shows 100 px of panel.
                        deltaY = downRawY - lastRawY;
                        if (downRawY > lastRawY) {
                            if (deltaY > slideThreshold) {
                                performAnimate(transitionLl, startHeight, (int) expandedHeight, "height", 200);
                                showRideInfo.setVisibility(View.GONE);
                                showRideFl.setVisibility(View.GONE);
                                bottomBgBase.setVisibility(View.VISIBLE);
                                startHeight = 0;
                                // Zeroing downRawY makes downRawY > lastRawY false for the rest of
                                // the gesture, so no further resize or collapse happens.
                                downRawY = 0;
                                isExpanded = true;
                                rentBottom.setOnTouchListener(expandedTouchListener);
                            } else {
                                transitionParams.height = (int) deltaY;
                                transitionLl.setLayoutParams(transitionParams);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (toggleTouched) {
                            final float X = event.getRawX();
                            final float Y = event.getRawY();
                            // Straight-line distance in screen coordinates; under touchSlop it is
                            // treated as a tap on the toggle.
                            float offsetY = (float) Math.sqrt((X - downRawX) * (X - downRawX) + (Y - downRawY) * (Y - downRawY));
                            if (offsetY < touchSlop) {
                                expandPanel();
                            } else if (downRawY > lastRawY && deltaY < slideThreshold) {
                                performAnimate(transitionLl, startHeight, 0, "height", 200);
                                startHeight = (int) expandedHeight;
                                isExpanded = false;
                            }
                            // toggleTouched is an activity field, so clearing it here stops the
                            // next gesture from inheriting a toggle hit.
                            toggleTouched = false;
                            break;
                        } else {
                            if (downRawY > lastRawY && deltaY < slideThreshold) {
                                performAnimate(transitionLl, startHeight, 0, "height", 200);
                                startHeight = (int) expandedHeight;
                                isExpanded = false;
                            }
                            break;
                        }
                }
            }
            return true;
        }
    };

    private ResetStateTask resetStateTask = new ResetStateTask();
    /**
     * Created with the Looper of the thread building the activity, so ResetStateTask runs on that
     * thread's queue.
     */
    private Handler handler = new Handler();
    /**
     * Restores the state view, hides the ring and zeroes it. It then relabels the button and state
     * text for the stored function: UNLOCK offers a temporary lock, LOCKSTATE offers an immediate
     * unlock with a different colour and image. Any other value leaves the labels unchanged.
     */
    class ResetStateTask implements Runnable {
        @Override
        public void run() {
            bikeRentState.setVisibility(View.VISIBLE);
            rentOperateState.setVisibility(View.GONE);
            operateProgress.setValue(0);
            switch (deviceFunction) {

                case UNLOCK:
                    operateBike.setText(getResources().getString(R.string.operate_lock_temporary));
                    bikeStateTv.setText(getResources().getString(R.string.read_using_vehicle));
                    bikeStateTv.setTextColor(getResources().getColor(R.color.tv_color));
                    bikeStateImg.setImageResource(R.mipmap.bg_rent_car_new);
                    break;
                case LOCKSTATE:
                    operateBike.setText(getResources().getString(R.string.operate_unlocking_immediately));
                    bikeStateTv.setText(getResources().getString(R.string.read_vehicle_locking));
                    bikeStateTv.setTextColor(getResources().getColor(R.color.color_text_FCA817));
                    bikeStateImg.setImageResource(R.mipmap.bg_unrent_bike);
                    break;
                default:
                    break;
            }
        }
    }
}
