/*
 * Backs the new home page: a map with nearby site markers, the top banner or tips, sliding ads,
 * the unread message count, stored account info and scan-to-rent. request() subscribes on an io
 * thread, delivers on the main thread and drops the result once detach() has nulled the view;
 * detach() ends every subscription together. setMap must come before locate(), which returns early
 * without a map. A marker tap reaches showSite, which shows the site or, in car mode, fetches the
 * site's devices and shows the one with the highest charge. loadHomeData keeps the home page
 * result that loadTopTips reads.
 */
package cn.bm.shareelbmcx.contract.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.ExceptionState;
import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.HomePageBean;
import cn.bm.shareelbmcx.bean.SiteDeviceBean;
import cn.bm.shareelbmcx.bean.SlidingAdvertisementBean;
import cn.bm.shareelbmcx.bean.TopSiteBean;
import cn.bm.shareelbmcx.bean.UserCenterBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;
import cn.bm.shareelbmcx.ui.activity.DepositAndChargeActivity;
import cn.bm.shareelbmcx.ui.activity.QRCodeAct;
import cn.bm.shareelbmcx.ui.activity.SearchSideAct;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import unnamed.ApiClient;
import unnamed.ApiService;
import unnamed.CheckUtils;
import unnamed.HomeContract;
import unnamed.PageRouter;
import unnamed.SharePrefs;
import unnamed.UserStateUtils;

/**
 * 新版首页: 附近的站点与车辆、顶部提示、租车页广告、消息数、扫码租车
 */
public class HomePresenter implements HomeContract.Presenter {

    private HomeContract.HomeView view;
    private final Activity activity;
    private final Context context;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private AMap map;
    /**
     * Markers added by the last locate(); each reload removes them before adding new ones.
     */
    private final List<Marker> markers = new ArrayList<>();
    // 选站点 (true) 或选车 (false)
    private boolean siteMode = true;
    /**
     * Null until a successful loadHomeData; loadTopTips then falls back to the real-name check.
     */
    private HomePageBean.Result homePage;

    public HomePresenter(HomeContract.HomeView view, Activity activity, Context context) {
        this.view = view;
        this.activity = activity;
        this.context = context;
    }

