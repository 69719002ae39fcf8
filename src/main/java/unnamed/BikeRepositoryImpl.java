/*
 * Implements the map screen's model by turning each request into an RxJava pipeline over a
 * Retrofit service interface obtained from the ApiClient singleton. Every method creates the
 * service, calls one endpoint with its arguments, runs the call on the IO scheduler and delivers
 * the result on the Android main thread to the caller's ResultCallback. Several methods substitute
 * the latitude and longitude stored in SharePrefs for caller-supplied values. Methods that take an
 * ErrorCallback forward failures to it, and the others leave failures to BaseSubscribe. Each
 * Subscription is added to the subscriptions collection inherited from BaseModel2. Login also
 * saves session fields to SharePrefs before delivery, and the two download methods write the
 * response body to a local file and report the write result as a Boolean.
 */
package unnamed;

import cn.bm.shareelbmcx.app.MarkerClickState;
import cn.bm.shareelbmcx.app.MyApp;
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
import cn.bm.shareelbmcx.bean.SiteDeviceBean;
import cn.bm.shareelbmcx.bean.TopSiteBean;
import cn.bm.shareelbmcx.bean.UpDataBean;
import cn.bm.shareelbmcx.bean.UserCenterBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;
import cn.bm.shareelbmcx.comm.Constants;

import java.io.File;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * All request methods share one shape. subscribeOn(Schedulers.io()) keeps the blocking network
 * call off the UI thread. observeOn(AndroidSchedulers.mainThread()) makes callbacks run where they
 * may touch views. The Subscription is kept in the inherited collection. The anonymous subscribers
 * capture the final callback parameters, so the caller's listeners stay referenced for as long as
 * each pipeline is alive.
 */
