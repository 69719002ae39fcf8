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

        void showUpdate(boolean isForceUpdate, boolean update, UpDataBean.Result mUpdateModel);

        void showCouponState(boolean isAvailable, MyCouponBean couponModel);

        void showDeviceFunction(boolean isAvailable, DeviceFunction deviceFunction);

        void showSites(List<SiteDeviceBean.Result> siteList, boolean clearMark, boolean needLoadMore);

        void showTopSites(List<TopSiteBean.Result> siteList, boolean isNeedLoadMore);

        void moveCamera(LatLng latLng);

        void animateCamera(LatLng latLng, int type, AMap.CancelableCallback callback);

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

        void hideNetworkError();

        void showSiteRoute(TopSiteBean.Result result, WalkRouteResult walkRouteResult);
    }

    interface MapPresenter extends BasePresenter {
        void loadHistory(String qry, String clientId);

        void loadRentInfo(String from, String isMopen);

        void loadBike(String orderNo, String machineCode, String requestId, String clientId, String userId);

        void changeZoom(int zoom);

        void loadFence(String isMopen, String punished, String freeModel);

        void loadStation(String orderNo, String requestId, String machineId, String clientId);

        void loadPath(String bikeOrderNo, String machineCode, String sec, String userId, String requestId, String clientId, String clientPhone, String zoneId, String userPhone, String status, String cityCode);

        void closeMap();

        void locateUser(String userId);

        void stopNavigation();

        void toggleMode(String userId, String clientId, String signature, boolean available);

        void loadTrack(String data, String signature, String signType, String version);

        void resetMap();

        void handleMarkerClick(String type, MarkerClickState state);

        void clearMap();

        void planSiteRoute(SiteDeviceBean.Result result, LatLonPoint mStartLatLonPoint
                , LatLonPoint mEndLatLonPoint, boolean needTakeBike);

        void selectMarker(String siteId);

        void searchAddress(String query);

        void startTracking();

        void loadSearch(String from, String to);

        void zoomOut();

        void moveMarker(String seq, String totalDistance, float entire, float duration);

        void refreshMap();

        void loadNearby(String startAddress, String machineId);

        void loadZone(String requestId, String machineCode, String userId, String clientId, String clientPhone);

        void loadFunction(String remark, String currentLocation, String bikeRealTag, String computedTag, String sec, String restartTag, String signature, DeviceFunction deviceFunction, String timeIndex);

        void loadWalk(String qry, String clientId);

        void zoomIn();

        void locateCenter();

        void releaseMap();

        void planTopSiteRoute(TopSiteBean.Result result, LatLonPoint eMapViewLatLng, LatLonPoint mEndLatLonPoint);

        void loadDetail(String mobile, String lat, String lng, String sign);

        void loadRoute(String machineCode, String requestId, String signature, String restartTag, String clientId, String currentLocation, String remark, String cutStr, String userId, String userPhone, String cityCode);

        void loadDevice(String cityName, String userId);

        void loadCoupon(String qry, String clientId, String punished);

        void loadOrder(String typeId, String orderId, String machineCode, String clientId);

        void startNavigation();

        void planSiteRoute(TopSiteBean.Result result, LatLonPoint mStartLatLonPoint
                , LatLonPoint mEndLatLonPoint, boolean needTakeBike);
    }

    interface MapModel extends BaseModel {
        void fetchBackCarRecord(String bikeRealTag, String computedTag, String sec, String macho, String signature, String queryMap, String bikeNo, String usual, String faultType, String loc, String bLevel, String userId, String cityCode, BaseModel2.ResultCallback<BackCarBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void fetchBanners(String customerIdStr, String app_channel, String userId, String cityStr, BaseModel2.ResultCallback<BannerBean> resultCallback);

        void fetchMyCoupons(String thirdHashcode, String hashcode, BaseModel2.ResultCallback<MyCouponBean> resultCallback);

        void fetchSites(String egpsSource, String csrcf, String usual, String loc, String bikeNo, BaseModel2.ResultCallback<SiteDeviceBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void fetchTopSites(String egpsSource, String csrcf, String type, String usual, String loc, String sourceType, String bikeNo, BaseModel2.ResultCallback<TopSiteBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void queryBikeLock(String mCode, String bikeNo, String type, String bLevel, String csrcf, BaseModel2.ResultCallback<BikeLockBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void fetchBackCar(String egpsSource, String csrcf, String faultType, String zoneId, String currentLocation, String bLevel, String userType, String requestId, String cityCode, String commentDetail, String serialNumber, String bikeNo, BaseModel2.ResultCallback<BackCarBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void checkUpdate(String csrcf, String type, BaseModel2.ResultCallback<UpDataBean> resultCallback);

        void reportLocation(String DeviceCode, String span, String imei, String loc, BaseModel2.ResultCallback<BaseRespNew> resultCallback);

        void fetchMapIcons(String signType, String signType1, String evelChange, String currentLocation, String currentPhone, BaseModel2.ResultCallback<MapIconBean> resultCallback);

        void fetchHomePage(String userId, String currentLocation, String status, String cityCode, String requestId, BaseModel2.ResultCallback<HomePageBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void fetchUserCenter(String userId, String loc, String bikeNo, String faultType, BaseModel2.ResultCallback<UserCenterBean> resultCallback);

        void fetchMapAdvertisement(String long_, String jSign, Double lngDouble, Double latDouble, String city, BaseModel2.ResultCallback<AdvertisementBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void fetchFence(String timeKey, String version, String channel, String serialNumber, BaseModel2.ResultCallback<ElectricFenceBean> resultCallback);

        void fetchBikeResult(String url, String faultType, String sec, String location, String bikeNo, BaseModel2.ResultCallback<BikeResult> resultCallback);

        void queryBikeState(String url, String faultType, String sec, String coup, BaseModel2.ResultCallback<BikeResult> resultCallback);

        void queryBikeDetail(String url, String faultType, String sec, String detail, BaseModel2.ResultCallback<BikeResult> resultCallback);

        void fetchBikeLock(String url, String faultType, String sec, String coup, String status, BaseModel2.ResultCallback<BikeLockBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void checkPermission(String url, String custormId, String requestId, BaseModel2.ResultCallback<BooleanResult> resultCallback);

        void fetchFaultTypes(int typeId, String satisfactionValue, String faultType, BaseModel2.ResultCallback<FaultTypeBean> resultCallback);

        void login(String commentDetail, String ticket, String serialNumber, String qhd, String jSign, String date, BaseModel2.ResultCallback<LoginNewBean> resultCallback);

        void checkMarker(String markerId, MarkerClickState state, BaseModel2.ResultCallback<Boolean> resultCallback);

        void checkStatus(String key, BaseModel2.ResultCallback<Boolean> resultCallback);

        void requestCode(String userId, String type, BaseModel2.ResultCallback<CodeResult> resultCallback);

        void queryBike(String userId, String bikeNo, BaseModel2.ResultCallback<BikeResult> resultCallback);

        void fetchBikeRoute(String egpsSource, String csrcf, String zoneId, String effect, String originLoc, String bLevel, String userType, String cityCode, String reqNo, String internalNo, String destination, String tar, String userId, BaseModel2.ResultCallback<BikeResult> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);
    }
}
