/*
 * Drives a bike-sharing map screen: each public method calls the MapContract.MapModel repository
 * and turns its callbacks into calls on the MapView2 view. Unlocking, locking and returning first
 * ask the server. Unless the reply settles the state, a Bluetooth step follows: a
 * BlueBoxConnection command sequence when SharePrefs.isNewCar() is true, otherwise BleHelper
 * connect followed by lock or unlock. The outcome goes back to the server through loadPath, or
 * through loadRoute for scan-based returns. Fields such as bikeCode, bikeSn, orderNo, macAddress,
 * secretKey, progress and deviceFunction are written by the entry methods and read later inside
 * those asynchronous callbacks.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.DeviceFunction;
import cn.bm.shareelbmcx.app.MarkerClickState;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.MyCouponBean;
import cn.bm.shareelbmcx.bean.SiteDeviceBean;
import cn.bm.shareelbmcx.bean.TopSiteBean;
import cn.bm.shareelbmcx.bluebox.BlueBoxConnection;
import cn.bm.shareelbmcx.bluebox.BlueBoxConnector;
import cn.bm.shareelbmcx.bluebox.BlueboxAddressHelper;
import cn.bm.shareelbmcx.ui.activity.TravelEndAct;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the RouteSearch listener in the constructor, so every walking route
 * requested by the plan methods comes back through onWalkRouteSearched on this same instance.
 */
public class BikeUnlockPresenter extends BasePresenter2<MapContract.MapView2> implements MapContract.MapPresenter, RouteSearch.OnRouteSearchListener {
    private Context context;
    private MapContract.MapModel api;
    /**
     * The one open box connection, shared by the unlock, lock and both return sequences. A box
     * that is still connected is reused instead of reconnecting, and start() closes it and clears
     * the field so the next operation connects afresh.
     */
    private BlueBoxConnection bluebox;
    /**
     * Replaced as a whole by loadBike, and only when the server returns a non-empty list; an empty
     * or failed reply leaves the previous sites in place.
     */
    private List<TopSiteBean.Result> siteList = new ArrayList<>();
    /**
     * topSite and siteDevice hold the target of the last route request; routeType tells
     * onWalkRouteSearched which of the two to pass to the view.
     */
    private TopSiteBean.Result topSite;
    private SiteDeviceBean.Result siteDevice;
    /**
     * Order number sent as the first argument of most loadPath reports; set by moveMarker and by
     * loadFunction, which copies its orderId argument here, not its orderNo argument.
     */
    private String orderNo = "";
    /**
     * Bluetooth address of the bike, set only by moveMarker and loadFunction. loadStation,
     * loadFence, loadRoute and stopNavigation read it, so one of those setters must run first or
     * the empty default is passed on.
     */
    private String macAddress = "";
    /**
     * Each of loadStation, loadFence, loadFunction and loadRoute overwrites this from its server
     * reply before any Bluetooth step; loadSearch hands it to BleHelper.connect.
     */
    private String secretKey = "";
    /**
     * Battery figure sent with every loadPath report. The box sequences derive it from the stored
     * voltage and the progressStart/progressEnd range, and loadSearch's status listener derives it
     * from the reported battery, so it keeps whichever value was computed last.
     */
    private String progress = "";
    private String siteCode = "";
    private String orderId = "";
    private String orderType = "";
    /**
     * Voltage range, in the unit of the stored voltage divided by 1000, that the progress formula
     * maps onto 0 to 100; a zero at either end skips the computation and leaves progress
     * unchanged.
     */
    private float progressStart, progressEnd;
    /**
     * Comma-separated strings decoded from advertisements during stopNavigation's scan. It
     * accumulates across scans and is cleared only inside loadSearch's callbacks, after being
     * handed to loadRoute.
     */
    private String scanData = "";
    /**
     * Note from loadFunction's code4 argument, sent with return reports and reset to empty once a
     * return finishes or releaseMap runs.
     */
    private String remark = "";
    /**
     * From loadFunction's latitude argument; passed as the last argument of every loadPath and
     * loadRoute call.
     */
    private String extraData = "";
    /**
     * deviceFunction names the operation in flight and is read inside callbacks to pick branches
     * in loadSearch, unlockByBluetooth and loadPath, so its value at callback time, not call time,
     * decides. returnFunction is what loadFunction's caller passed, and it is restored on the view
     * when a return attempt fails.
     */
    private DeviceFunction deviceFunction, returnFunction;
    /**
     * 1 after planTopSiteRoute or planSiteRoute, 2 after planDeviceRoute; any value other than 1
     * makes onWalkRouteSearched show siteDevice.
     */
    private int routeType;
    private RouteSearch routeSearch;
    /**
     * Query and result live in fields that each plan call replaces; onWalkRouteSearched pairs
     * whichever result arrives with the target fields as they stand at that moment.
     */
    private RouteSearch.WalkRouteQuery walkQuery;
    private WalkRouteResult walkResult;
    private RouteSearch.FromAndTo fromAndTo;
    /**
     * Collects BleHelper log lines, newest first, through the listener set in the constructor.
     */
    private StringBuilder logBuffer;
    /**
     * Step counters for the unlock, lock and return box sequences: -1 before any connection, 0
     * once onConnected has sent the first command, 1 once the delayed second command has been
     * written. Results seen at 0 only refresh progress; results at 1 are reported and end the
     * connection.
     */
    int unlockState = -1;
    int lockState = -1;
    int returnState = -1;

    public BikeUnlockPresenter(MapContract.MapView2 view, Context context) {
        super(view);
        this.context = context;
        api = new BikeRepositoryImpl();
        routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(this);
        logBuffer = new StringBuilder();
        // Routes BleHelper log output into logBuffer for the life of this presenter.
        BleHelper.setLogListener(new LogListener() {
            @Override
            public void onLog(String log) {
                // Three inserts at index 0 put the new line before everything else, wrapped in
                // newlines: with buffer "A" and log "B" the result is "\nB\nA".
                BikeUnlockPresenter.this.logBuffer.insert(0, "\n").insert(0, log).insert(0, "\n");
            }
        });
    }

    /**
     * Identifiers of the bike in the current operation: loadStation and loadFence store their
     * first two arguments here, loadFunction its code and code2. They are forwarded in every
     * report and signed by CommonUtils.sign, bikeSn before bikeCode.
     */
    private String bikeCode;
    private String bikeSn;

    @Override
    public void loadDevice(String phone, String type) {
        if (!TextUtils.isEmpty(phone)) {
            api.requestCode(phone, type, result -> {
                if (result.getSuccess()) {
                    // Success also makes the banner visible; a failure shows the server message,
                    // appended to "" so a null message prints as text.
                    view.showMsg(view.getResourceString(R.string.str_send_code_succeed));
                    view.setBannerVisible(true);
                } else {
                    view.showMsg(result.getErrorMsg() + "");
                }
            });
        } else {
            view.showMsg(view.getResourceString(R.string.input_user_phone));
        }
    }

