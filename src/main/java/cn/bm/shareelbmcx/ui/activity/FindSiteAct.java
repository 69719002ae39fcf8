/*
 * A map screen for finding nearby sites: it opens centred on the "lat"/"lng" intent extras and
 * reverse-geocodes that point so the search screen can receive an address and city. Each time the
 * camera stops, it asks the presenter for sites around the new centre and reverse-geocodes it
 * again, while a frame animation plays. The presenter answers through showTopSiteList, which draws
 * one marker per site, or hideRefreshing; both stop the animation after 800 ms. EventBus location
 * events move the camera. A swipeable two-image guide dialog appears when a stored preference flag
 * is set.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.TopSiteBean;
import cn.bm.shareelbmcx.ui.widget.BottomDialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LocationEvent;
import unnamed.AnimationHelper;
import unnamed.SharePrefs;
import unnamed.SiteApplyContract;
import unnamed.SitePresenter;

/**
 * 按点找点的地图定位界面
 */
public class FindSiteAct extends BaseAct<SiteApplyContract.SiteApplyPresenter> implements View.OnTouchListener, ViewSwitcher.ViewFactory, SiteApplyContract.SiteApplyView, GeocodeSearch.OnGeocodeSearchListener {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.right_iv)
    FrameLayout rightIv;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.site_num_tv)
    TextView tvSiteNum;
    @Bind(R.id.iv_load)
    ImageView ivLoad;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.guide_view)
    TextView guideView;
    /**
     * Obtained once in initMap. Every camera, marker and listener call below depends on it, so
     * initMap must run before anything touches the map.
     */
    private AMap aMap;
    /**
     * Created in initMap, so searchAddress cannot be called before initMap. Its results arrive in
     * onRegeocodeSearched.
     */
    private GeocodeSearch geocodeSearch;
    //地图覆盖物
    private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
    private LatLng centerLatLng = null;
    private MarkerOptions markerOptions = null;
    /**
     * Filled by a successful reverse geocode of the map centre and passed to the search screen. It
     * stays empty until the first result arrives.
     */
    String address = "";
    String city = "";
    private AnimationDrawable loadAnim;
    /**
     * Assigned only from the intent in the shown code, so camera moves never change these two
     * values.
     */
    private String lat;//纬度
    private String lng;//经度
    private List<TopSiteBean.Result> siteList;
    private UiSettings uiSettings;
    /**
     * Returned by addMarkers in the same order as siteList. showApplySuccess removes them from the
     * map.
     */
    private ArrayList<Marker> siteMarkers;
    private int dataType;//数据类型
    /**
     * Shared by the guide dialog and onTouch. It is reset to 0 when the dialog is closed, so the
     * next showing starts at the first image.
     */
    private int imageIndex;
    private float touchDownX;
    private float touchUpX;
    ImageSwitcher imageSwitcher;
    ImageView closeView;
    private int[] imageResIds = {
            R.mipmap.show_iamge1, R.mipmap.show_iamge2

    };
    BottomDialog bottomDialog;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_findsite);
    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        //设置标题
        title.setText(getString(R.string.title_find_site));
        // throttleFirst drops repeat clicks that come within 500 ms of the last one, and
        // bindToLifecycle ends the subscription with the activity.
        RxView.clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> FindSiteAct.this.finishAct());
        RxView.clicks(rightIv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> {
                    if (MyApp.analyticsEnabled) {
                        MobclickAgent.onEvent(FindSiteAct.this, "Search2");
                    }
                    Intent intent = new Intent(FindSiteAct.this, SearchSideAct.class);
                    intent.putExtra("ADD", address);
                    intent.putExtra("CITY", city);
                    //设置搜索数据类型
                    intent.putExtra("date", 1015);
                    startActivity(intent);

                });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = new SitePresenter(this, this);
        mapView.onCreate(savedInstanceState);
        // Both extras are required: Double.parseDouble below throws if either is missing or not
        // numeric.
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        dataType = getIntent().getIntExtra("data", 1001);
        // The animation must exist before initMap registers the camera listener, because
        // onCameraChangeFinish starts loadAnim.
        initLoadAnim();
        initMap();
        //默认定位地址
        LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng));
        // The first lookup is for the starting point, so address and city can be filled before the
        // camera ever moves.
        searchAddress(latLonPoint);
        //设置动画
        ShakeAnimation tipAnimation = new ShakeAnimation();
        tipAnimation.setDuration(1000);
        guideView.startAnimation(tipAnimation);
        MapsInitializer.loadWorldGridMap(true);
        // Registration comes after initMap, so aMap already exists when a stored sticky
        // LocationEvent is delivered during register.
        EventBus.getDefault().register(this);
        RxView.clicks(btn_submit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> {
                    Intent intent = new Intent(FindSiteAct.this, QRCodeAct.class);
                    // Forwards the starting coordinates from the intent, not the current map
                    // centre, and then closes this screen.
                    intent.putExtra("lat", lat);
                    intent.putExtra("lng", lng);
                    intent.putExtra("data", 1001);
                    startActivity(intent);
                    FindSiteAct.this.finishAct();
                });
        if (SharePrefs.isTipKeyVehicleChanged()) {
            showGuideDialog();
        }
    }

    /**
     * 根据经纬度查询地址
     *
     * @param latLonPoint
     */
    public void searchAddress(LatLonPoint latLonPoint) {
        // Looks for an address within 200 metres of the point, with the coordinates taken as
        // AMap's own system. The call returns at once and the result comes back through
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 粘性事件：移动地图到事件位置
     *
     * @param locationEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void ononMoonStickyEvent(LocationEvent locationEvent) {
        // As a sticky subscriber, this also receives an event posted before registration. It zooms
        // to level 20, closer than the 16 used by onPoitemEvent.
        if (locationEvent.shouldMoveMap())
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationEvent.getPoint().getLatitude(), locationEvent.getPoint().getLongitude()), 20));

    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setCameraListener();
        }
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
        uiSettings.setCompassEnabled(false);//隐藏指南针
        uiSettings.setMyLocationButtonEnabled(false);//设置联系手机定位显示的按钮
        uiSettings.setTiltGesturesEnabled(true);//设置显示或隐藏视角切换手势。
        uiSettings.setIndoorSwitchEnabled(false);//设置是否允许在室内地图拨动楼层切换控件。
        uiSettings.setScrollGesturesEnabled(true);//移动手势的启用状态，即地图是否可移动。
        uiSettings.setZoomGesturesEnabled(true);//设置手势的状态
        uiSettings.setTiltGesturesEnabled(false);
        geocodeSearch = new GeocodeSearch(this);
        //设置逆地理编码监听
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Starts at zoom 17 on the intent coordinates. This camera move may itself trigger the
        // first site query through the camera listener.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 17));
    }

    /**
     * 设置地图相机变化监听
     */
    private void setCameraListener() {
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LatLng latLng = cameraPosition.target;
                // Sends the stored user location together with the new map centre as strings, for
                // example 39.9 + "" gives "39.9". The presenter answers through showTopSiteList or
                // hideRefreshing.
                presenter.submitApply(SharePrefs.getLat(), SharePrefs.getLng(), latLng.latitude + "", latLng.longitude + "");
                LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                searchAddress(latLonPoint);
                // The loading frames run until one of those callbacks stops them after a delay.
                ivLoad.setBackground(loadAnim);
                loadAnim.start();
            }
        });

    }

    @Override
    public void showTopSiteList(List<TopSiteBean.Result> topSiteBeanList, boolean isRefresh) {
        markerOptionsList.clear();
        siteList = topSiteBeanList;
        for (TopSiteBean.Result result : topSiteBeanList) {
            // Each site's latitude and longitude strings must be parseable, or Double.parseDouble
            // throws and no markers are added.
            centerLatLng = new LatLng(Double.parseDouble(result.latitude), Double.parseDouble(result.longitude));
            markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(centerLatLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(viewToBitmap(inflateView(R.layout.map_markersite)))).period(10);
            markerOptionsList.add(markerOptions);
        }
        if (isRefresh) {
            // Old markers are removed only on a refresh; otherwise the earlier markers stay on the
            // map while siteMarkers is replaced.
            showApplySuccess();
        }
        // The false argument leaves the camera where it is instead of fitting it to the new
        // markers.
        siteMarkers = aMap.addMarkers(markerOptionsList, false);
        for (int i = 0; i < topSiteBeanList.size(); i++) {
            // Pairs markers and results by index, so a tap handler can read the site back from the
            // marker with getObject.
            siteMarkers.get(i).setObject(topSiteBeanList.get(i));
        }
        String tipString = getResourceString(R.string.read_near_site);
        // Puts the count into the template: with 3 sites, every "!#!" becomes "3". The pattern has
        // no regex metacharacters, so replaceAll matches it literally.
        tipString = tipString.replaceAll("!#!", topSiteBeanList.size() + "");
        tvSiteNum.setText(tipString);
        // The 800 ms delay lets the animation show briefly even when the answer is fast. The
        // second frame is then left in place as a still image.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FindSiteAct.this.loadAnim.stop();
                ivLoad.setBackground(getResources().getDrawable(R.mipmap.icon_head_load2));
            }
        }, 800);
    }

    @Override
    public void showApplySuccess() {
        // It is null until the first batch of markers exists, so a refresh before any data does
        // nothing.
        if (siteMarkers != null) {
            for (Marker marker : siteMarkers) {
                marker.remove();
            }
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void showPhotoUrls(List<String> photoUrls, String message) {

    }

    @Override
    public void hideRefreshing() {
        // Called when there are no sites. It shows the empty text and stops the animation with the
        // same 800 ms delay.
        tvSiteNum.setText(getResourceString(R.string.nearby_no_site));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FindSiteAct.this.loadAnim.stop();
                ivLoad.setBackground(getResources().getDrawable(R.mipmap.icon_head_load2));
            }
        }, 800);
    }

    /**
     * 方法描述：把一个View对象转化成一个Bitmap
     *
     * @param view 需要转化成bitmap的view对象
     * @return 转化出来的Bitmap对象
     */
    public static Bitmap viewToBitmap(View view) {
        // Measuring with UNSPECIFIED lets the view take its natural content size, since it has no
        // parent to limit it.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //调用layout方法布局后，可以得到view的尺寸大小
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // Returns the view's own cache bitmap. The view is discarded after each call, so every
        // marker gets a separate bitmap.
        return view.getDrawingCache();
    }

    /**
     * 方法描述：加载布局View进入内存中
     *
     * @param resourceId 被加载的布局文件
     * @return 返回View对象
     */
    public View inflateView(int resourceId) {
        // With a null parent, the root's layout parameters from the XML are not applied;
        // viewToBitmap measures the view itself instead.
        return getLayoutInflater().inflate(resourceId, null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy();
        // Pairs with the register in initData so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);

    }

    /**
     * 帧动画
     */
    private void initLoadAnim() {
        // Alternates the two head icons every 100 ms. icon_head_load2 is later set on its own as
        // the idle image.
        loadAnim = AnimationHelper.createFrameAnimation(this, new int[]{R.mipmap.icon_head_load1, R.mipmap.icon_head_load2}, 100, false);
    }

    /**
     * event bus
     *
     * @param aEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoitemEvent(LocationEvent aEvent) throws InterruptedException {
        // Runs on the main thread. It zooms to 16 and hides the shaking guide text once the user
        // has picked a location.
        if (aEvent.shouldMoveMap()) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aEvent.getPoint().getLatitude(), aEvent.getPoint().getLongitude()), 16));
            guideView.setVisibility(View.GONE);
        }

    }

    /**
     * 地址反编码搜索
     *
     * @param regeocodeResult
     * @param i
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // AMap reports success with code 1000. Any other code, or a result without a formatted
        // address, shows the same hint and leaves address and city as they were.
        if (i == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {

                city = regeocodeResult.getRegeocodeAddress().getCity();
                address = regeocodeResult.getRegeocodeAddress().getFormatAddress();

            } else {
                showMsg(getString(R.string.msg_applysite_hint5));
            }
        } else {
            showMsg(getString(R.string.msg_applysite_hint5));
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    public void showGuideDialog() {
        bottomDialog = new BottomDialog.BottomDialogBuilder(this, R.layout.dialog_viewpage_layout)
                .setAnimationStyle(R.style.BottomDialogAnimation)
                .setCancelable(false)
                .setThemeRes(R.style.TipDialogTheme)
                .create();
        // setFactory must come before setImageResource, because the switcher creates its two image
        // views through makeView.
        imageSwitcher = (ImageSwitcher) bottomDialog.findView(R.id.iamge_list);
        imageSwitcher.setFactory(this);
        closeView = (ImageView) bottomDialog.findView(R.id.close);
        imageSwitcher.setOnTouchListener(this);
        RxView.clicks(bottomDialog.findView(R.id.close)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> {
                    imageIndex = 0;
                    bottomDialog.cancel();
                });
        bottomDialog.show();
        // Shows the current index, which is 0 the first time and again after each close.
        imageSwitcher.setImageResource(imageResIds[imageIndex]);
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = motionEvent.getX();
            // Returning true on ACTION_DOWN is needed to receive the matching ACTION_UP.
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            touchUpX = motionEvent.getX();
            // A swipe counts only when the finger travels more than 100 px; shorter moves leave
            // the image unchanged. Both directions wrap: with two images, previous from 0 gives 1
            // and next from 1 gives 0.
            if (touchUpX - touchDownX > 100) {
                //设置显示上一张图片
                imageIndex = (imageIndex == 0) ? imageResIds.length - 1 : imageIndex - 1;
                imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
                imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
                imageSwitcher.setImageResource(imageResIds[imageIndex]);
            } else if (touchDownX - touchUpX > 100) {
                //设置显示下一张图片
                imageIndex = (imageIndex == imageResIds.length - 1) ? 0 : imageIndex + 1;
                imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
                imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
                imageSwitcher.setImageResource(imageResIds[imageIndex]);
            }
            // The close button is visible only on the second image, so the user has to see both
            // images before closing.
            if (imageIndex == 1) {
                closeView.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        return false;
    }
    @Override
    public View makeView() {
        ImageView img = new ImageView(this);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageSwitcher.LayoutParams layoutParams = new ImageSwitcher.LayoutParams(
                ImageSwitcher.LayoutParams.WRAP_CONTENT, ImageSwitcher.LayoutParams.WRAP_CONTENT);
        img.setLayoutParams(layoutParams);
        return img;
    }
    /**
     * Shakes the guide text from side to side only; the vertical position never changes.
     */
    public class ShakeAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float translation = 10f;
            // 水平方向正弦抖动
            float x = (float) Math.sin(30f * interpolatedTime) * translation;
            t.getMatrix().setTranslate(x, 0);
            super.applyTransformation(interpolatedTime, t);
        }
    }
}