    /**
     * Errors go to BaseSubscribe's toast; only onNext checks the view.
     */
    private <T> void request(Observable<T> observable, Action1<T> onNext) {
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<T>() {
                    @Override
                    public void onNext(T result) {
                        if (view != null) {
                            onNext.call(result);
                        }
                    }
                }));
    }

    /**
     * Builds a new Retrofit proxy for the given API interface on every call.
     */
    private <T> T api(Class<T> type) {
        return ApiClient.getInstance().retrofit.create(type);
    }

    /**
     * Logged in means a non-empty stored session key.
     */
    private static boolean loggedIn() {
        return !TextUtils.isEmpty(SharePrefs.getSessionKey());
    }

    @Override
    public void setMap(AMap map) {
        this.map = map;
        // Returning true consumes every tap, so the map adds no default marker behaviour; markers
        // whose object is not a site do nothing.
        map.setOnMarkerClickListener(marker -> {
            if (marker.getObject() instanceof TopSiteBean.Result) {
                showSite((TopSiteBean.Result) marker.getObject());
            }
            return true;
        });
    }

    @Override
    public void start() {
        view.setSelectBackground(R.mipmap.icon_select_site);
        // locate() runs first so the camera moves before the page requests start.
        locate();
        loadPageData("30");
        loadAdvertisements();
        loadUnreadCount();
    }

    @Override
    public void detach() {
        view = null;
        subscriptions.unsubscribe();
    }

    @Override
    public void loadHomeData() {
        if (!loggedIn()) {
            return;
        }
        request(api(ApiService.HomeApi.class).homePage(SharePrefs.getMobile(), SharePrefs.getSessionKey(), "", SharePrefs.getLat(), SharePrefs.getLng()),
                bean -> {
                    if (!bean.isSuccess()) {
                        return;
                    }
                    homePage = bean.getResult();
                    view.showCityManageInfo(homePage.cityManageInfo);
                    if (homePage.travelInfo != null) {
                        // E.g. deviceCode "123" and travelTime "10分钟" give "骑行中，车号123，已骑行10分钟".
                        view.showRentingInfo("骑行中，车号" + homePage.travelInfo.deviceCode + "，已骑行" + homePage.travelInfo.travelTime);
                    }
                });
    }

    @Override
    public void refreshState() {
        if (loggedIn()) {
            view.showLoggedInTips();
        } else {
            view.showLoginTips();
        }
        view.setSignInVisibility(loggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshConfig() {
        view.setShareVisible(loggedIn());
        view.updateSelectFunction(true);
    }

    // 个人中心的信息存到本机, 供实名与押金的判断
    @Override
    public void loadAccountInfo(int type) {
        request(api(ApiService.HomeApi.class).userCenter(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng()),
                (UserCenterBean bean) -> {
                    if (bean.isSuccess()) {
                        // A failed reply leaves the stored user info unchanged.
                        SharePrefs.saveUserInfo(bean.getResult());
                    }
                });
    }

    @Override
    public void loadPageData(String type) {
        request(api(ApiService.ResourceApi.class).getAdvertisement(SharePrefs.getMobile(), SharePrefs.getSessionKey(), number(SharePrefs.getLat()),
                number(SharePrefs.getLng()), type), (AdvertisementBean bean) -> {
            AdvertisementBean.Result ad = bean.isSuccess() ? bean.getResult() : null;
            // Only the first material's content is used; with no materials the tips text is shown
            // instead of the banner.
            if (ad != null && ad.materials != null && !ad.materials.isEmpty()) {
                view.loadTopAd(ad.materials.get(0).content);
                view.setTopAdVisibility(View.VISIBLE);
                view.setTopTipsTextVisibility(View.GONE);
            } else {
                view.setTopAdVisibility(View.GONE);
                view.setTopTipsTextVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Catches RuntimeException, so both null (NullPointerException) and non-numeric text give
     * null; e.g. "30.5" gives 30.5 and "" gives null.
     */
    private static Double number(String value) {
        try {
            return Double.valueOf(value);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void refreshPageData(String type, boolean refreshState) {
        if (refreshState) {
            refreshState();
        }
        loadPageData(type);
    }

    @Override
    public void loadAdvertisements() {
        request(api(ApiService.MemberApi.class).slidingAdvertisements(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng()),
                (SlidingAdvertisementBean bean) -> view.showAdvertisements(bean.isSuccess() ? bean.getResult() : null));
    }

    @Override
    public void loadUnreadCount() {
        if (!loggedIn()) {
            // When logged out the count is set to "0" and no request is made.
            view.setUnreadCount("0");
            return;
        }
        request(api(ApiService.MemberApi.class).unreadCount(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng()),
                (CodeResult bean) -> view.setUnreadCount(bean.isSuccess() ? bean.getResult() : "0"));
    }

    // 顶部提示: 首页的浮层消息, 否则未实名时提示去认证
    @Override
    public void loadTopTips() {
        view.setTopArrowVisibility(View.VISIBLE);
        // Order of priority: the home page's floating message, then the real-name flag; any value
        // other than "Y", null included, counts as not verified. The arrow is hidden only in the
        // last case.
        if (homePage != null && homePage.supernatantMessage != null) {
            view.setTopTipsEmphasizeStyle();
            view.setTopTipsText(homePage.supernatantMessage.messageName);
        } else if (!"Y".equals(SharePrefs.getRealName())) {
            view.setTopTipsEmphasizeStyle();
            view.setTopTipsText("完成实名认证，即可扫码用车");
        } else {
            view.setTopTipsDefaultStyle();
            view.setTopTipsText("扫码开锁，即可骑行");
            view.setTopArrowVisibility(View.GONE);
        }
    }

    @Override
    public void onTopTipsClick() {
        UserStateUtils.isCertified(activity);
    }

    @Override
    public void handleException(ExceptionState exceptionState) {
        // Any state not listed here does nothing.
        switch (exceptionState) {
            case GPSPERMISSION:
            case CAMERA:
                view.openAppSettings();
                break;
            case BLUETOOTH:
                activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                break;
            case ACCOUNT:
                view.startAct(DepositAndChargeActivity.class, "recharge");
                break;
        }
    }

    // 地图移到本机最近的位置, 再加载附近的站点
    @Override
    public void locate() {
        Double lat = number(SharePrefs.getLat()), lng = number(SharePrefs.getLng());
        // Without a map or with an unparsable coordinate nothing happens, not even the site
        // request.
        if (map == null || lat == null || lng == null) {
            return;
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16));
        request(api(ApiService.HomeApi.class).topSite("0", SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng(),
                SharePrefs.getLat(), SharePrefs.getLng()), (TopSiteBean bean) -> {
            // Old markers are removed before success is checked, so a failed reply leaves the map
            // without markers.
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
            if (!bean.isSuccess() || bean.getResult() == null) {
                return;
            }
            for (TopSiteBean.Result site : bean.getResult()) {
                Marker marker = map.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(site.latitude), Double.parseDouble(site.longitude))).title(site.siteName));
                // The marker carries its site, which the click listener set in setMap reads back.
                marker.setObject(site);
                markers.add(marker);
            }
        });
    }

    // 站点: 名称、可用车辆与步行距离; 选车时为站点里电量最高的车
    private void showSite(TopSiteBean.Result site) {
        // Site mode needs no request; everything comes from the site stored on the marker.
        if (siteMode) {
            view.setSiteInfo(site.siteName, site.nearDistance, "可用车辆 " + site.deviceSum + " 辆", false);
            view.setSiteWalkTimeAndDistance(site.nearDistance, site.walkTime);
            view.showSiteInfo();
            return;
        }
        request(api(ApiService.HomeApi.class).siteDevice(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng(), site.siteId),
                (SiteDeviceBean bean) -> {
                    // A failed reply or an empty device list hides the device panel.
                    if (!bean.isSuccess() || bean.getResult() == null || bean.getResult().isEmpty()) {
                        view.setDeviceInfoVisible(false);
                        return;
                    }
                    SiteDeviceBean.Result device = bean.getResult().get(0);
                    // Keeps the device with the highest parsed charge; ties keep the earlier one.
                    // An unparsable percent never wins and never loses, so with ["40", "x", "75",
                    // "60"] the pick goes 40, then 75. If the first entry is unparsable, every
                    // comparison fails and the first device stays.
                    for (SiteDeviceBean.Result each : bean.getResult()) {
                        if (number(each.voltagePercent) != null && number(device.voltagePercent) != null
                                && number(each.voltagePercent) > number(device.voltagePercent)) {
                            device = each;
                        }
                    }
                    view.setDeviceInfoVisible(true);
                    view.setCarNumber(device.deviceId);
                    view.setRideDistance(device.distance);
                    view.setWalkDistanceAndTime(site.nearDistance, site.walkTime);
                    view.showDeviceInfo();
                });
    }

    @Override
    public void selectSite() {
        // The mode only affects the next marker tap; existing markers stay as they are.
        siteMode = true;
        view.setSelectBackground(R.mipmap.icon_select_site);
    }

    @Override
    public void selectCar() {
        siteMode = false;
        view.setSelectBackground(R.mipmap.icon_select_car);
    }

    @Override
    public void searchSite() {
        Intent intent = new Intent(activity, SearchSideAct.class);
        intent.putExtra("CITY", SharePrefs.getCity());
        intent.putExtra("date", 1014);
        activity.startActivity(intent);
    }

    // 扫码租车: 需要定位授权与登录
    @Override
    public void rentCar() {
        // Only coarse location is checked; without it, the exception popup carries GPSPERMISSION,
        // which handleException answers by opening the app settings.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            view.showExceptionPopup(R.string.gps_exception, ExceptionState.GPSPERMISSION);
            return;
        }
        // CheckUtils.isLoggedIn returning false ends the flow here.
        if (!CheckUtils.isLoggedIn(activity)) {
            return;
        }
        Intent intent = new Intent(activity, QRCodeAct.class);
        // The stored coordinates are passed on as strings, unparsed.
        intent.putExtra("lat", SharePrefs.getLat());
        intent.putExtra("lng", SharePrefs.getLng());
        intent.putExtra("data", 1001);
        activity.startActivity(intent);
    }

    @Override
    public void openShareActivity() {
        if (CheckUtils.isLoggedIn(activity)) {
            PageRouter.open(activity, "P_ShareApp");
        }
    }
}
