/*
 * Home map contract, the largest here. MapView2 renders sites, top sites, routes, fences, banners,
 * coupons, update prompts and map icons and drives the AMap camera. MapPresenter takes location
 * strings, route endpoints and marker events, and MapModel issues the requests, replying through
 * BaseModel2 callbacks. Several model replies match view inputs by type: MyCouponBean for
 * showCouponState, UpDataBean.Result for showUpdate, HomePageBean.Result for showHomePage,
 * MapIconBean.Result for showMapIcons and UserCenterBean.Result for showUserCenter. Nine MapModel
 * methods also declare an ErrorCallback for Throwable failures.
 */
package unnamed;

import cn.bm.shareelbmcx.app.DeviceFunction;
import cn.bm.shareelbmcx.app.MapFunction;
import cn.bm.shareelbmcx.app.MarkerClickState;
import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.BackCarBean;
import cn.bm.shareelbmcx.bean.BannerBean;
import cn.bm.shareelbmcx.bean.BaseRespNew;
import cn.bm.shareelbmcx.bean.BikeLockBean;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.BooleanResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.ElectricFenceBean;
import cn.bm.shareelbmcx.bean.FaultTypeBean;
import cn.bm.shareelbmcx.bean.HomePageBean;
import cn.bm.shareelbmcx.bean.LoginNewBean;
import cn.bm.shareelbmcx.bean.MapIconBean;
import cn.bm.shareelbmcx.bean.MyCouponBean;
import cn.bm.shareelbmcx.bean.RentInfoBean;
import cn.bm.shareelbmcx.bean.SiteDeviceBean;
import cn.bm.shareelbmcx.bean.TopSiteBean;
import cn.bm.shareelbmcx.bean.UpDataBean;
import cn.bm.shareelbmcx.bean.UserCenterBean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkRouteResult;

import java.util.List;

/**
 * function: 地图 协议接口
 */
public interface MapContract {
    interface MapView2 extends BaseView {
        void showAdvertisementMaterial(boolean haveMaterial, AdvertisementBean.Material material);

        /**
         * Two separate flags, isForceUpdate and update, come with the UpDataBean.Result, so the
         * forced case and the plain update case are passed independently.
         */
        void showUpdate(boolean isForceUpdate, boolean update, UpDataBean.Result mUpdateModel);

        void showCouponState(boolean isAvailable, MyCouponBean couponModel);

        void showDeviceFunction(boolean isAvailable, DeviceFunction deviceFunction);

        /**
         * Both flags come with the list on every call; showTopSites below takes only a load-more
         * flag.
         */
        void showSites(List<SiteDeviceBean.Result> siteList, boolean clearMark, boolean needLoadMore);

        void showTopSites(List<TopSiteBean.Result> siteList, boolean isNeedLoadMore);

        void moveCamera(LatLng latLng);

        /**
         * Unlike moveCamera, this takes an AMap.CancelableCallback, which the AMap SDK calls when
         * the animation finishes or is cancelled, plus an int type.
         */
        void animateCamera(LatLng latLng, int type, AMap.CancelableCallback callback);

        /**
         * Overloaded by the TopSiteBean.Result version declared last in MapView2; both pair a site
         * with an AMap WalkRouteResult.
         */
        void showSiteRoute(SiteDeviceBean.Result result, WalkRouteResult walkRouteResult);

        void showRentInfo(RentInfoBean resultBean);

        void showCount(int regionCount);

        void showBusy(boolean mIsBusy);

        void showFaultTypes(List<FaultTypeBean.Result> faultTypeList);

        void hideFunction(MapFunction noResHide);

        void showFunction(MapFunction mapFunction);

        void showBadge(int msgStr);

        void showMapIcons(MapIconBean.Result result);

        void showBanners(List<BannerBean.Result> resultList);

        void showHomePage(HomePageBean.Result pageResult);

        void setBannerVisible(boolean visible);

        void showFences(List<ElectricFenceBean.Result> leaveList);

        void setMapVisible(boolean update);

        /**
         * The only method MapView2 itself declares with a return value, so a presenter can query
         * map readiness before drawing.
         */
        boolean isMapReady();

        void hideGuide();

        void showGuide();

        void setGuideVisible(boolean b);

        void showUserCenter(UserCenterBean.Result resultBean);

        void setLocationEnabled(boolean state);

        void refreshView();

        void clearOverlays();

        void showMapLoading();

        void setTrackingEnabled(boolean enable);

        void resetView();