public class BikeRepositoryImpl extends BaseModel2 implements MapContract.MapModel {
    /**
     * Sends mobile and sessionKey to the RefundApi cancelRefund endpoint, together with the
     * position stored in SharePrefs rather than a passed one, and hands the BikeResult to
     * callback. With no ErrorCallback, a failed request never reaches callback, and only
     * BaseSubscribe sees it.
     */
    @Override
    public void queryBike(String mobile, String sessionKey, final ResultCallback<BikeResult> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.RefundApi.class)
                .cancelRefund(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BikeResult>() {
                    @Override
                    public void onNext(BikeResult result) {
                        callback.onResult(result);
                    }
                });
        // The subscription is stored so it stays reachable through the base model after this
        // method returns. A pipeline left out of the collection would have no handle anywhere to
        // unsubscribe it.
        subscriptions.add(subscription);
    }

    /**
     * Calls HomeApi.sendVoiceCode with the caller's own lat and lng rather than the stored
     * position, and passes the resulting BikeResult to callback. Failures go only to
     * BaseSubscribe.
     */
    @Override
    public void queryBikeDetail(String mobile, String sessionKey, String lat, String lng, final ResultCallback<BikeResult> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .sendVoiceCode(mobile, sessionKey, lat, lng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BikeResult>() {
                    @Override
                    public void onNext(BikeResult result) {
                        callback.onResult(result);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Passes userId, cityId, bleCode and lockCode in that order to HomeApi.bluetoothSecret and
     * delivers the BaseRespNew. All four are Strings, so a swapped pair would still compile, and
     * the order has to be kept in line with the service declaration by hand.
     */
    @Override
    public void reportLocation(String userId, String cityId, String bleCode, String lockCode, final ResultCallback<BaseRespNew> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .
                        bluetoothSecret(userId, cityId, bleCode, lockCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseRespNew>() {
                    @Override
                    public void onNext(BaseRespNew result) {
                        callback.onResult(result);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Loads the home page from HomeApi.homePage with the push token and the caller's position.
     * This method overrides onError, so a network or parsing failure reaches errorCallback on the
     * main thread instead of only the default BaseSubscribe handling.
     */
    @Override
    public void fetchHomePage(String mobile, String sessionKey, String umengToken, String lat, String lng, final ResultCallback<HomePageBean> callback,
                              final ErrorCallback<Throwable> errorCallback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .homePage(mobile, sessionKey, umengToken, lat, lng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<HomePageBean>() {
                    @Override
                    public void onNext(HomePageBean result) {
                        callback.onResult(result);
                    }

                    // Overriding onError without calling super replaces BaseSubscribe's own
                    // onError for this request. Any shared failure handling defined there is
                    // therefore skipped here, and errorCallback alone decides what happens.
                    @Override
                    public void onError(Throwable e) {
                        errorCallback.onError(e);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Requests an advertisement from ResourceApi.getAdvertisement. Unlike most methods here, lat
     * and lng arrive as boxed Double values and are handed to the service unchanged, null
     * included. Both callbacks are wired, so success and failure each reach the caller.
     */
    @Override
    public void fetchMapAdvertisement(String mobile, String sessionKey, Double lat, Double lng, String messageType,
                                      final ResultCallback<AdvertisementBean> callback, final ErrorCallback<Throwable> errorCallback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.ResourceApi.class)
                .getAdvertisement(mobile, sessionKey, lat, lng, messageType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<AdvertisementBean>() {
                    @Override
                    public void onNext(AdvertisementBean result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorCallback.onError(e);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Fetches the ElectricFenceBean from HomeApi.cityArea for the given position. With no
     * ErrorCallback, a failed fetch leaves callback uncalled, so callers cannot rely on hearing
     * back.
     */
    @Override
    public void fetchFence(String mobile, String sessionKey, String lat, String lng, final ResultCallback<ElectricFenceBean> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .cityArea(mobile, sessionKey, lat, lng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<ElectricFenceBean>() {
                    @Override
                    public void onNext(ElectricFenceBean result) {
                        callback.onResult(result);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Fetches TopSiteBean from HomeApi.topSite. reqNearest goes first, then mobile and sessionKey,
     * then the coordinates in neLat, neLng, swLat, swLng order, exactly as received.
     */
    @Override
    public void fetchTopSites(String reqNearest, String mobile, String sessionKey, String neLat, String neLng, String swLat,
                              String swLng, final ResultCallback<TopSiteBean> callback, final ErrorCallback<Throwable> errorCallback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .topSite(reqNearest, mobile, sessionKey, neLat, neLng, swLat, swLng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<TopSiteBean>() {
                    @Override
                    public void onNext(TopSiteBean result) {
                        handleResult(result);
                    }

                    // handleResult is public, but it sits on an anonymous subscriber whose type
                    // cannot be named, so only onNext calls it. It forwards to callback with no
                    // extra processing, and the same helper pattern repeats in the methods below.
                    public void handleResult(TopSiteBean result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorCallback.onError(e);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Fetches the UserCenterBean from HomeApi.userCenter with the caller's position. Only onNext
     * is overridden, so errors stay with BaseSubscribe.
     */
    @Override
    public void fetchUserCenter(String mobile, String sessionKey, String lat, String lng, final ResultCallback<UserCenterBean> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .userCenter(mobile, sessionKey, lat, lng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<UserCenterBean>() {
                    @Override
                    public void onNext(UserCenterBean result) {
                        handleResult(result);
                    }

                    public void handleResult(UserCenterBean result) {
                        callback.onResult(result);
                    }

                });
        subscriptions.add(subscription);
    }


    /**
     * Asks HomeApi.appVersionAlt for update information using the SharePrefs position instead of
     * caller values. The request therefore carries whatever location was last saved there, even if
     * it is stale.
     */
    @Override
    public void checkUpdate(String mobile, String sessionKey, final ResultCallback<UpDataBean> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .appVersionAlt(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<UpDataBean>() {
                    @Override
                    public void onNext(UpDataBean result) {
                        handleResult(result);
                    }

                    public void handleResult(UpDataBean result) {
                        callback.onResult(result);
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * Sends thirteen String arguments to BluetoothApi.bluetoothNotify in the declared order:
     * userId, sessionKey, type, the two corner pairs, zoom, distance, and the min and max pairs.
     * Because every argument is a String, the compiler cannot catch a transposed pair. Both
     * callbacks are wired.
     */
    @Override
    public void fetchBikeRoute(String userId, String sessionKey, String type, String neLat, String neLng,
                               String swLat, String swLng, String zoom, String distance, String minLat, String minLng, String maxLat, String maxLng,
                               final ResultCallback<BikeResult> callback, final ErrorCallback<Throwable> errorCallback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.BluetoothApi.class)
                .
                        bluetoothNotify(userId, sessionKey, type, neLat, neLng,swLat,swLng,zoom,distance,minLat,minLng,maxLat,maxLng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BikeResult>() {
                    @Override
                    public void onNext(BikeResult result) {
                        handleResult(result);
                    }

                    public void handleResult(BikeResult result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorCallback.onError(e);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Logs in through UserApi.loginV1. The parameter order differs from the call: third is the
     * first parameter of this method but the last argument passed to loginV1, while the remaining
     * values keep their relative order.
     */
    @Override
    public void login(String third, String mobile, String sessionKey, String checkCode, String lat,
                      java.lang.String lng, final ResultCallback<LoginNewBean> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.UserApi.class)
                .
                        loginV1(mobile, sessionKey, checkCode, lat, lng, third)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<LoginNewBean>() {
                    @Override
                    public void call(LoginNewBean loginBean) {
                        // Only a successful response updates the stored credentials, and a failed
                        // login still reaches callback with the old session left in place. If
                        // isSuccess() is true but getResult() returns null, the dereference throws
                        // inside doOnNext. RxJava then routes that exception to the subscriber's
                        // onError, handled here only by BaseSubscribe, and callback is not called.
                        if (loginBean.isSuccess())
                        {
                            // Concatenating with an empty string turns each field into its text
                            // form. A null field becomes the literal four-character string "null",
                            // so a null sessionKey is saved as "null" rather than cleared.
                            SharePrefs.setSessionKey(loginBean.getResult().sessionKey + "");
                            SharePrefs.setMobile(loginBean.getResult().mobile + "");
                            // username alone is null-checked, so a missing name leaves the
                            // previously stored name untouched instead of overwriting it with
                            // "null". The fields around it have no such guard.
                            if (loginBean.getResult().username != null) {
                                SharePrefs.setName(loginBean.getResult().username + "");
                            }
                            // isBond and realnameLevel are stored through the same empty-string
                            // concatenation, whatever their declared types; a numeric value of 1,
                            // for example, is saved as "1".
                            SharePrefs.setIsBond(loginBean.getResult().isBond + "");
                            SharePrefs.setRealName(loginBean.getResult().realnameLevel + "");
                            SharePrefs.setImageUrl(loginBean.getResult().headImgUrl + "");
                        }

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<LoginNewBean>() {
                    @Override
                    public void onNext(LoginNewBean result) {
                        handleResult(result);
                    }

                    public void handleResult(LoginNewBean result) {
                        callback.onResult(result);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Requests a verification code from UserApi.sendCode using the stored SharePrefs position. The
     * CodeResult goes to callback, and failures go only to BaseSubscribe.
     */
    @Override
    public void requestCode(String mobile, String sessionKey, final ResultCallback<CodeResult> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.UserApi.class)
                .sendCode(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<CodeResult>() {
                    @Override
                    public void onNext(CodeResult result) {
                        handleResult(result);
                    }

                    public void handleResult(CodeResult result) {
                        callback.onResult(result);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Submits a return request to DeviceApi.returnDevice with twelve String arguments, ending in
     * gisType, zoom and minLat. Both callbacks are wired, so the caller is told when the request
     * fails.
     */
    @Override
    public void fetchBackCar(String userId, String sessionKey, String cityId, String bleAddress,
                             String bleName, String neLat, String neLng, String bleCode, String lockCode, String gisType,
                             String zoom, String minLat, final ResultCallback<BackCarBean> callback, final ErrorCallback<Throwable> errorCallback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.DeviceApi.class)
                .
                        returnDevice(userId, sessionKey, cityId, bleAddress, bleName, neLat, neLng, bleCode, lockCode,gisType,zoom,minLat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BackCarBean>() {
                    @Override
                    public void onNext(BackCarBean result) {
                        handleResult(result);
                    }

                    public void handleResult(BackCarBean result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorCallback.onError(e);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Calls HomeApi.returnSecond with thirteen String arguments, including signal type,
     * electricMobile, batteryState and mapUsed. It delivers a BackCarBean, the same type as
     * fetchBackCar, so one callback implementation can serve both.
     */
    @Override
    public void fetchBackCarRecord(String userId, String sessionKey, String cityId, String bleAddress,
                                   String bleName, String signalType, String lat, String lng, String bleCode,
                                   String electricMobile, String batteryState, String mapUsed, String gisType,
                                   final ResultCallback<BackCarBean> callback, final ErrorCallback<Throwable> errorCallback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .
                        returnSecond(userId, sessionKey, cityId, bleAddress, bleName, signalType, lat, lng, bleCode, electricMobile, batteryState, mapUsed,
                        gisType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BackCarBean>() {
                    @Override
                    public void onNext(BackCarBean result) {
                        handleResult(result);
                    }

                    public void handleResult(BackCarBean result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorCallback.onError(e);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Calls HomeApi.returnVerify with deviceCode first, then mobile, sessionKey and the stored
     * SharePrefs position. The BooleanResult goes to callback.
     */
    @Override
    public void checkPermission(String deviceCode, String mobile, String sessionKey, final ResultCallback<BooleanResult> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .
                        returnVerify(deviceCode, mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BooleanResult>() {
                    @Override
                    public void onNext(BooleanResult result) {
                        handleResult(result);
                    }

                    public void handleResult(BooleanResult result) {
                        callback.onResult(result);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Queries DeviceApi.selectCouponBackDevice with the stored SharePrefs position and passes the
     * MyCouponBean to callback. There is no error path to the caller.
     */
    @Override
    public void fetchMyCoupons(String mobile, String sessionKey, final ResultCallback<MyCouponBean> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.DeviceApi.class)
                .
                        selectCouponBackDevice(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<MyCouponBean>() {
                    @Override
                    public void onNext(MyCouponBean result) {
                        handleResult(result);
                    }

                    public void handleResult(MyCouponBean result) {
                        callback.onResult(result);
                    }

                });
        subscriptions.add(subscription);
    }


    /**
     * Sends userId, imei, sessionKey, bleAddress and flag to DeviceApi.lock. queryBikeLock below
     * sends the same shape to unLock, keyed by bleCode instead of imei, and both deliver a
     * BikeLockBean with both callbacks wired.
     */
    @Override
    public void fetchBikeLock(String userId, String imei, String sessionKey, String bleAddress, String flag,
                              final ResultCallback<BikeLockBean> callback, final ErrorCallback<Throwable> errorCallback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.DeviceApi.class)
                .
                        lock(userId, imei, sessionKey, bleAddress, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BikeLockBean>() {
                    @Override
                    public void onNext(BikeLockBean result) {
                        handleResult(result);
                    }

                    public void handleResult(BikeLockBean result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorCallback.onError(e);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Sends userId, bleCode, sessionKey, bleAddress and flag to DeviceApi.unLock. The second
     * argument is bleCode here, where fetchBikeLock passes imei.
     */
    @Override
    public void queryBikeLock(String userId, String bleCode, String sessionKey, String bleAddress, String flag,
                              final ResultCallback<BikeLockBean> callback , final ErrorCallback<Throwable> errorCallback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.DeviceApi.class)
                .
                        unLock(userId, bleCode, sessionKey, bleAddress, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BikeLockBean>() {
                    @Override
                    public void onNext(BikeLockBean result) {
                        handleResult(result);
                    }

                    public void handleResult(BikeLockBean result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorCallback.onError(e);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Calls HomeApi.authorizeInsurance with the caller's latitude and lng and delivers a
     * BikeResult. Only onNext is overridden, so failures stay with BaseSubscribe.
     */
    @Override
    public void queryBikeState(String mobile, String sessionKey, String latitude, String lng,
                               final ResultCallback<BikeResult> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .
                        authorizeInsurance(mobile, sessionKey, latitude, lng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BikeResult>() {

                    @Override
                    public void onNext(BikeResult result) {
                        handleResult(result);
                    }

                    public void handleResult(BikeResult result) {
                        callback.onResult(result);
                    }

                });
        subscriptions.add(subscription);
    }


    /**
     * Loads banners from HomeApi.bannerActivity. Unlike most requests here, it sends no sessionKey
     * and no position, only mobile, origin, cityId and status.
     */
    @Override
    public void fetchBanners(String mobile, String origin, String cityId, String status, final ResultCallback<BannerBean> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .bannerActivity(mobile, origin, cityId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BannerBean>() {
                    @Override
                    public void onNext(BannerBean result) {
                        handleResult(result);
                    }

                    public void handleResult(BannerBean result) {
                        callback.onResult(result);
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * Loads site and device data from HomeApi.siteDevice for a city, GIS type and flag. Both
     * callbacks are wired.
     */
    @Override
    public void fetchSites(String userId, String sessionKey, String cityId, String gisType, String flag, final ResultCallback<SiteDeviceBean> callback, final ErrorCallback<Throwable> errorCallback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .
                        siteDevice(userId, sessionKey, cityId, gisType, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<SiteDeviceBean>() {
                    @Override
                    public void onNext(SiteDeviceBean result) {
                        handleResult(result);
                    }

                    public void handleResult(SiteDeviceBean result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorCallback.onError(e);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Calls HomeApi.visitMessage with the position followed by ressourceId, spelled as it stands,
     * and delivers a BikeResult. There is no error path to the caller.
     */
    @Override
    public void fetchBikeResult(String mobile, String sessionKey, String lat, String lng, String ressourceId, final ResultCallback<BikeResult> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .
                        visitMessage(mobile, sessionKey, lat, lng, ressourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BikeResult>() {
                    @Override
                    public void onNext(BikeResult result) {
                        handleResult(result);
                    }

                    public void handleResult(BikeResult result) {
                        callback.onResult(result);
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * Fetches a MapIconBean from HomeApi.sysConfigIcon for the given type and position.
     */
    @Override
    public void fetchMapIcons(String mobile, String sessionKey, String latitude, String longitude, String type, final ResultCallback<MapIconBean> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .
                        sysConfigIcon(mobile, sessionKey, latitude, longitude, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<MapIconBean>() {
                    @Override
                    public void onNext(MapIconBean result) {
                        handleResult(result);
                    }

                    public void handleResult(MapIconBean result) {
                        callback.onResult(result);
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * Calls FaultApi.listFaultConfig with page, cityId, exceptionNoPwd and the stored SharePrefs
     * position. page is an int, one of the few non-String request arguments in this class.
     */
    @Override
    public void fetchFaultTypes(int page, String cityId, String exceptionNoPwd, final ResultCallback<FaultTypeBean> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.FaultApi.class)
                .
                        listFaultConfig(page, cityId, exceptionNoPwd, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<FaultTypeBean>() {
                    @Override
                    public void onNext(FaultTypeBean result) {
                        handleResult(result);
                    }

                    public void handleResult(FaultTypeBean result) {
                        callback.onResult(result);
                    }

                });
        subscriptions.add(subscription);
    }


    /**
     * Downloads url through UpdateApi.downloadFile and saves the body to MyApp.downloadFileName
     * inside MyApp.downloadDir. The Boolean returned by FileUtil.writeFile is what reaches
     * callback.
     */
    @Override
    public void checkStatus(String url, final ResultCallback<Boolean> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.UpdateApi.class)
                .
                        downloadFile(url)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<ResponseBody, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final ResponseBody responseBody) {
                        return Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                try {
                                    File file = new File(MyApp.downloadDir, MyApp.downloadFileName);
                                    // createNewFile runs only when the file is absent, and an
                                    // existing file is passed to FileUtil.writeFile as it is. A
                                    // missing downloadDir makes createNewFile throw an
                                    // IOException, which the catch below handles.
                                    if (!file.exists())
                                        file.createNewFile();
                                    subscriber.onNext(FileUtil.writeFile(responseBody.byteStream(), file));
                                } catch (Exception e) {
                                    // Any exception is logged and sent to onError, whether from
                                    // creating the file, reading the body stream or writing. This
                                    // subscriber has no onError override, so BaseSubscribe handles
                                    // it and callback is not called.
                                    LogUtil.log(e.getMessage());
                                    subscriber.onError(e);
                                }
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        handleResult(result);
                    }

                    public void handleResult(Boolean result) {
                        callback.onResult(result);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Downloads one map marker icon and saves it under Constants.ICON_PATH, with the file name
     * chosen by onClickState. The Boolean from FileUtil.writeFile goes to callback.
     */
    @Override
    public void checkMarker(String url, final MarkerClickState onClickState, final ResultCallback<Boolean> callback) {
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.UpdateApi.class)
                .
                        downloadFile(url)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<ResponseBody, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final ResponseBody responseBody) {
                        return Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                try {
                                    File file = null;
                                    // Each of the four MarkerClickState cases maps to its own
                                    // Constants file name. A value that matches none of them
                                    // leaves file null, so file.exists() throws a
                                    // NullPointerException that the catch logs and passes to
                                    // onError. A null onClickState also throws a
                                    // NullPointerException, from the switch itself.
                                    switch (onClickState) {
                                        case SITEDEFAULT:
                                            file = new File(Constants.ICON_PATH, Constants.SITEDEFAULT);
                                            break;
                                        case SITECLICK:
                                            file = new File(Constants.ICON_PATH, Constants.SITECLICK);
                                            break;
                                        case DEVICEDEFAULT:
                                            file = new File(Constants.ICON_PATH, Constants.DEVICEDEFAULT);
                                            break;
                                        case DEVICECLICK:
                                            file = new File(Constants.ICON_PATH, Constants.DEVICECLICK);
                                            break;
                                    }
                                    if (!file.exists())
                                        file.createNewFile();
                                    // The body stream is consumed here on the IO thread. The icon
                                    // file is written in place under ICON_PATH, and only the
                                    // success flag is emitted downstream.
                                    subscriber.onNext(FileUtil.writeFile(responseBody.byteStream(), file));
                                } catch (Exception e) {
                                    LogUtil.log(e.getMessage());
                                    subscriber.onError(e);
                                }
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        handleResult(result);
                    }

                    public void handleResult(Boolean result) {
                        callback.onResult(result);
                    }
                });
        subscriptions.add(subscription);
    }

}