    @Override
    public void loadZone(String phone, String code, String code2, String code3, String code4) {
        if (!TextUtils.isEmpty(code2)) {
            api.login(phone, code, "", code2, code3, code4, result -> {
                if (result.isSuccess()) {
                    if (result.getResult() != null) {
                        // firstLogin picks between the registration and repeat-login events; a
                        // successful reply with a null result sends neither but still shows the
                        // map and the success message.
                        if (result.getResult().firstLogin) {
                            if (MyApp.umengEnabled) {
                                MobclickAgent.onEvent(context, "registration1");
                            }
                        } else {
                            if (MyApp.umengEnabled) {
                                MobclickAgent.onEvent(context, "Cumulative_login1");
                            }
                        }
                    }
                    view.setMapVisible(true);
                    view.showMsg(view.getResourceString(R.string.read_login_success));
                } else {
                    if (MyApp.umengEnabled) {
                        MobclickAgent.onEvent(context, "Cumulative_login2");
                    }
                    // Only the CHECK_CODE_ERROR code hides the map; other failures keep its
                    // current visibility. A blank error message falls back to the no_error string.
                    if (result.getErrorCode().equals("CHECK_CODE_ERROR")) {
                        view.setMapVisible(false);
                    }
                    view.showMsg(TextUtils.isEmpty(result.getErrorMsg()) ? view.getResourceString(R.string.no_error) : result.getErrorMsg());
                }
                // Runs for success and failure alike, so every login reply ends the loading
                // indicator.
                view.hideLoading();
            });
        }
    }

    @Override
    public void loadRentInfo(String latitude, String longitude) {
        if (CommonUtils.isNetworkAvailable(context)) {
            if (SharePrefs.getMobile().length() < 7) {
                view.showBusy(false);
            } else {
                api.fetchHomePage(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getUmengToken(), latitude, longitude, result -> {
                    if (result.getSuccess()) {
                        if (result.getResult() != null) {
                            // A reply without userCenterInfo also counts as signed out. When it is
                            // present, the real-name level, certificate number and bond flag are
                            // persisted before showHomePage runs. A successful reply with a null
                            // result changes nothing on the view.
                            if (result.getResult().userCenterInfo == null) {
                                view.showBusy(false);
                            } else {
                                SharePrefs.setRealName(result.getResult().userCenterInfo.realNameLevel);
                                SharePrefs.setCertificateNo(result.getResult().userCenterInfo.certificateNo);
                                SharePrefs.setIsBond(result.getResult().userCenterInfo.isBond);
                                view.showBusy(true);
                                view.showHomePage(result.getResult());
                            }
                        }
                    } else {
                        view.showBusy(false);
                    }
                }, error -> view.showBusy(false));
            }
        } else {
            view.showMsg(view.getResourceString(R.string.toast_net_error));
        }
    }

    @Override
    public void loadBike(String latitude, String longitude, String radius, String type) {
        if (CommonUtils.isNetworkAvailable(context)) {
            api.fetchTopSites("", SharePrefs.getMobile() != null ? SharePrefs.getMobile() : "", "", latitude, longitude, radius, type, result -> {
                if (result.isSuccess()) {
                    List<TopSiteBean.Result> list = result.getResult();
                    // Only a non-empty list replaces siteList and is drawn; empty, failed or
                    // errored replies all just hide the guide.
                    if (list != null && list.size() > 0) {
                        siteList.clear();
                        siteList.addAll(list);
                        view.showTopSites(siteList, true);
                    } else {
                        view.hideGuide();
                    }
                } else {
                    view.hideGuide();
                }
            }, error -> view.hideGuide());
        } else {
            view.showMsg(view.getResourceString(R.string.toast_net_error));
        }
    }

    @Override
    public void toggleMode(String kilometer, String code, String code2, boolean distance) {
        if (CommonUtils.isNetworkAvailable(context)) {
            api.fetchSites(SharePrefs.getMobile() != null ? SharePrefs.getMobile() : "", "", kilometer, code, code2, result -> {
                if (result.isSuccess()) {
                    view.showSites(result.getResult(), true, distance);
                }
            }, error -> {
            });
        } else {
            view.showMsg(view.getResourceString(R.string.toast_net_error));
        }
    }

    @Override
    public void planTopSiteRoute(TopSiteBean.Result result, LatLonPoint latLonPoint1, LatLonPoint latLonPoint2) {
        view.showLoading(true);
        routeType = 1;
        topSite = result;
        fromAndTo = new RouteSearch.FromAndTo(latLonPoint1, latLonPoint2);
        walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
        routeSearch.calculateWalkRouteAsyn(walkQuery);
    }

    @Override
    public void planSiteRoute(TopSiteBean.Result result, LatLonPoint latLonPoint1, LatLonPoint latLonPoint2, boolean distance) {
        view.showLoading(true);
        routeType = 1;
        topSite = result;
        fromAndTo = new RouteSearch.FromAndTo(latLonPoint1, latLonPoint2);
        walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
        routeSearch.calculateWalkRouteAsyn(walkQuery);
    }

