/*
 * Shows one finished ride: its route on an AMap map with start and end markers, cost and time
 * fields, and a bottom popup for sharing to WeChat, Moments, QQ or Qzone. Trip number, device
 * code, money, time and trailer flag come from the launching Intent; initData fills those views
 * and calls showEmpty to set up the map before anything else touches aMap. When the map reports
 * loaded, onMapLoaded hands the trip number to the presenter, which answers through the View2
 * callbacks showResult, showDetail and showMessage. The share icon requests storage permission and
 * then calls submitReport; the string later passed to showMessage becomes shareUrl and opens the
 * popup, whose buttons all read that field.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.Coordinate;
import cn.bm.shareelbmcx.bean.MyTravelDetailBean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import unnamed.TravelDetailContract;
import unnamed.SharePrefs;
import unnamed.TravelDetailPresenter2;
import unnamed.ImageLoader;
import unnamed.VersionUtil;
import unnamed.PopupHelper;
import unnamed.ShareUtils;
import unnamed.ShareHelper;

/**
 * Activity tied to the travel-detail presenter through BaseAct's type parameter and listening for
 * map load itself, so the map, the presenter and the share popup share the fields below across
 * lifecycle callbacks.
 */
public class PathAct extends BaseAct<TravelDetailContract.Presenter> implements TravelDetailContract.View2, AMap.OnMapLoadedListener {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.right_iv)
    ImageView iv_right;
    @Bind(R.id.map)
    MapView mapView;
    @Bind(R.id.parent)
    LinearLayout parent;
    @Bind(R.id.tv_end_location)
    TextView tv_end_location;
    @Bind(R.id.tv_start_location)
    TextView tv_start_location;
    @Bind(R.id.tv_cost)
    TextView tv_cost;
    @Bind(R.id.tv_path_time)
    TextView tv_path_time;
    @Bind(R.id.tv_ride_time)
    TextView tv_ride_time;
    @Bind(R.id.tv_vehicle_code)
    TextView tv_vehicle_code;
    @Bind(R.id.tv_favorable)
    TextView tv_favorable;
    @Bind(R.id.heard_default)
    ImageView iv_heard_default;
    @Bind(R.id.heard_user)
    ImageView iv_heard_user;
    @Bind(R.id.tv_bm_card)
    TextView tvbmCard;
    @Bind(R.id.travel_trailer)
    LinearLayout travelTrailer;
    @Bind(R.id.tv_trailer)
    TextView tvTrailer;
    /**
     * Assigned in showEmpty and set to null in onDestroy; onResume and onPause call it directly,
     * so showEmpty must already have run from initData.
     */
    private AMap aMap;
    /**
     * Middle point of the drawn route, set in showResult; buildRouteBounds mirrors every point
     * around it.
     */
    private LatLng centerPoint = null;
    /**
     * Overwritten from the Intent extra in initData; if the extra is missing it becomes null, and
     * the + "" used in the presenter calls then sends the text null.
     */
    private String tripNo = "";
    private String deviceCode = "";
    private String travelTime = "";
    private String travelMoney = "";
    private String bannerText = "";
    private String footerText = "";
    private String trailer = "";
    /**
     * Share layout inflated once in initData against parent without attaching it; it becomes the
     * popup content on the first showSharePopup.
     */
    private View shareView;
    /**
     * Created lazily and then reused by showSharePopup; set to null in onDestroy.
     */
    private PopupWindow sharePopup;
    private ImageView qqButton;
    private ImageView circleButton;
    private ImageView wxButton;
    private ImageView qzoneButton;
    private TextView cancelShare;
    private FrameLayout shareBackground;
    private ShareHelper shareHelper;// 分享
    /**
     * Set only in showMessage, and every share button reads it, so it stays null until the
     * presenter has called showMessage once.
     */
    private String shareUrl;


    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_path);
    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
            supportActionBar.setDisplayOptions(16);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.select_title_sharp);
        title.setTextColor(getResourceColor(R.color.color_text_373A4D));
        title.setText(R.string.title_route_details);

        // throttleFirst keeps only the first click in each 500 ms window, so a double tap acts
        // once; bindToLifecycle ends the subscription with the activity. Every click handler below
        // uses the same pattern.
        RxView.clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> finishAct());

        RxView.clicks(iv_right)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    // The Boolean result is not inspected, so submitReport runs whether storage
                    // permission is granted or refused.
                    RxPermissions.getInstance(this)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    presenter.submitReport(tripNo + "");
                                }
                            });

                });
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mapView.onCreate(savedInstanceState);
        presenter = new TravelDetailPresenter2(this);
        ShareUtils shareUtils = new ShareUtils(this);
        // A stored image URL that is empty after trimming shows the default avatar; any other
        // value is loaded into iv_heard_user and the default is hidden.
        String trim = SharePrefs.getImageUrl().trim();
        if (null != trim && trim.length() > 0) {
            iv_heard_user.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(iv_heard_user, trim);
            iv_heard_default.setVisibility(View.GONE);
        } else {
            iv_heard_user.setVisibility(View.GONE);
            iv_heard_default.setVisibility(View.VISIBLE);
        }

        tv_cost.setTypeface(typeFace);
        UMShareAPI.get(this);

        // Runs before the Intent is read: it assigns aMap, registers this activity for onMapLoaded
        // and sets an initial zoom.
        showEmpty();
        tripNo = getIntent().getStringExtra("tripNo");
        deviceCode = getIntent().getStringExtra("deviceCode");
        travelMoney = getIntent().getStringExtra("travelMoney");
        travelTime = getIntent().getStringExtra("travelTime");
        trailer = getIntent().getStringExtra("trailer");
        // The cost text set here from the Intent is replaced by showDetail with consumeAmount once
        // the presenter replies.
        tv_ride_time.setText(VersionUtil.formatDuration(travelTime));
        tv_vehicle_code.setText("车辆编号：" + deviceCode);
        tv_cost.setText("￥" + travelMoney);
        // The trailer row is made visible only when the extra is present and not "0"; for example
        // "1" shows it, while null or "0" leaves the layout's setting.
        if (trailer != null && !trailer.equals("0")) {
            travelTrailer.setVisibility(View.VISIBLE);
        }

        shareHelper = new ShareHelper(this);
        shareView = LayoutInflater.from(this).inflate(R.layout.share_view, parent, false);
        wxButton = (ImageView) shareView.findViewById(R.id.wx);
        circleButton = (ImageView) shareView.findViewById(R.id.pyq);
        qqButton = (ImageView) shareView.findViewById(R.id.qq);
        qzoneButton = (ImageView) shareView.findViewById(R.id.qzone);
        cancelShare = (TextView) shareView.findViewById(R.id.cancle_share);
        shareBackground = (FrameLayout) shareView.findViewById(R.id.shareBg);
        RxView.clicks(wxButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    //微信分享
                    MobclickAgent.onEvent(this, "bmTDetailJourneyWeiXinShare");
                    // presenter.refresh() runs before each share, but the share itself uses the
                    // shareUrl already stored.
                    presenter.refresh();
                    // WeChat and Moments go through ShareUtils, while QQ and Qzone below go
                    // through ShareHelper with the icon_share drawable.
                    shareUtils.shareToWeChat(shareUrl, "", "", "");
                    sharePopup.dismiss();
                });

        RxView.clicks(circleButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    //朋友圈分享
                    MobclickAgent.onEvent(this, "bmTDetailJourneyWeiXinTimelineShare");
                    presenter.refresh();
                    shareUtils.shareToMoments(shareUrl, "", "", "");
                    sharePopup.dismiss();

                });


        RxView.clicks(qqButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    MobclickAgent.onEvent(this, "bmTDetailJourneyQQShare");
                    //QQ分享
                    presenter.refresh();
                    shareHelper.share(SHARE_MEDIA.QQ, R.drawable.icon_share, shareUrl, "", "", "");
                    sharePopup.dismiss();

                });

        RxView.clicks(qzoneButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    //QQ空间
                    MobclickAgent.onEvent(this, "bmTDetailJourneyQQZoneShare");
                    presenter.refresh();
                    shareHelper.share(SHARE_MEDIA.QZONE, R.drawable.icon_share, shareUrl, "", "", "");
                    sharePopup.dismiss();
                });

        // Cancel and a tap on the background frame both dismiss the popup and log the same cancel
        // event, differing only in order.
        RxView.clicks(cancelShare)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    //取消
                    sharePopup.dismiss();
                    MobclickAgent.onEvent(this, "bmTDetailJourneyShareCancel");

                });

        RxView.clicks(shareBackground)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    //点击背景
                    MobclickAgent.onEvent(this, "bmTDetailJourneyShareCancel");
                    sharePopup.dismiss();
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The my-location layer is kept off in both resume and pause; the MapView lifecycle calls
        // are forwarded so the map renders and releases its resources with the activity.
        aMap.setMyLocationEnabled(false);
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        aMap.setMyLocationEnabled(false);
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // aMap is cleared before the MapView is destroyed, so zoomToFit's null check stops any
        // later camera move; presenter.start2() runs after the teardown.
        aMap = null;
        mapView.onDestroy();
        sharePopup = null;
        presenter.start2();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state, matching the Bundle passed to mapView.onCreate in
        // initData.
        mapView.onSaveInstanceState(outState);
    }


    @Override
    public void showResult(MyTravelDetailBean.Result bean) {


        List<Coordinate> coordinate = bean.coordinate;
        // A route needs at least two points; zero or one draws nothing and leaves the camera at
        // the zoom set in showEmpty.
        if (coordinate.size() > 1) {
            PolylineOptions polylineOptions = new PolylineOptions();
            List<LatLng> latlng = new ArrayList<>();
            for (Coordinate coordinate1 : coordinate) {
                // Coordinates arrive as strings and are parsed here, so a non-numeric value throws
                // NumberFormatException. Each point goes both into latlng, used for bounds and
                // markers, and into the polyline.
                LatLng mPoint = new LatLng(Double.parseDouble(coordinate1.latitude), Double.parseDouble(coordinate1.longitude));
                latlng.add(mPoint);
                LatLng mPoints = new LatLng(Double.parseDouble(coordinate1.latitude), Double.parseDouble(coordinate1.longitude));
                polylineOptions.add(mPoints);
            }
            // Center is the point at index size/2: with 5 points that is index 2, the true middle;
            // with 4 points it is also index 2, the later of the two middle ones. It must be set
            // before zoomToFit, which reads this field.
            centerPoint = new LatLng(latlng.get(latlng.size() / 2).latitude, latlng.get(latlng.size() / 2).longitude);
            zoomToFit(latlng);
            polylineOptions.width(10).color(getResourceColor(R.color.color_text_41C75C));
            aMap.addPolyline(polylineOptions);

            // 添加起始点Marker
            MarkerOptions markerOptionsStart = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(latlng.get(0))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_path_start))
                    .period(6);
            // Both markers are centred on their points by the 0.5 anchor; start is the first
            // coordinate and end the last.
            aMap.addMarker(markerOptionsStart);
            // 添加结束点Marker
            MarkerOptions markerOptionsOver = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(latlng.get(latlng.size() - 1))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_path_end))
                    .period(10);
            aMap.addMarker(markerOptionsOver);

        }

    }

    public void zoomToFit(List<LatLng> pointList) {
        // Returns without moving the camera when there are no points or when aMap was cleared in
        // onDestroy.
        if (pointList == null || pointList.size() <= 0 || aMap == null) {
            return;
        }
        LatLngBounds bounds = buildRouteBounds(centerPoint, pointList);
        // The padding of 60 and 100 pixels keeps the route away from the screen edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 60, 60, 100, 100));
    }


    // Mirrors every point around the center so the center stays in the middle of the bounds
    private LatLngBounds buildRouteBounds(LatLng centerPoint, List<LatLng> latLongList) {
        // Including each point and its mirror makes the box symmetric about centerPoint, so the
        // camera centres on the route's middle point rather than on the box's middle. Example:
        // center (30.0, 120.0) and point (30.4, 120.1) also add (29.6, 119.9). If centerPoint is
        // null, no point is included before build().
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (centerPoint != null) {
            for (int i = 0; i < latLongList.size(); i++) {
                LatLng fixedPoint = latLongList.get(i);
                LatLng otherPoint = new LatLng(centerPoint.latitude * 2.0 - fixedPoint.latitude, centerPoint.longitude * 2.0 - fixedPoint.longitude);
                b.include(fixedPoint);
                b.include(otherPoint);
            }
        }
        return b.build();
    }

    public void zoomToPoints(List<LatLng> pointList) {
        if (pointList == null || pointList.size() <= 0 || aMap == null) {
            return;
        }
        // A plain bounding box of the points with 50 px padding, not centred on any chosen point.
        LatLngBounds bounds = buildPointBounds(pointList);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
    }

    private LatLngBounds buildPointBounds(List<LatLng> pointList) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < pointList.size(); i++) {
            LatLng point = pointList.get(i);
            b.include(point);
        }

        return b.build();
    }

    @Override
    public void showMessage(String s) {
        // The presenter's string is taken as the share link; opening the popup here means a share
        // can only start after that link has arrived.
        this.shareUrl = s;
        showSharePopup();
        MobclickAgent.onEvent(this, "bmTDetailJourneyShare");
    }

    @Override
    public void showLocation(LatLng latLng) {
        // Centres the map on the given point at zoom 13.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));

    }

    @Override
    public void showDetail(MyTravelDetailBean bean) {
        // Each field is concatenated with "" to produce text whatever type the result field holds.
        tvbmCard.setText(bean.getResult().cardAmount + "");
        tv_cost.setText("￥" + bean.getResult().consumeAmount);

        tv_favorable.setText(bean.getResult().couponAmout + "");
        tv_path_time.setText(bean.getResult().startTime + "");
        tv_start_location.setText("" + bean.getResult().startSiteName);
        tv_end_location.setText("" + bean.getResult().endSiteName);
        tvTrailer.setText("" + bean.getResult().towingFee);
    }

    @Override
    public void showSharePopup() {
        // Built once with full-screen height so the background frame inside shareView covers the
        // screen and catches dismiss taps; later calls reuse the same popup.
        if (sharePopup == null) {
            sharePopup = PopupHelper.create(PathAct.this);
            sharePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            sharePopup.setContentView(shareView);
        }
        sharePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showEmpty() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setOnMapLoadedListener(this);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        // Close zoom of 19 holds only until showResult fits the camera to the route.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
    }

    @Override
    public void onMapLoaded() {
        // The trip number reaches the presenter only after the map has loaded, so replies such as
        // showResult that draw on aMap find the map ready.
        presenter.cancelOrder(tripNo + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng share SDK so it receives the results of activities it
        // launched for sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields to the views of this activity's content; the init methods and
        // lifecycle callbacks read them.
        ButterKnife.bind(this);
    }
}