        void setNavigating(boolean isUsage);

        void showNetworkError();

        void showStickMode();

        void showSiteRoute(TopSiteBean.Result result, WalkRouteResult walkRouteResult);
    }

    interface MapPresenter extends BasePresenter {
        void loadDevice(String phone, String type);

        void loadZone(String phone, String code, String code2, String code3, String code4);

        void loadRentInfo(String latitude, String longitude);

        void loadBike(String latitude, String longitude, String radius, String type);

        void toggleMode(String kilometer, String code, String code2, boolean distance);

        /**
         * The three route planners each take two AMap LatLonPoint endpoints. planTopSiteRoute and
         * planSiteRoute take a TopSiteBean.Result, and only planDeviceRoute takes a
         * SiteDeviceBean.Result, matching the two showSiteRoute overloads.
         */
        void planTopSiteRoute(TopSiteBean.Result result, LatLonPoint latLonPoint1, LatLonPoint latLonPoint2);

        void planSiteRoute(TopSiteBean.Result result, LatLonPoint latLonPoint1, LatLonPoint latLonPoint2, boolean distance);

        void planDeviceRoute(SiteDeviceBean.Result site, LatLonPoint mLatLonPoint1, LatLonPoint mLatLonPoint2, boolean distance);

        /**
         * Coordinate order differs across these calls. loadNearby and loadPath take longitude
         * before latitude, while loadRentInfo, loadBike, loadWalk, loadFence and loadRoute take
         * latitude first, so swapped arguments give a point with its axes reversed.
         */
        void loadNearby(String longitude, String latitude);

        void loadWalk(String latitude, String longitude);

        void refreshMap();

        void loadStation(String mobile, String sessionKey, String latitude);

        void loadFence(String latitude, String longitude, String type);

        /**
         * Takes a DeviceFunction object between the code strings and latitude, the same type
         * MapView2.showDeviceFunction receives.
         */
        void loadFunction(String orderNo, String orderId, String kilometer, String code, String code2, String code3, String code4, DeviceFunction function, String latitude);

        void loadRoute(String latitude, String longitude, String scanTag, String platCode, String longitude2, String toke, String latitude2, String kilometer, String code, String code2, String code3);

        void loadSearch(String mac, String key);

        void lockByBluetooth();

        void unlockByBluetooth();

        void stopNavigation();

        void startTracking();

        void zoomIn();

        void loadPath(String mobile, String sessionKey, String longitude, String latitude, String firmwareVersion, String token, String toke, String code, String code2, String code3, String code4);

        /**
         * progressStart and progressEnd are the only float parameters in MapPresenter.
         */
        void moveMarker(String orderNo, String kilometer, float progressStart, float progressEnd);

        void searchAddress(String url);

        void changeZoom(int code);

        void selectMarker(String id);

        void loadCoupon(String code, String code2, String code3);

        void loadHistory(String mobile, String sessionId);

        void searchNearby(String type, String mobile, String sessionId, String token, String code);

        /**
         * Takes a MarkerClickState, the same type MapModel.checkMarker receives with its Boolean
         * callback.
         */
        void handleMarkerClick(String id, MarkerClickState iconType);

        void loadDetail(String kilometer, String mobile, String sessionKey, String co);

        void clearMap();

        void resetMap();

        void closeMap();

        void releaseMap();

        void loadOrder(String mobile, String sessionKey, String latitude, String latitude2);

        void locateUser(String type);

        /**
         * Declared beside start2() inherited from BasePresenter, so implementations must provide
         * both.
         */
        void start();
    }