    @Override
    public void planDeviceRoute(SiteDeviceBean.Result site, LatLonPoint mLatLonPoint1, LatLonPoint mLatLonPoint2, boolean distance) {
        routeType = 2;
        siteDevice = site;
        fromAndTo = new RouteSearch.FromAndTo(mLatLonPoint1, mLatLonPoint2);
        walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
        routeSearch.calculateWalkRouteAsyn(walkQuery);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int code) {
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    walkResult = result;
                    // routeType decides which stored target goes with the route: 1 sends topSite,
                    // anything else sends siteDevice.
                    if (routeType == 1) {
                        view.showSiteRoute(topSite, walkResult);
                    } else {
                        view.showSiteRoute(siteDevice, walkResult);
                    }
                } else {
                    if (result != null && result.getPaths() == null) {
                        view.showMsg(view.getResourceString(R.string.msg_applysite_hint5));
                    }
                }
            } else {
                view.showMsg(view.getResourceString(R.string.msg_applysite_hint5));
            }
        } else {
            view.hideLoading();
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }

    @Override
    public void loadNearby(String longitude, String latitude) {
        if (CommonUtils.isNetworkAvailable(context)) {
            api.fetchFence(SharePrefs.getMobile() != null ? SharePrefs.getMobile() : "", SharePrefs.getSessionKey() + "", longitude, latitude, result -> {
                if (result.isSuccess()) {
                    view.showFences(result.getResult());
                }
            });
        } else {
            view.showMsg(context.getResources().getString(R.string.toast_net_error));
        }
    }

    @Override
    public void loadWalk(String latitude, String longitude) {
        if (CommonUtils.isNetworkAvailable(context)) {
            api.reportLocation(SharePrefs.getMobile(), SharePrefs.getSessionKey(), latitude, longitude, result -> {

            });
        } else {
            view.showMsg(context.getResources().getString(R.string.toast_net_error));
        }
    }

    @Override
    public void refreshMap() {
        api.checkUpdate(SharePrefs.getMobile().length() > 1 ? SharePrefs.getMobile() : "", SharePrefs.getSessionKey().length() > 1 ? SharePrefs.getSessionKey() : "", result -> {
            if (result.isSuccess()) {
                // When VersionUtil.compare returns above zero for the server version against the
                // installed one, the update is shown, and it is forced only when isForce is
                // exactly "YES". Otherwise showUpdate(false, false) still hands the result to the
                // view.
                if (VersionUtil.compare(result.getResult().appVersion, new AppVersionUtil().getVersionName(context)) > 0) {
                    view.showUpdate(true, result.getResult().isForce.equals("YES"), result.getResult());
                } else {
                    view.showUpdate(false, false, result.getResult());
                }
            }
        });
    }

    @Override
    public void loadStation(String mobile, String sessionKey, String latitude) {
        if (CommonUtils.isNetworkAvailable(context)) {
            bikeCode = mobile;
            bikeSn = sessionKey;
            // With the map ready, only a badge is shown and every reply path skips hideLoading;
            // otherwise a loading indicator is shown and each reply path hides it.
            if (view.isMapReady()) {
                view.showBadge(0);
            } else {
                view.showLoading(true);
            }
            deviceFunction = DeviceFunction.UNLOCK;
            api.fetchBikeLock(SharePrefs.getMobile(), SharePrefs.getSessionKey(), mobile, sessionKey, latitude, result -> {
                if (result.getSuccess()) {
                    // When the reply's isRental flag is set, the view switches straight to the
                    // lock function and no Bluetooth step runs.
                    if (result.getResult().isRental) {
                        if (!view.isMapReady()) {
                            view.hideLoading();
                        }
                        // Count 2 with the lock function is the same state a confirmed unlock
                        // reaches in loadPath.
                        view.showDeviceFunction(true, DeviceFunction.LOCKSTATE);
                        view.showCount(2);
                        view.showMsg(view.getResourceString(R.string.lock_bike_success));
                    } else {
                        // Stored for the BleHelper path; the box path writes fixed command strings
                        // and does not send the key.
                        secretKey = result.getResult().secretKey + "";
                        if (SharePrefs.isNewCar()) {
                            // A box still connected from an earlier operation gets the second
                            // command directly, skipping the first command and the state reset.
                            // Its answer goes to the callback created when that connection was
                            // opened, with that callback's state variable.
                            if (bluebox != null && bluebox.isConnected()) {
                                Log.i("dms", "蓝牙已经是连接状态");
                                bluebox.write("20050A0A05050144");
                            } else {
                                // Reset before connecting, so onDisconnected treats any drop as a
                                // failure until the sequence itself disconnects.
                                disconnected = false;
                                bluebox = BlueBoxConnector.connect(BlueboxAddressHelper.formatAddress(macAddress), context, new BlueBoxConnection.BlueBoxCallback() {
                                    @Override
                                    public void onConnectFailed() {
                                        // A failed connection is reported as result "02" for
                                        // operation "02", with whatever progress is stored.
                                        BikeUnlockPresenter.this.loadPath(orderNo, "02", "02", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                                    }

                                    @Override
                                    public void onConnected() {
                                        // First command of the sequence; state 0 means its answer
                                        // only refreshes progress.
                                        bluebox.write("21040A0A050543");
                                        unlockState = 0;
                                    }

                                    @Override
                                    public void onResult(Object result) {
                                        // The box answers with a String; the cast throws
                                        // ClassCastException for any other type. A non-empty
                                        // answer other than "true" or "false" is ignored at both
                                        // states but still advances the state handling below.
                                        String s = (String) result;
                                        if (!TextUtils.isEmpty(s)) {
                                            if ("true".equals(s)) {
                                                if (1 == unlockState) {
                                                    BikeUnlockPresenter.this.loadPath(orderNo, "02", "01", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                                                } else if (unlockState == 0 && progressStart != 0 && progressEnd != 0) {
                                                    // Maps the stored voltage onto percent: voltage
                                                    // "3900" with progressStart 3.6 and progressEnd 4.2
                                                    // gives (3.9 - 3.6) / 0.6 * 100, about 50, stored as
                                                    // a float string. A non-numeric voltage throws
                                                    // NumberFormatException.
                                                    progress = (Integer.valueOf(SharePrefs.getVoltage()) / 1000f - progressStart) / (progressEnd - progressStart) * 100 + "";
                                                }
                                            } else if ("false".equals(s)) {
                                                if (1 == unlockState) {
                                                    BikeUnlockPresenter.this.loadPath(orderNo, "02", "02", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                                                }
                                            }
                                        }
                                        // After the first answer, the second command is sent 100
                                        // ms later on a Handler built for the callback's thread,
                                        // which needs a Looper. It is skipped if the box dropped
                                        // in the meantime, leaving the state at 0.
                                        if (unlockState == 0) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (bluebox != null && bluebox.isConnected()) {
                                                        bluebox.write("20050A0A05050144");
                                                        unlockState = 1;
                                                    }
                                                }
                                            }, 100);
                                        } else if (1 == unlockState) {
                                            if (bluebox != null) {
                                                bluebox.disconnect();
                                                disconnected = true;
                                            }
                                        }
                                    }

                                    @Override
                                    public void onDisconnected() {
                                        // An unplanned drop at any step, including before the
                                        // second answer, is reported as failure.
                                        if (!disconnected) {
                                            BikeUnlockPresenter.this.loadPath(orderNo, "02", "02", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                                        }
                                    }
                                });
                            }
                        } else {
                            // Without a box, BleHelper connects with macAddress and the new key;
                            // because deviceFunction is UNLOCK, loadSearch then unlocks.
                            loadSearch(macAddress, secretKey);
                        }
                    }
                } else {
                    // A failed reply restores the unlock function on the view so the user can
                    // retry, and shows the server message; a request error does the same with the
                    // generic unknowmsg text.
                    if (!view.isMapReady()) {
                        view.hideLoading();
                    }
                    view.showDeviceFunction(true, deviceFunction);
                    view.showMsg(result.getErrorMsg() + "");
                }
            }, error -> {
                if (!view.isMapReady()) {
                    view.hideLoading();
                }
                view.showDeviceFunction(true, deviceFunction);
                view.showMsg(context.getResources().getString(R.string.unknowmsg));
            });
        } else {
            view.showMsg(context.getResources().getString(R.string.net_error));
        }
    }

    @Override
    public void loadFence(String latitude, String longitude, String type) {
        if (CommonUtils.isNetworkAvailable(context)) {
            bikeCode = latitude;
            bikeSn = longitude;
            if (view.isMapReady()) {
                view.showBadge(0);
            } else {
                view.showLoading(true);
            }
            deviceFunction = DeviceFunction.LOCKSTATE;
            api.queryBikeLock(SharePrefs.getMobile(), SharePrefs.getSessionKey(), latitude, longitude, type, result -> {
                if (result.getSuccess()) {
                    // A set isRental flag switches the view to the unlock function with count 1,
                    // the same state a confirmed lock reaches in loadPath, and no Bluetooth step
                    // runs.
                    if (result.getResult().isRental) {
                        if (!view.isMapReady()) {
                            view.hideLoading();
                        }
                        view.showDeviceFunction(true, DeviceFunction.UNLOCK);
                        view.showCount(1);
                        view.showMsg(view.getResourceString(R.string.toast_unlock_success));
                    } else {
                        secretKey = result.getResult().secretKey + "";
                        if (SharePrefs.isNewCar()) {
                            if (bluebox != null && bluebox.isConnected()) {
                                Log.i("dms", "蓝牙已经是连接状态");
                                // Reuses a live box with the lock variant of the second command;
                                // the answer goes to the earlier connection's callback.
                                bluebox.write("20050A0A05050043");
                            } else {
                                disconnected = false;
                                // Same two-step sequence as the unlock flow, tracked by lockState
                                // and reported with operation "03"; only the second command string
                                // differs.
                                bluebox = BlueBoxConnector.connect(BlueboxAddressHelper.formatAddress(macAddress), context, new BlueBoxConnection.BlueBoxCallback() {
                                    @Override
                                    public void onConnectFailed() {
                                        BikeUnlockPresenter.this.loadPath(orderNo, "03", "02", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                                    }

                                    @Override
                                    public void onConnected() {
                                        bluebox.write("21040A0A050543");
                                        lockState = 0;
                                    }

                                    @Override
                                    public void onResult(Object result) {
                                        String s = (String) result;
                                        if (!TextUtils.isEmpty(s)) {
                                            if ("true".equals(s)) {
                                                if (1 == lockState) {
                                                    BikeUnlockPresenter.this.loadPath(orderNo, "03", "01", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                                                } else if (lockState == 0 && progressStart != 0 && progressEnd != 0) {
                                                    progress = (Integer.valueOf(SharePrefs.getVoltage()) / 1000f - progressStart) / (progressEnd - progressStart) * 100 + "";
                                                }
                                            } else if ("false".equals(s)) {
                                                if (1 == lockState) {
                                                    BikeUnlockPresenter.this.loadPath(orderNo, "03", "02", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                                                }
                                            }
                                        }
                                        if (lockState == 0) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (bluebox != null && bluebox.isConnected()) {
                                                        bluebox.write("20050A0A05050043");
                                                        lockState = 1;
                                                    }
                                                }
                                            }, 100);
                                        } else if (1 == lockState) {
                                            if (bluebox != null) {
                                                bluebox.disconnect();
                                                disconnected = true;
                                            }
                                        }
                                    }

                                    @Override
                                    public void onDisconnected() {
                                        if (!disconnected) {
                                            BikeUnlockPresenter.this.loadPath(orderNo, "03", "02", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                                        }
                                    }
                                });
                            }
                        } else {
                            loadSearch(macAddress, secretKey);
                        }
                    }
                } else {
                    if (!view.isMapReady()) {
                        view.hideLoading();
                    }
                    view.showDeviceFunction(true, deviceFunction);
                    view.showMsg(result.getErrorMsg() + "");
                }
            }, error -> {
                if (!view.isMapReady()) {
                    view.hideLoading();
                }
                view.showMsg(context.getResources().getString(R.string.unknowmsg));
                view.showDeviceFunction(true, deviceFunction);
            });
        } else {
            view.showMsg(context.getResources().getString(R.string.net_error));
        }
    }

    /**
     * disconnected is shared by the box sequences of loadStation, loadFence and loadFunction:
     * starting any of them clears it, and each sets it at its own planned disconnect. loadRoute's
     * sequence uses disconnectedAlt instead, so it leaves the others' flag alone.
     */
    private boolean disconnected = false;
    private boolean disconnectedAlt = false;
    @Override
    public void loadFunction(String orderNo, String orderId, String kilometer, String code, String code2, String code3, String code4, DeviceFunction function, String latitude) {
        if (CommonUtils.isNetworkAvailable(context)) {
            bikeCode = code;
            bikeSn = code2;
            this.orderNo = orderId;
            macAddress = kilometer;
            returnFunction = function;
            remark = code4;
            extraData = latitude;
            // Badge 1 here, against badge 0 in the lock and unlock starters.
            if (view.isMapReady()) {
                view.showBadge(1);
            } else {
                view.showLoading(true);
            }
            api.fetchBackCar(orderNo, SharePrefs.getMobile(), SharePrefs.getSessionKey(), code, code2, this.orderNo, code3, "", "", code4, "", latitude, result -> {
                if (result.isSuccess()) {
                    if (result.getResult() != null) {
                        // Type "0" needs no device step: the travel-end screen opens with the
                        // reply's orderId, location is turned off and remark is cleared.
                        if (result.getResult().type.equals("0")) {
                            if (!view.isMapReady()) {
                                view.hideLoading();
                            }
                            view.startAct(TravelEndAct.class, result.getResult().orderId);
                            view.setLocationEnabled(false);
                            remark = "";
                            view.showMsg(view.getResourceString(R.string.give_back_bike_success));
                        } else {
                            // Reply data is stored before branching because the later callbacks
                            // read siteCode, orderId, orderType and secretKey from fields.
                            siteCode = result.getResult().siteCode;
                            this.orderId = result.getResult().orderId;
                            orderType = result.getResult().type;
                            secretKey = result.getResult().secretKey;
                            // Type "1" sets DEFAULT, so loadSearch, unlockByBluetooth and loadPath
                            // treat it as a return; the box or BleHelper handling then follows the
                            // unlock pattern with operation "04".
                            if (orderType.equals("1")) {
                                deviceFunction = DeviceFunction.DEFAULT;
                                if (SharePrefs.isNewCar()) {
                                    if (bluebox != null && bluebox.isConnected()) {
                                        Log.i("dms", "蓝牙已经是连接状态");
                                        bluebox.write("20050A0A05050144");
                                    } else {
                                        disconnected = false;
                                        // Same two-step sequence, tracked by returnState; only a
                                        // "true" answer at state 1 sends siteCode with the report,
                                        // and every failure sends it empty.
                                        bluebox = BlueBoxConnector.connect(BlueboxAddressHelper.formatAddress(kilometer), context, new BlueBoxConnection.BlueBoxCallback() {
                                            @Override
                                            public void onConnectFailed() {
                                                BikeUnlockPresenter.this.loadPath(BikeUnlockPresenter.this.orderNo, "04", "02", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                                            }

                                            @Override
                                            public void onConnected() {
                                                bluebox.write("21040A0A050543");
                                                returnState = 0;
                                            }

                                            @Override
                                            public void onResult(Object result) {
                                                String s = (String) result;
                                                if (!TextUtils.isEmpty(s)) {
                                                    if ("true".equals(s)) {
                                                        if (1 == returnState) {
                                                            BikeUnlockPresenter.this.loadPath(BikeUnlockPresenter.this.orderNo, "04", "01", bikeCode, bikeSn, siteCode, progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                                                        } else if (progressStart != 0 && progressEnd != 0) {
                                                            progress = (Integer.valueOf(SharePrefs.getVoltage()) / 1000f - progressStart) / (progressEnd - progressStart) * 100 + "";
                                                        }
                                                    } else if ("false".equals(s)) {
                                                        if (1 == returnState) {
                                                            BikeUnlockPresenter.this.loadPath(BikeUnlockPresenter.this.orderNo, "04", "02", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                                                        }
                                                    }
                                                }
                                                if (returnState == 0) {
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (bluebox != null && bluebox.isConnected()) {
                                                                bluebox.write("20050A0A05050144");
                                                                returnState = 1;
                                                            }
                                                        }
                                                    }, 100);
                                                } else if (1 == returnState) {
                                                    if (bluebox != null) {
                                                        bluebox.disconnect();
                                                        disconnected = true;
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onDisconnected() {
                                                if (!disconnected) {
                                                    BikeUnlockPresenter.this.loadPath(BikeUnlockPresenter.this.orderNo, "04", "02", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // Without a box, BleHelper connects to the kilometer address
                                    // with the reply's key; with DEFAULT set, loadSearch unlocks
                                    // and reports the result as a return.
                                    loadSearch(kilometer, secretKey);
                                }
                            } else {
                                // Any other type switches to SCANANDNOTIFY. With a box, the
                                // BleLat/BleLng values from SharePrefs are reported through
                                // loadRoute; without one, stopNavigation scans advertisements
                                // first and loadSearch reports them later.
                                deviceFunction = DeviceFunction.SCANANDNOTIFY;
                                if (SharePrefs.isNewCar()) {
                                    if (BluetoothUtils.isBluetoothAvailable()) {
                                        if (BluetoothUtils.isBluetoothEnabled()) {
                                            // A box that is already connected only logs: no
                                            // command is written and no loadRoute report follows
                                            // from this call.
                                            if (bluebox != null && bluebox.isConnected()) {
                                                Log.i("dms", "蓝牙已经是连接状态");
                                            } else {
                                                disconnected = false;
                                                bluebox = BlueBoxConnector.connect(BlueboxAddressHelper.formatAddress(kilometer), context, new BlueBoxConnection.BlueBoxCallback() {
                                                    @Override
                                                    public void onConnectFailed() {
                                                        // A connection failure reports with flag "2"; the
                                                        // outcomes below use "1".
                                                        BikeUnlockPresenter.this.loadRoute(bikeCode, bikeSn, SharePrefs.getBleLat(), SharePrefs.getBleLng(), BikeUnlockPresenter.this.orderNo, scanData, orderType, "2", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode + "", "returnSecondAutograph"), remark, extraData);
                                                    }

                                                    @Override
                                                    public void onConnected() {
                                                        // A single command, with no second step or state
                                                        // counter, unlike the other sequences.
                                                        bluebox.write("32040A0A050554");
                                                    }

                                                    @Override
                                                    public void onResult(Object result) {
                                                        String s = (String) result;
                                                        // Empty, "true" and "false" answers all submit
                                                        // loadRoute with flag "1"; any other non-empty
                                                        // string submits nothing, and the disconnect below
                                                        // then keeps onDisconnected silent as well.
                                                        if (!TextUtils.isEmpty(s)) {
                                                            if ("true".equals(s)) {
                                                                if (!TextUtils.isEmpty(SharePrefs.getBleLng()) && !TextUtils.isEmpty(SharePrefs.getBleLat())) {
                                                                    BikeUnlockPresenter.this.loadRoute(BikeUnlockPresenter.this.bikeCode, BikeUnlockPresenter.this.bikeSn, SharePrefs.getBleLat(), SharePrefs.getBleLng(), BikeUnlockPresenter.this.orderNo, BikeUnlockPresenter.this.scanData, BikeUnlockPresenter.this.orderType, "1", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), BikeUnlockPresenter.this.bikeSn, BikeUnlockPresenter.this.bikeCode + "", "returnSecondAutograph"), BikeUnlockPresenter.this.remark, BikeUnlockPresenter.this.extraData);
                                                                } else {
                                                                    BikeUnlockPresenter.this.loadRoute(bikeCode, bikeSn, SharePrefs.getBleLat(), SharePrefs.getBleLng(), BikeUnlockPresenter.this.orderNo, BikeUnlockPresenter.this.scanData, BikeUnlockPresenter.this.orderType, "1", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), BikeUnlockPresenter.this.bikeSn, BikeUnlockPresenter.this.bikeCode + "", "returnSecondAutograph"), remark, extraData);
                                                                }
                                                            } else if ("false".equals(s)) {
                                                                BikeUnlockPresenter.this.loadRoute(BikeUnlockPresenter.this.bikeCode, BikeUnlockPresenter.this.bikeSn, SharePrefs.getBleLat(), SharePrefs.getBleLng(), BikeUnlockPresenter.this.orderNo, BikeUnlockPresenter.this.scanData, BikeUnlockPresenter.this.orderType, "1", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), BikeUnlockPresenter.this.bikeSn, BikeUnlockPresenter.this.bikeCode + "", "returnSecondAutograph"), remark, extraData);
                                                            }
                                                        } else {
                                                            BikeUnlockPresenter.this.loadRoute(BikeUnlockPresenter.this.bikeCode, BikeUnlockPresenter.this.bikeSn, SharePrefs.getBleLat(), SharePrefs.getBleLng(), BikeUnlockPresenter.this.orderNo, BikeUnlockPresenter.this.scanData, BikeUnlockPresenter.this.orderType, "1", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), BikeUnlockPresenter.this.bikeSn, BikeUnlockPresenter.this.bikeCode + "", "returnSecondAutograph"), remark, extraData);
                                                        }
                                                        // Closes after the first answer; disconnected is set
                                                        // so onDisconnected does not send a second report.
                                                        if (bluebox != null) {
                                                            bluebox.disconnect();
                                                            disconnected = true;
                                                        }
                                                    }

                                                    @Override
                                                    public void onDisconnected() {
                                                        if (!disconnected) {
                                                            BikeUnlockPresenter.this.loadRoute(bikeCode, bikeSn, SharePrefs.getBleLat(), SharePrefs.getBleLng(), BikeUnlockPresenter.this.orderNo, scanData, orderType, "1", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), BikeUnlockPresenter.this.bikeSn, BikeUnlockPresenter.this.bikeCode + "", "returnSecondAutograph"), remark, extraData);
                                                        }
                                                    }
                                                });
                                            }
                                        } else {
                                            // Bluetooth switched off: report at once with flag "2"
                                            // and the stored coordinates.
                                            loadRoute(bikeCode, bikeSn, SharePrefs.getBleLat(), SharePrefs.getBleLng(), BikeUnlockPresenter.this.orderNo, scanData, orderType, "2", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode + "", "returnSecondAutograph"), remark, extraData);
                                        }
                                    } else {
                                        // When BluetoothUtils reports Bluetooth unavailable, the
                                        // same immediate flag "2" report is sent.
                                        loadRoute(bikeCode, bikeSn, SharePrefs.getBleLat(), SharePrefs.getBleLng(), BikeUnlockPresenter.this.orderNo, scanData, orderType, "2", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode + "", "returnSecondAutograph"), remark, extraData);
                                    }
                                } else {
                                    // Without a box, the scan runs first; when it finishes it
                                    // calls loadSearch, whose SCANANDNOTIFY branches submit
                                    // loadRoute with the collected scanData.
                                    stopNavigation();
                                }
                            }
                        }
                    }
                } else {
                    // A failed reply restores returnFunction rather than deviceFunction, since
                    // deviceFunction is only updated after a successful reply and may still hold
                    // the previous operation.
                    if (!view.isMapReady()) {
                        view.hideLoading();
                    }
                    view.showDeviceFunction(true, returnFunction);
                    view.showMsg(result.getErrorMsg() + "");
                }
            }, error -> {
                if (!view.isMapReady()) {
                    view.hideLoading();
                }
                view.showDeviceFunction(true, returnFunction);
                view.showMsg(context.getResources().getString(R.string.unknowmsg));
            });
        } else {
            view.showMsg(context.getResources().getString(R.string.net_error));
        }
    }

    /**
     * Restores the return function, shows the failure text, and hides loading only when the map is
     * not ready.
     */
    private void showReturnFailed() {
        view.showDeviceFunction(true, returnFunction);
        view.showMsg(view.getResourceString(R.string.failed_give_back_bike));
        if (!view.isMapReady())
            view.hideLoading();
    }

    /**
     * State for loadRoute's box sequence, kept apart from returnState so this sequence and
     * loadFunction's do not share a counter.
     */
    int returnStateAlt = -1;

    @Override
    public void loadRoute(String latitude, String longitude, String scanTag, String platCode, String longitude2, String toke, String latitude2, String kilometer, String code, String code2, String code3) {
        if (CommonUtils.isNetworkAvailable(context)) {
            api.fetchBackCarRecord(SharePrefs.getMobile(), SharePrefs.getSessionKey(), latitude, longitude, scanTag, platCode, longitude2, toke, latitude2, kilometer, code, code2, code3, result -> {
                if (result.isSuccess()) {
                    if (result.getResult() != null) {
                        // Type "0" ends the return at once, as in loadFunction, but without a
                        // success message.
                        if (result.getResult().type.equals("0")) {
                            if (!view.isMapReady()) {
                                view.hideLoading();
                            }
                            view.startAct(TravelEndAct.class, result.getResult().orderId);
                            view.setLocationEnabled(false);
                            remark = "";
                        } else {
                            // Any other type needs an unlock: reply fields are stored and
                            // deviceFunction is set to DEFAULT, so BleHelper results in loadSearch
                            // and unlockByBluetooth report with operation "04".
                            siteCode = result.getResult().siteCode;
                            orderId = result.getResult().orderId;
                            secretKey = result.getResult().secretKey;
                            deviceFunction = DeviceFunction.DEFAULT;
                            if (SharePrefs.isNewCar()) {
                                // The box step starts 100 ms later on a Handler tied to the
                                // callback's thread; reusing or opening the connection then
                                // follows the loadFunction pattern.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (bluebox != null && bluebox.isConnected()) {
                                            Log.i("dms", "蓝牙已经是连接状态");
                                            bluebox.write("20050A0A05050144");
                                        } else {
                                            disconnectedAlt = false;
                                            // Reports from this sequence send longitude2, the
                                            // order number the caller passed. They include
                                            // siteCode every time, and remark on all reports
                                            // except a connection failure.
                                            bluebox = BlueBoxConnector.connect(BlueboxAddressHelper.formatAddress(macAddress), context, new BlueBoxConnection.BlueBoxCallback() {
                                                @Override
                                                public void onConnectFailed() {
                                                    BikeUnlockPresenter.this.loadPath(longitude2, "04", "02", bikeCode, bikeSn, siteCode, progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                                                }

                                                @Override
                                                public void onConnected() {
                                                    bluebox.write("21040A0A050543");
                                                    returnStateAlt = 0;
                                                }

                                                @Override
                                                public void onResult(Object result) {
                                                    String s = (String) result;
                                                    if (!TextUtils.isEmpty(s)) {
                                                        if ("true".equals(s)) {
                                                            if (1 == returnStateAlt) {
                                                                BikeUnlockPresenter.this.loadPath(longitude2, "04", "01", bikeCode, bikeSn, siteCode, progress, "0", remark, CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                                                            } else if (returnStateAlt == 0 && progressStart != 0 && progressEnd != 0) {
                                                                progress = (Integer.valueOf(SharePrefs.getVoltage()) / 1000f - progressStart) / (progressEnd - progressStart) * 100 + "";
                                                            }
                                                        } else if ("false".equals(s)) {
                                                            if (1 == returnStateAlt) {
                                                                BikeUnlockPresenter.this.loadPath(longitude2, "04", "02", bikeCode, bikeSn, siteCode, progress, "0", remark, CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                                                            }
                                                        }
                                                    }
                                                    if (returnStateAlt == 0) {
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (bluebox != null && bluebox.isConnected()) {
                                                                    bluebox.write("20050A0A05050144");
                                                                    returnStateAlt = 1;
                                                                }
                                                            }
                                                        }, 100);
                                                    } else if (1 == returnStateAlt) {
                                                        if (bluebox != null) {
                                                            bluebox.disconnect();
                                                            disconnectedAlt = true;
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onDisconnected() {
                                                    if (!disconnectedAlt) {
                                                        BikeUnlockPresenter.this.loadPath(longitude2, "04", "02", bikeCode, bikeSn, siteCode, progress, "0", remark, CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }, 100);

                            } else {
                                loadSearch(macAddress, secretKey);
                            }
                        }
                    }
                } else {
                    // SITE_DISTANCE_UNMATCH shows the server message, clears overlays and runs
                    // searchNearby with type "1", passing this method's first two arguments as
                    // both coordinate pairs. Other errors only show the message and restore the
                    // function.
                    if (result.getErrorCode().equals("SITE_DISTANCE_UNMATCH")) {
                        view.showMsg(result.getErrorMsg() + "");
                        if (!view.isMapReady()) {
                            view.hideLoading();
                        }
                        // returnFunction stays null until loadFunction has run, so it is checked
                        // before being restored.
                        if (returnFunction != null) {
                            view.showDeviceFunction(true, returnFunction);
                        }
                        view.clearOverlays();
                        searchNearby("1", latitude, longitude, latitude, longitude);
                    } else {
                        if (!view.isMapReady()) {
                            view.hideLoading();
                        }
                        view.showMsg(result.getErrorMsg() + "");
                        if (returnFunction != null) {
                            view.showDeviceFunction(true, returnFunction);
                        }
                    }
                }
            }, error -> {
                // Request errors restore the function but show no message.
                if (!view.isMapReady()) {
                    view.hideLoading();
                }
                if (returnFunction != null) {
                    view.showDeviceFunction(true, returnFunction);
                }
            });
        }
    }

    @Override
    public void loadSearch(String mac, String key) {
        BleHelper.connect(mac, key, new ConfirmListener() {
            @Override
            public void onResult(int code) {
                if (code == 0) {
                    switch (deviceFunction) {
                        case LOCKSTATE:
                            lockByBluetooth();
                            break;
                        case UNLOCK:
                            unlockByBluetooth();
                            break;
                        case DEFAULT:
                            unlockByBluetooth();
                            break;
                        default:
                            break;
                    }
                } else if (deviceFunction == DeviceFunction.SCANANDNOTIFY) {
                    loadRoute(bikeCode, bikeSn, "0.0", "0.0", orderNo, scanData, orderType, "2", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, "" + bikeCode, "returnSecondAutograph"), remark, extraData);
                    scanData = "";
                } else {
                    // Other operations report failure with their own operation code; DEFAULT also
                    // sends siteCode and remark.
                    switch (deviceFunction) {
                        case LOCKSTATE:
                            loadPath(orderNo, "03", "02", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                            break;
                        case UNLOCK:
                            loadPath(orderNo, "02", "02", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                            break;
                        case DEFAULT:
                            loadPath(orderNo, "04", "02", bikeCode, bikeSn, siteCode, progress, "0", remark, CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                            break;
                        default:
                            break;
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onStatus(LocationInfo locationInfo) {
                // Status carries the battery, stored as battery / 100 in float: 85 becomes "0.85".
                // For a scan-based return the reported location is sent as well, index 1 as
                // latitude and index 0 as longitude, and scanData is cleared afterwards.
                progress = "" + locationInfo.getBattery() / 100.0F;
                if (deviceFunction == DeviceFunction.SCANANDNOTIFY) {
                    loadRoute(bikeCode, bikeSn, "" + locationInfo.getLocation()[1], "" + locationInfo.getLocation()[0], orderNo, scanData, orderType, "1", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), "" + bikeSn, "" + bikeCode, "returnSecondAutograph"), remark, extraData);
                    scanData = "";
                }
            }
        });
    }

    @Override
    public void lockByBluetooth() {
        BleHelper.lock(new ConfirmListener() {
            @Override
            public void onResult(int code) {
                if (code == 0) {
                    loadPath(orderNo, "03", "01", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                    BleHelper.disconnect();
                } else {
                    loadPath(orderNo, "03", "02", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                    view.showMsg(context.getResources().getString(R.string.unknowmsg));
                }
            }
        });
    }

    @Override
    public void unlockByBluetooth() {
        BleHelper.unlock(new ConfirmListener() {
            @Override
            public void onResult(int code) {
                if (code == 0) {
                    switch (deviceFunction) {
                        case UNLOCK:
                            loadPath(orderNo, "02", "01", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                            break;
                        case DEFAULT:
                            loadPath(orderNo, "04", "01", bikeCode, bikeSn, siteCode, progress, "0", remark, CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                            break;
                        default:
                            break;
                    }
                    BleHelper.disconnect();
                } else {
                    switch (deviceFunction) {
                        case UNLOCK:
                            loadPath(orderNo, "02", "02", bikeCode, bikeSn, "", progress, "0", "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                            break;
                        case DEFAULT:
                            loadPath(orderNo, "04", "02", bikeCode, bikeSn, "", progress, "0", remark, CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeSn, bikeCode, "bluetoothNotifyAutograph"), extraData);
                            break;
                        default:
                            break;
                    }
                    view.showMsg(context.getResources().getString(R.string.unknowmsg));
                }
            }
        });
    }

    @Override
    public void stopNavigation() {
        BleScanCallback callback = new BleScanCallback() {
            @Override
            public void onScanStarted() {
            }

            @Override
            public void onScanFinished() {
                // drop the trailing separator before connecting
                if (scanData.length() > 4) {
                    // Found entries "AB" and "CD" give "AB,CD," of length 6, trimmed to "AB,CD". A
                    // single entry such as "ABC," has length 4 and keeps its comma, as does any
                    // total of four characters or fewer.
                    scanData = scanData.substring(0, scanData.length() - 1);
                }
                // Connects whether or not anything was found; an empty scanData is then passed on
                // to loadRoute as it is.
                BikeUnlockPresenter.this.loadSearch(macAddress, secretKey);
            }

            @Override
            public void onScanStopped() {

            }

            @Override
            public void onDeviceFound(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
                // ByteUtils.decode turns the advertisement bytes into text; empty results are
                // dropped.
                String result = ByteUtils.decode(bytes);
                if (!TextUtils.isEmpty(result)) {
                    scanData += result + ",";
                }
            }
        };
        BleHelper.startScan(new BleScanConfig(callback).setAutoConnect(false).setScanOnly(true).build(), 4000L);
    }

    @Override
    public void startTracking() {
        BleHelper.readStatus(new ConfirmListener() {
            @Override
            public void onResult(int code) {
            }
        }, new FailureListener() {
            @Override
            public void onStatus(LocationInfo locationInfo) {
            }
        });
    }

    @Override
    public void zoomIn() {
        BleHelper.disconnect();
    }

    @Override
    public void loadPath(String mobile, String sessionKey, String longitude, String latitude, String firmwareVersion, String token, String toke, String code, String code2, String code3, String code4) {
        if (CommonUtils.isNetworkAvailable(context)) {
            api.fetchBikeRoute(SharePrefs.getMobile(), SharePrefs.getSessionKey(), mobile, sessionKey, longitude, latitude, firmwareVersion, token, toke, code, code2, code3, code4, result -> {
                if (result.getSuccess()) {
                    if (!view.isMapReady()) {
                        view.hideLoading();
                    }
                    // The view update follows deviceFunction at reply time. With "01", LOCKSTATE
                    // switches the view to unlock with count 1, UNLOCK switches it to lock with
                    // count 2, and DEFAULT opens the travel-end screen with the stored orderId.
                    // SCANANDNOTIFY has no case, so it only hides loading.
                    switch (deviceFunction) {
                        case LOCKSTATE:
                            if (longitude.equals("01")) {
                                view.showDeviceFunction(true, DeviceFunction.UNLOCK);
                                view.showCount(1);
                                view.showMsg(view.getResourceString(R.string.toast_unlock_success));
                            } else {
                                // A result other than "01" restores the current function so the
                                // user can try again.
                                view.showDeviceFunction(true, deviceFunction);
                                view.showMsg(view.getResourceString(R.string.toast_unlock_defeat));
                            }
                            break;
                        case UNLOCK:
                            if (longitude.equals("01")) {
                                view.showDeviceFunction(true, DeviceFunction.LOCKSTATE);
                                view.showCount(2);
                                view.showMsg(view.getResourceString(R.string.lock_success));
                            } else {
                                view.showDeviceFunction(true, deviceFunction);
                                view.showMsg(view.getResourceString(R.string.lock_failed));
                            }
                            break;
                        case DEFAULT:
                            if (longitude.equals("01")) {
                                view.startAct(TravelEndAct.class, orderId);
                                view.setLocationEnabled(false);
                                view.showMsg(view.getResourceString(R.string.give_back_bike_success));
                            } else {
                                view.showDeviceFunction(true, returnFunction);
                                view.showMsg(view.getResourceString(R.string.failed_give_back_bike));
                            }
                            break;
                    }
                } else {
                    if (!view.isMapReady()) {
                        view.hideLoading();
                    }
                    view.showMsg(result.getErrorMsg() + "");
                    // Failures choose the function to restore from the operation code: "04"
                    // restores returnFunction, anything else restores deviceFunction.
                    if (sessionKey.equals("04")) {
                        view.showDeviceFunction(true, returnFunction);
                    } else {
                        view.showDeviceFunction(true, deviceFunction);
                    }
                }
            }, error -> {
                if (!view.isMapReady()) {
                    view.hideLoading();
                }
                if (sessionKey.equals("04")) {
                    view.showDeviceFunction(true, returnFunction);
                } else {
                    view.showDeviceFunction(true, deviceFunction);
                }
                view.showMsg(view.getResourceString(R.string.unknowmsg));
            });
        }
    }

    @Override
    public void moveMarker(String orderNo, String kilometer, float progressStart, float progressEnd) {
        this.orderNo = orderNo;
        this.macAddress = kilometer;
        this.progressStart = progressStart;
        this.progressEnd = progressEnd;
    }

    @Override
    public void searchAddress(String url) {
        view.showMsg(view.getResourceString(R.string.start_download));
        api.checkStatus(url, b -> {
            if (b) {
                CommonUtils.installApk(new File(MyApp.downloadDir, MyApp.apkName), context);
                view.showMsg(view.getResourceString(R.string.download_finish));
            }
        });
    }

    @Override
    public void changeZoom(int code) {
        api.fetchFaultTypes(code, SharePrefs.getMobile(), SharePrefs.getSessionKey(), result -> {
            if (result.isSuccess()) {
                if (result.getResult().size() > 0) {
                    view.showFaultTypes(result.getResult());
                }
            } else {
                view.showMsg(result.getErrorMsg());
            }
        });
    }

    @Override
    public void selectMarker(String id) {
        api.checkPermission(id, SharePrefs.getMobile(), SharePrefs.getSessionKey(), result -> {
            if (result.getSuccess()) {
                view.setGuideVisible(result.getResult());
            } else {
                view.showMsg(result.getErrorMsg());
            }
        });
    }

    @Override
    public void loadCoupon(String code, String code2, String code3) {
        api.fetchBikeResult(SharePrefs.getMobile(), SharePrefs.getSessionKey(), code, code2, code3, result -> {

        });
    }

    @Override
    public void loadHistory(String mobile, String sessionId) {
        if (CommonUtils.isNetworkAvailable(context)) {
            api.fetchUserCenter(SharePrefs.getMobile(), SharePrefs.getSessionKey(), mobile, sessionId, result -> {
                if (result.getSuccess()) {
                    if (result.getResult() != null) {
                        SharePrefs.saveUserInfo(result.getResult());
                        view.showUserCenter(result.getResult());

                    }
                } else {
                    view.showMsg("未登录");
                    view.showBusy(false);
                }
            });
        } else {
            view.showMsg(view.getResourceString(R.string.toast_net_error));
        }
    }

    @Override
    public void searchNearby(String type, String mobile, String sessionId, String token, String code) {
        if (CommonUtils.isNetworkAvailable(context)) {
            api.fetchTopSites(type, SharePrefs.getMobile() != null ? SharePrefs.getMobile() : "", "", mobile, sessionId, token, code, result -> {
                if (result.isSuccess()) {
                    List<TopSiteBean.Result> list = result.getResult();
                    if (list != null && list.size() > 0) {
                        // Switches the view to stick mode before the route request, whose answer
                        // arrives later in onWalkRouteSearched.
                        view.showStickMode();
                        planSiteRoute(list.get(0), new LatLonPoint(Double.parseDouble(mobile),
                                        Double.parseDouble(sessionId)),
                                new LatLonPoint(Double.parseDouble(list.get(0).latitude),
                                        Double.parseDouble(list.get(0).longitude)), false);
                    } else {
                        view.showMsg(context.getResources().getString(R.string.nearby_no_site));
                    }
                } else {
                    view.showMsg(context.getResources().getString(R.string.nearby_no_site));
                }
            }, error -> view.showMsg(context.getResources().getString(R.string.nearby_no_site)));
        } else {
            view.showMsg(context.getResources().getString(R.string.toast_net_error));
        }
    }

    @Override
    public void start2() {
        if (CommonUtils.isNetworkAvailable(context)) {
            api.fetchMapIcons(SharePrefs.getMobile() != null ? SharePrefs.getMobile() : "", SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng(), "1", result -> view.showMapIcons(result.getResult()));
        }
    }

    @Override
    public void handleMarkerClick(String id, MarkerClickState iconType) {
        api.checkMarker(id, iconType, result -> {
            if (result) {

            }
        });
    }

    @Override
    public void loadDetail(String kilometer, String mobile, String sessionKey, String co) {
        if (CommonUtils.isNetworkAvailable(context)) {
            api.queryBikeDetail(kilometer, co, mobile, sessionKey, result -> {
                if (result.getSuccess()) {
                    view.showMsg(context.getResources().getString(R.string.revice_voice_code));
                } else {
                    view.showMsg(result.getErrorMsg() + "");
                }
            });
        } else {
            view.showMsg(context.getResources().getString(R.string.toast_net_error));
        }
    }

    @Override
    public void clearMap() {
        view.showLoading(true);
        api.fetchMyCoupons(SharePrefs.getMobile(), SharePrefs.getSessionKey(), result -> {
            if (result.isSuccess()) {
                view.hideLoading();
                if (result.getResult().size() > 0) {
                    view.showCouponState(true, result);
                } else {
                    view.showCouponState(false, (MyCouponBean) null);
                }
            } else {
                view.hideLoading();
                view.showCouponState(false, (MyCouponBean) null);
            }
        });
    }

    @Override
    public void resetMap() {
        api.queryBikeState(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng(), result -> {
            view.setTrackingEnabled(result.getResult());
        });
    }

    @Override
    public void closeMap() {
        api.queryBike(SharePrefs.getMobile(), SharePrefs.getSessionKey(), result -> {
            if (result.getSuccess()) {
                view.setNavigating(true);
            } else {
                view.setNavigating(false);
                view.showMsg(result.getErrorMsg() + "");
            }
        });
    }

    @Override
    public void releaseMap() {
        view.setLocationEnabled(false);
        remark = "";
    }

    @Override
    public void loadOrder(String mobile, String sessionKey, String latitude, String latitude2) {
        api.fetchBanners(mobile, sessionKey, latitude, latitude2, result -> {
            if (result.isSuccess()) {
                view.showBanners(result.getResult());
            } else {
                view.showMsg(result.getErrorMsg() + "");
            }
        });
    }

    @Override
    public void locateUser(String type) {
        api.fetchMapAdvertisement(SharePrefs.getMobile(), SharePrefs.getSessionKey(), Double.valueOf(Double.parseDouble(SharePrefs.getLat())), Double.valueOf(Double.parseDouble(SharePrefs.getLng())), type, result -> {
            if (result.isSuccess()) {
                if (result.getResult().materials != null && result.getResult().materials.size() > 0) {
                    view.showAdvertisementMaterial(true, result.getResult().materials.get(0));
                } else {
                    view.showAdvertisementMaterial(false, (AdvertisementBean.Material) null);
                }
            } else {
                view.showAdvertisementMaterial(false, (AdvertisementBean.Material) null);
            }
        }, error -> view.showAdvertisementMaterial(false, (AdvertisementBean.Material) null));
    }

    @Override
    public void start() {
        api.unsubscribe();
        if (null != bluebox) {
            bluebox.close();
            bluebox = null;
        }
    }

}