    /**
     * Most requests here identify the user with mobile and sessionKey. fetchBanners,
     * fetchUserCenter and the bike-lock and back-car calls use other key sets instead.
     */
    interface MapModel extends BaseModel {
        void fetchBackCarRecord(String bikeRealTag, String computedTag, String sec, String macho, String signature, String queryMap, String bikeNo, String usual, String faultType, String loc, String bLevel, String userId, String cityCode, BaseModel2.ResultCallback<BackCarBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void fetchBanners(String customerIdStr, String app_channel, String userId, String cityStr, BaseModel2.ResultCallback<BannerBean> resultCallback);

        void fetchMyCoupons(String mobile, String sessionKey, BaseModel2.ResultCallback<MyCouponBean> resultCallback);

        /**
         * Replies with a SiteDeviceBean, whose Result list is the type showSites accepts;
         * fetchTopSites below does the same for showTopSites.
         */
        void fetchSites(String egpsSource, String csrcf, String usual, String loc, String bikeNo, BaseModel2.ResultCallback<SiteDeviceBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void fetchTopSites(String reqNearest, String mobile, String sessionKey, String neLat, String loc, String swLat, String swLng, BaseModel2.ResultCallback<TopSiteBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void queryBikeLock(String mCode, String bikeNo, String type, String bLevel, String csrcf, BaseModel2.ResultCallback<BikeLockBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void fetchBackCar(String egpsSource, String csrcf, String faultType, String zoneId, String currentLocation, String bLevel, String userType, String requestId, String cityCode, String commentDetail, String serialNumber, String bikeNo, BaseModel2.ResultCallback<BackCarBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void checkUpdate(String mobile, String sessionKey, BaseModel2.ResultCallback<UpDataBean> resultCallback);

        /**
         * Replies with the generic BaseRespNew and declares no error callback.
         */
        void reportLocation(String DeviceCode, String span, String imei, String loc, BaseModel2.ResultCallback<BaseRespNew> resultCallback);

        void fetchMapIcons(String mobile, String sessionKey, String latitude, String currentLocation, String type, BaseModel2.ResultCallback<MapIconBean> resultCallback);

        void fetchHomePage(String mobile, String sessionKey, String umengToken, String lat, String lng, BaseModel2.ResultCallback<HomePageBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void fetchUserCenter(String userId, String loc, String bikeNo, String faultType, BaseModel2.ResultCallback<UserCenterBean> resultCallback);

        /**
         * Same parameter list as CouponModel.fetchAdvertisement, while
         * AdvertisementModel.fetchAdvertisement adds adVersion before messageType. lat and lng are
         * boxed Double, so null passes at the type level.
         */
        void fetchMapAdvertisement(String mobile, String sessionKey, Double lat, Double lng, String messageType, BaseModel2.ResultCallback<AdvertisementBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        /**
         * ElectricFenceBean carries the Result list that showFences takes.
         */
        void fetchFence(String mobile, String sessionKey, String lat, String lng, BaseModel2.ResultCallback<ElectricFenceBean> resultCallback);

        /**
         * fetchBikeResult, queryBikeState and queryBikeDetail all reply with BikeResult and take
         * mobile and sessionKey first. They differ in the location strings that follow.
         */
        void fetchBikeResult(String mobile, String sessionKey, String lat, String location, String ressourceId, BaseModel2.ResultCallback<BikeResult> resultCallback);

        void queryBikeState(String mobile, String sessionKey, String latitude, String lng, BaseModel2.ResultCallback<BikeResult> resultCallback);

        void queryBikeDetail(String mobile, String sessionKey, String lat, String lng, BaseModel2.ResultCallback<BikeResult> resultCallback);

        void fetchBikeLock(String url, String faultType, String sec, String coup, String status, BaseModel2.ResultCallback<BikeLockBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void checkPermission(String deviceCode, String mobile, String sessionKey, BaseModel2.ResultCallback<BooleanResult> resultCallback);

        /**
         * The int typeId mirrors parentTypeId in FaultReportModel.fetchFaultTypes. The
         * FaultTypeBean reply holds the Result list type that showFaultTypes accepts.
         */
        void fetchFaultTypes(int typeId, String satisfactionValue, String faultType, BaseModel2.ResultCallback<FaultTypeBean> resultCallback);

        void login(String commentDetail, String mobile, String sessionKey, String checkCode, String lat, String lng, BaseModel2.ResultCallback<LoginNewBean> resultCallback);

        /**
         * checkMarker and checkStatus both reply through a ResultCallback of Boolean rather than a
         * response bean.
         */
        void checkMarker(String markerId, MarkerClickState state, BaseModel2.ResultCallback<Boolean> resultCallback);

        void checkStatus(String key, BaseModel2.ResultCallback<Boolean> resultCallback);

        void requestCode(String mobile, String sessionKey, BaseModel2.ResultCallback<CodeResult> resultCallback);

        void queryBike(String mobile, String sessionKey, BaseModel2.ResultCallback<BikeResult> resultCallback);

        /**
         * Among the MapModel requests that reply with BikeResult, only this one declares an
         * ErrorCallback.
         */
        void fetchBikeRoute(String egpsSource, String csrcf, String zoneId, String effect, String originLoc, String bLevel, String userType, String cityCode, String reqNo, String internalNo, String destination, String tar, String userId, BaseModel2.ResultCallback<BikeResult> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);
    }
}
