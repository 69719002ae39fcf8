/*
 * Runs the main map screen of a vehicle rental app. It shows an AMap map with the user's own
 * location marker, site and vehicle markers, walking routes and a service-area polygon. A bottom
 * panel switches between the not-renting and renting states, and a side drawer holds the account
 * menu. The activity is the view side of MapContract: it passes taps, location fixes and camera
 * moves to the presenter, and it draws whatever the presenter sends back (sites, devices, routes,
 * rent info, update and notice dialogs). Shared flags such as mapFunction, nearMode, walkingRoute,
 * deviceRouting and siteSelected decide how the same map click, marker tap or camera move is
 * handled at any moment. EventBus subscribers take results from other screens, and the lifecycle
 * callbacks start and stop location updates, compass sensors and the timed rent-info refresh.
 */
package cn.bm.shareelbmcx.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.DeviceFunction;
import cn.bm.shareelbmcx.app.EndMarker;
import cn.bm.shareelbmcx.app.ExceptionState;
import cn.bm.shareelbmcx.app.MapFunction;
import cn.bm.shareelbmcx.app.MarkerClickState;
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
import cn.bm.shareelbmcx.bean.TopMessageBean;
import cn.bm.shareelbmcx.bean.TopSiteBean;
import cn.bm.shareelbmcx.bean.UpDataBean;
import cn.bm.shareelbmcx.bean.UserCenterBean;
import cn.bm.shareelbmcx.comm.Constants;
import cn.bm.shareelbmcx.ui.activity.ApplySiteAct;
import cn.bm.shareelbmcx.ui.activity.AuthenticationOkAct;
import cn.bm.shareelbmcx.ui.activity.BaseAct;
import cn.bm.shareelbmcx.ui.activity.BikeFaultNewAct;
import cn.bm.shareelbmcx.ui.activity.BikeParkAct;
import cn.bm.shareelbmcx.ui.activity.BridgeWebAct;
import cn.bm.shareelbmcx.ui.activity.CardBagActivity;
import cn.bm.shareelbmcx.ui.activity.MyFeedBackActivity;
import cn.bm.shareelbmcx.ui.activity.FindSiteAct;
import cn.bm.shareelbmcx.ui.activity.ForcedReturnCarAct;
import cn.bm.shareelbmcx.ui.activity.LoginAct;
import cn.bm.shareelbmcx.ui.activity.MineAccountAct;
import cn.bm.shareelbmcx.ui.activity.MyInviteActivity;
import cn.bm.shareelbmcx.ui.activity.MyPurseNewAct;
import cn.bm.shareelbmcx.ui.activity.MyTripAct;
import cn.bm.shareelbmcx.ui.activity.PayAct;
import cn.bm.shareelbmcx.ui.activity.PayCouponAct;
import cn.bm.shareelbmcx.ui.activity.PermissionAct;
import cn.bm.shareelbmcx.ui.activity.QRCodeAct;
import cn.bm.shareelbmcx.ui.activity.SearchSideAct;
import cn.bm.shareelbmcx.ui.activity.SettingAct;
import cn.bm.shareelbmcx.ui.activity.UserDetailAct;
import cn.bm.shareelbmcx.ui.activity.UserIndentifyAct;
import cn.bm.shareelbmcx.ui.adapter.FaultTypeAdapter;
import cn.bm.shareelbmcx.ui.view.circleprogress.CircleProgressView;
import cn.bm.shareelbmcx.ui.view.guideview.GuideBuilder;
import cn.bm.shareelbmcx.ui.view.guideview.GuideController;
import cn.bm.shareelbmcx.ui.widget.ActionDialog;
import cn.bm.shareelbmcx.ui.widget.BannerDialog;
import cn.bm.shareelbmcx.ui.widget.BottomDialog;
import cn.bm.shareelbmcx.ui.widget.ForbidRentDialog;
import cn.bm.shareelbmcx.ui.widget.GuideLayerView;
import cn.bm.shareelbmcx.ui.widget.GuidePageOne;
import cn.bm.shareelbmcx.ui.widget.GuidePageTwo;
import cn.bm.shareelbmcx.ui.widget.InsuranceDialog;
import cn.bm.shareelbmcx.ui.widget.LoginDialog;
import cn.bm.shareelbmcx.ui.widget.UploadDialog;
import cn.bm.shareelbmcx.util.update.UpdateService;
import cn.udesk.UdeskSDKManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import unnamed.AnimationHelper;
import unnamed.BikeUnlockPresenter;
import unnamed.BluetoothUtils;
import unnamed.CommonUtils;
import unnamed.CouponSelectEvent;
import unnamed.DrawerHeaderBinding;
import unnamed.ErrorLogger;
import unnamed.HeadChangedEvent;
import unnamed.ImageLoader;
import unnamed.LocationOverlay;
import unnamed.LoginEvent;
import unnamed.MapContract;
import cn.bm.shareelbmcx.event.OperateEvent;
import unnamed.PolygonHelper;
import unnamed.PoiPickEvent;
import unnamed.PopupHelper;
import unnamed.SharePrefs;
import unnamed.SpanUtils;
import unnamed.StickBikeEvent;
import unnamed.ToastUtil;
import unnamed.TripInfoEvent;
import unnamed.WalkRouteOverlay;

/**
 * The activity registers itself for every map callback it implements (see initMap), and as the
 * map's LocationSource, so AMap calls activate and deactivate on it to start and stop location
 * updates.
 */
public class MainActivity extends BaseAct<MapContract.MapPresenter> implements MapContract.MapView2, AMapLocationListener,
        AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener,
        AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, LocationSource {
    /**
     * Static, so one value is shared by every instance and outlives this activity. It is written
     * from each successful fix in onLocationChanged and sent as the CITY extra to the search
     * screen.
     */
    public static String city = "";
    /**
     * Looked up by the same id as the ButterKnife-bound mapView, so both fields refer to one view.
     * onCreate, onPause and onDestroy are forwarded through this field, while onResume and
     * onSaveInstanceState use mapView.
     */
    public MapView mainMapView;
    /**
     * Captured once in initTouchListeners. Both drag listeners write its height directly so the
     * ride panel follows the finger.
     */
    FrameLayout.LayoutParams transitionLayoutParams;
    /**
     * Re-inflated for every big-site marker, because each marker icon is a bitmap snapshot of this
     * view. The four big-site fields further down always point into the most recent inflation.
     */
    View bigSiteMarkerView;
    ImageView popupImageList;
    /**
     * Built fresh by each showNoCarDialog call. popupImageList and popupCloseBtn are looked up
     * from it.
     */
    BottomDialog sitePopupDialog;
    ImageView popupCloseBtn;

    /**
     * The views from here on are injected by ButterKnife.bind in onCreate, so they are usable only
     * after that call.
     */
    @Bind(R.id.big_head_rl)
    LinearLayout bigHeadRl;
    @Bind(R.id.bike_rent_state)
    RelativeLayout bikeRentState;
    @Bind(R.id.bike_show_fl)
    FrameLayout bikeShowFl;
    @Bind(R.id.bike_state_img)
    ImageView bikeStateImg;
    @Bind(R.id.bike_state_tv)
    TextView bikeStateTv;
    @Bind(R.id.bg_base)
    View bottomBgBase;
    @Bind(R.id.bottom_ll)
    RelativeLayout bottomLl;
    @Bind(R.id.bottom_operation)
    RelativeLayout bottomOperationRl;
    @Bind(R.id.deveice_code_ll)
    LinearLayout deveiceCodeLl;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.ele_point)
    TextView elePoint;
    @Bind(R.id.function_rl)
    RelativeLayout functionRl;
    @Bind(R.id.gift_fl)
    FrameLayout giftFl;
    @Bind(R.id.give_back)
    TextView giveBack;
    @Bind(R.id.hide_bike_view)
    RelativeLayout hideBikeView;
    @Bind(R.id.img_gift)
    ImageView imgGift;
    @Bind(R.id.img_search)
    ImageView imgSearch;
    @Bind(R.id.iv_load)
    ImageView ivLoad;
    @Bind(R.id.iv_title_menu)
    FrameLayout ivTitleMenu;
    @Bind(R.id.ll_title_menu)
    FrameLayout llTitleMenu;
    @Bind(R.id.lock_state_tip)
    TextView lockStateTip;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.move_now)
    ImageView moveNow;
    @Bind(R.id.move_rent_now)
    ImageView moveRentNow;
    @Bind(R.id.nav_view)
    NavigationView navView;
    @Bind(R.id.operate_bike)
    TextView operateBike;
    @Bind(R.id.operate_progress)
    CircleProgressView operateProgress;
    @Bind(R.id.search_park_car)
    ImageView park_car;
    @Bind(R.id.redpoint)
    View redPoint;
    @Bind(R.id.rent_bottom)
    RelativeLayout rentBottom;
    @Bind(R.id.rent_car)
    ImageView rentCar;
    @Bind(R.id.rent_device_ll)
    LinearLayout rentDeviceLl;
    @Bind(R.id.rent_operate_state)
    FrameLayout rentOperateState;
    @Bind(R.id.rent_service)
    ImageView rentService;
    @Bind(R.id.ride_car)
    TextView rideCar;
    @Bind(R.id.ride_info_ll)
    LinearLayout rideInfoLl;
    @Bind(R.id.ride_info_rl)
    RelativeLayout rideInfoRl;
    @Bind(R.id.search_fl)
    FrameLayout searchFl;
    @Bind(R.id.service)
    ImageView service;
    @Bind(R.id.show_ride_fl)
    FrameLayout showRideFl;
    @Bind(R.id.show_ride_info)
    ImageView showRideInfo;
    @Bind(R.id.site_num_tv)
    TextView siteNumTv;
    @Bind(R.id.iv_stick_car)
    ImageView stickCar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.top_content)
    FrameLayout topContent;
    @Bind(R.id.top_show)
    RelativeLayout topShow;
    @Bind(R.id.touch_view)
    RelativeLayout touchView;
    @Bind(R.id.transition_ll)
    LinearLayout transitionLl;
    @Bind(R.id.travel_money)
    TextView travelMoney;
    @Bind(R.id.travel_time)
    TextView travelTime;
    @Bind(R.id.tv_insurance)
    TextView tvInsurance;
    @Bind(R.id.unrent_bottom)
    RelativeLayout unrentBottom;

    /**
     * Trip count from the home page. showGuide sends users with more than 5 trips to the QR
     * scanner and everyone else to the site finder.
     */
    private int myTripCount = 0;
    private View returnCarGuideView;
    private View exceptionView;
    private View faultTypeView;
    private View guideView;
    private FrameLayout faultDismissLayout;
    private RecyclerView faultTypeList;
    private Button faultCommitBtn;
    private PopupWindow exceptionPopup;
    private PopupWindow faultTypePopup;
    private PopupWindow guidePopup;
    private ImageView guideSiteImg;
    private ImageView guideBikeImg;
    private ImageView adImage;
    private DrawerHeaderBinding drawerHeaderBinding;

    /**
     * The camera zoom as text. onCameraChangeFinish cuts it at the dot to get zoomLevel, e.g.
     * "16.73" gives 16.
     */
    private String zoomText = "";
    /**
     * zoomLevel picks the zoom of the route cameras: at 15 or below they frame the route at zoom
     * 15, and above 15 they use 18.
     */
    private int zoomLevel = 18;
    private AMap aMap;
    private String address = "";
    /**
     * Together with locationPending, this decides whether a fix is the first one, which moves the
     * camera and creates the location marker and circle.
     */
    private boolean firstLocate = true;
    /**
     * Cleared by onPoitemEvent, so a place picked in another screen is not overridden by a later
     * first-fix camera jump.
     */
    private boolean locationPending = true;
    private MarkerOptions locationMarkerOptions;
    private OnLocationChangedListener locationChangedListener;
    private LocationOverlay locationOverlay;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private UiSettings uiSettings;
    /**
     * Every route drawing sets this to LOCAL before passing it to WalkRouteOverlay.addRouteToMap.
     */
    private EndMarker endMarker = EndMarker.LOCAL;
    private CameraUpdate cameraUpdate;
    private Intent intent;
    /**
     * Marker option lists build up across calls. They are cleared only when showTopSites or
     * showSites is called with refresh set.
     */
    private ArrayList<MarkerOptions> siteMarkerOpts = new ArrayList<>();
    private ArrayList<MarkerOptions> deviceMarkerOpts = new ArrayList<>();
    private LatLng siteLatLng = null;
    private MarkerOptions siteMarkerOpt = null;
    private MarkerOptions deviceMarkerOpt = null;
    /**
     * The centre reported by the last finished camera move. lastCenterLat and lastCenterLng keep
     * the previous one, so a finish at an unchanged centre does not reload vehicles.
     */
    private double centerLat = 0.0;
    private double centerLng = 0.0;
    private double lastCenterLat = 0.0;
    private double lastCenterLng = 0.0;
    /**
     * Camera centre after the last camera move that ended inside the service area. onMarkerClick
     * uses it as the walking origin when no route is showing yet.
     */
    private LatLonPoint lastLatLonPoint = null;
    /**
     * Origin of the current walking route, copied from lastLatLonPoint on the first site tap. A
     * value of zero is treated as unset by onMapClick and showSiteRoute.
     */
    private double walkStartLat;
    private double walkStartLng;
    /**
     * Coordinates of the last successful fix. They are sent to the presenter and to other screens
     * as decimal strings.
     */
    private double currentLat;
    private double currentLng;
    private Bitmap siteIconBitmap;
    private Bitmap siteClickBitmap;
    private Bitmap deviceIconBitmap;
    private Bitmap deviceClickBitmap;

    /**
     * uiHandler only carries the 60-second rent-info refresh. loadHandler carries the end of the
     * loading animation and BikeStateTask, so each can be cancelled on its own.
     */
    private Handler uiHandler = new Handler();
    private Handler loadHandler = new Handler();
    private AnimationDrawable loadAnimation;
    /**
     * Created at construction. onDestroy removes its pending posts and then drops both runnables.
     */
    private BikeStateTask stateRunnable = new BikeStateTask();
    private LocationRefreshTask locationRunnable = new LocationRefreshTask();
    private MediaPlayer mediaPlayer;

    /**
     * True while not renting (hideFunction UNRENT) and false while renting (hideFunction RENT). It
     * chooses the info-window layout, the marker titles, the nearest-site tip and the return value
     * of onMarkerClick.
     */
    private boolean nearMode = true;
    /**
     * Set once a site route with at least one path is drawn from a known start. While it is set,
     * camera moves do not reload vehicles and map clicks return from route mode.
     */
    private boolean walkingRoute = false;
    /**
     * Set when a device route has at least one path. It is cleared together with the other route
     * flags by resetMapState and mapCallback.
     */
    private boolean deviceRouting = false;
    /**
     * Set on any marker tap. It stops onCameraChangeFinish from reloading vehicles while the
     * camera animates toward the tapped marker.
     */
    private boolean siteSelected = false;

    private LatLng currentLatLng;
    /**
     * Marker drawn for the user's own position. Its title "LOCAL" makes onMarkerClick ignore taps
     * on it.
     */
    private Marker locationMarker;
    /**
     * First site marker in near mode, which carries the nearest-site tip window. onCameraChange
     * hides that window while the map moves.
     */
    private Marker nearestSiteMarker = null;
    private Marker selectedMarker = null;
    private Circle locationCircle;
    /**
     * Highlighted copy of the selected site, added on top of the normal marker by showSiteRoute
     * and removed whenever the route is cleared.
     */
    private Marker siteMarker = null;
    private Circle siteAccuracyCircle = null;
    private Marker deviceMarker = null;
    private WalkRouteOverlay walkRouteOverlay = null;
    private WalkPath walkPath = null;
    /**
     * Last selected site marker, with its TopSiteBean.Result object. onMapClick in DEVICEINFO mode
     * re-plans a route back to it.
     */
    private Marker clickedMarker = null;
    private CircleOptions accuracyCircleOptions;
    private MarkerOptions siteMarkerOptions;
    /**
     * Last lists from the presenter. siteMarkers and deviceMarkers are filled by index from the
     * same lists, so marker i holds element i as its object.
     */
    private List<TopSiteBean.Result> topSites;
    private List<SiteDeviceBean.Result> siteDevices;
    private ArrayList<Marker> siteMarkers;
    private ArrayList<Marker> deviceMarkers;
    /**
     * A builder is created only while its dialog field is still null, so later calls reuse the
     * first builder and build a new dialog from it.
     */
    private Dialog bannerDialog = null;
    private BannerDialog.Builder bannerDialogBuilder = null;
    private Dialog agreementDialog = null;
    private ForbidRentDialog.Builder agreementBuilder = null;
    private Dialog privacyDialog = null;
    private InsuranceDialog.Builder privacyBuilder = null;
    private Dialog loginDialog;
    private Dialog serviceDialog;
    private LoginDialog.Builder phoneLoginBuilder = null;
    private ActionDialog unusedBuilder = null;
    private Dialog updateDialog;
    private UploadDialog.UploadDialogBuilder updateDialogBuilder;
    /**
     * Set by showBusy, setMapVisible and onLoginEvent. The menu, rent and service buttons send
     * users to LoginAct while it is false.
     */
    private boolean isLoggedIn = false;
    private String userStatus = "NORMAL";
    /**
     * False when the account text contains a minus sign, or, in showHomePage, when it parses to
     * zero or less.
     */
    private boolean hasBalance = true;
    /**
     * Starts false, so showGuide shows the insurance dialog until showHomePage or
     * setTrackingEnabled sets it to true.
     */
    private boolean canRent = false;
    /**
     * Which top panel showFunction last drew (or will draw next), and so which branch onMapClick
     * takes. STICK is set by showStickMode and fills the return-to-site panel.
     */
    private MapFunction mapFunction = MapFunction.EMPTYVIEW;
    private MapFunction defaultMapFunction = MapFunction.UNRENT;
    /**
     * UNLOCK while riding and LOCKSTATE while temporarily locked. It decides which request the
     * operate button sends and what BikeStateTask shows.
     */
    private DeviceFunction deviceFunction = DeviceFunction.UNLOCK;
    /**
     * Message from the home page. NOTIFY uses messageName and EMPTYVIEW uses messageDesc, and both
     * only draw when it is non-null.
     */
    private TopMessageBean topMessage = null;
    /**
     * Vehicle code and Bluetooth serial of the current rental, taken from showRentInfo. Lock,
     * return, fault and coupon requests carry them.
     */
    private String deviceId = "";
    private String deviceSn = "";
    /**
     * Download URL from the last update check, read when the user confirms the update dialog.
     */
    private String appUrl = "";
    /**
     * True while the drawer is closed. The first slide after a close refreshes the header, and
     * onResume reloads history if it is false.
     */
    private boolean drawerClosed = true;
    private boolean pendingFlag = false;
    /**
     * Makes sure the rent-button guide chain starts at most once per activity instance.
     */
    private boolean guideRentShown = true;
    /**
     * From the home page. When false, the rent button shows the notice built from nrTitle,
     * nrContent and nrCode instead of starting the scan flow. setNavigating can flip it later.
     */
    public boolean hasRentingOrder = false;
    /**
     * Reason shown when renting is not allowed. These three fields are copied only when
     * hasRentingOrder is false.
     */
    private String nrCode = "";
    private String nrTitle = "";
    private String nrContent = "";
    /**
     * Chosen coupon id from CouponSelectEvent. It is reused by later showCouponState(false) calls
     * until another coupon is picked.
     */
    private String couponId = "";
    /**
     * onResume reloads rent info unless both flags are true. onPause clears both, so each resume
     * with no known ride reloads once.
     */
    private boolean hasRentingFlag = false;
    private boolean locationSyncedFlag = false;

    private View unloginInfoView;
    private View loginInfoView;
    private View siteInfoView;
    private View deviceInfoView;
    private View stickCarInfoView;
    private TextView exceptionTv;
    private TextView exceptionCancelTv;
    private TextView exceptionCheckTv;
    private CardView useInstructionCard;
    private CardView parkInstructionCard;
    private CardView loginInfoCard;
    private ImageView topFlagImg;
    private TextView topFlagTv;
    private TextView siteNumText;
    private TextView siteDistanceText;
    private TextView siteTimeText;
    private TextView siteNameText;
    private TextView devicePercentText;
    private TextView deviceRideMileText;
    private TextView deviceDistanceText;
    private TextView deviceCodeText;
    private GuideController guideController;
    private TextView stickContentTv;
    private TextView stickDistanceTv;
    private TextView stickTimeTv;
    private TextView stickSiteNameTv;

    /**
     * Icons shared by all markers of one batch. They are rebuilt on each showTopSites or showSites
     * call.
     */
    private BitmapDescriptor siteIcon = null;
    private BitmapDescriptor deviceIcon = null;
    /**
     * 电子围栏覆盖物
     */
    Polygon electricFence = null;
    /**
     * 地图层级是否不小于12
     */
    boolean isServiceMop = true;
    /**
     * Set from item.siteId only when a route is shown in STICK mode. It is sent as siteCode to the
     * forced-return screen.
     */
    private String siteId;
    /**
     * 地图显示级别类型-站点和大站点
     */
    int mapLevelType = -1;
    /**
     * 用于显示网点信息
     */
    private TextView bigSiteCarNumTv, bigSiteLiangTv, bigSiteMoreThan99Tv;
    /**
     * Points into the latest bigSiteMarkerView. The marker-building code recolours its background
     * and text before each snapshot.
     */
    private LinearLayout bigSiteLayout;

    /**
     * AMap's MapView keeps its own state, so it must be handed the bundle here to be restored
     * through mainMapView.onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * Resumes the map view and the compass overlay, and turns my-location back on. That makes the
     * map call activate again after onPause's deactivate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        mapView.onResume();
        if (locationOverlay != null) {
            locationOverlay.registerSensor();
        } else {
            // onPause sets the overlay to null, so a new one is made here and given the existing
            // location marker, if a fix has already drawn one.
            locationOverlay = new LocationOverlay(this);
            if (locationOverlay != null) {
                locationOverlay.registerSensor();
                if (locationOverlay.getCurrentMarker() == null && locationMarker != null) {
                    locationOverlay.setCurrentMarker(locationMarker);
                }
            }
        }

        if (aMap != null) {
            aMap.setMyLocationEnabled(true);
        }
        // Reloads rent info unless a ride is known and already synced. Setting the flag stops
        // repeat loads until onPause clears it.
        if (!hasRentingFlag || !locationSyncedFlag) {
            presenter.loadRentInfo(currentLat + "", currentLng + "");
            locationSyncedFlag = true;
        }

        // The drawer was open when the screen left, so its history and user data are refreshed on
        // return.
        if (!drawerClosed) {
            presenter.loadHistory(currentLat + "", currentLng + "");
        }
        // A banner dialog still showing from before is closed on every resume.
        if (bannerDialog != null && bannerDialog.isShowing()) {
            bannerDialog.dismiss();
        }

    }


    /**
     * Plays one of three prompts (0 start of rent, 1 unlock, 2 lock) only when voice is on in
     * SharePrefs. The player is released when playback completes.
     */
    @Override
    public void showCount(int i) {

        // initData turns voice on at every start, so this check only skips playback if something
        // turned it off later.
        boolean isWholeVoice = SharePrefs.isVoice();
        if (!isWholeVoice) {
            return;
        }
        switch (i) {
            // 开始租车
            case 0:
                mediaPlayer = MediaPlayer.create(this, R.raw.rentstart);
                break;
            // 开锁
            case 1:
                mediaPlayer = MediaPlayer.create(this, R.raw.rentunlock);
                break;
            // 关锁
            case 2:
                mediaPlayer = MediaPlayer.create(this, R.raw.rentlock);
                break;
            default:
                break;
        }
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.release();
            }
        });
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.home_map_act);
    }

    /**
     * The order here matters: the map view gets onCreate before initMap asks it for the map, the
     * presenter is created before any presenter call, and the display metrics are cached before
     * initScreenMetrics reads them.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The map view needs the saved bundle in onCreate before getMap is called in initMap.
        mainMapView = (MapView) this.findViewById(R.id.mapView);
        mainMapView.onCreate(savedInstanceState);

        initMap();

        // All later presenter calls, including those from listeners set up below, go to this
        // instance.
        presenter = new BikeUnlockPresenter(this, this);
        initLoadingAnimation();
        locationOverlay = new LocationOverlay(this);
        if (locationOverlay != null) {
            locationOverlay.registerSensor();
        }
        presenter.start2();
        // The string argument is passed to the presenter as it stands.
        presenter.locateUser("23");
        // Metrics are cached once for the whole app. initScreenMetrics reads density, width and
        // height from them, so it must run after this block.
        if (MyApp.displayMetrics == null) {
            MyApp.displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(MyApp.displayMetrics);

        }

        // Voice prompts are switched back on at every creation, whatever was stored before.
        SharePrefs.setVoice(true);

        // Screen-based sizes must exist before any drag handler runs. initTouchListeners needs
        // transitionLl's layout params, which exist once the layout is set.
        initScreenMetrics();
        setupPlaceholder();
        initNavigationDrawer();
        initInflatedViews();
        initTouchListeners();

        // Locate button: zooms to the last fix at level 16 and clears any route. throttleFirst
        // drops taps within 500 ms of the last one, and bindToLifecycle ends the subscription with
        // the activity.
        RxView.clicks(moveNow).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            animateCamera(currentLatLng, 16, null);
            resetMapState();
        });

        /**
         * 展开骑行信息的事件点击
         */
        RxView.clicks(showRideFl).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> collapseRideInfo());

        /**
         * 底部页面的手势触碰事件
         */
        bottomOperationRl.setOnTouchListener(touchViewListener);

        /**
         * 收起正在骑行的页面
         */
        RxView.clicks(hideBikeView).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid ->
                clearOverlays());
        /**
         * 搜索单车
         */
        RxView.clicks(park_car).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            // Opens the search screen with the last address and city. The date extra carries the
            // fixed value 1014.
            if (MyApp.analyticsEnabled) {
                MobclickAgent.onEvent(MainActivity.this, "Search1");
            }
            intent = new Intent(MainActivity.this, SearchSideAct.class);
            intent.putExtra("ADD", address);
            intent.putExtra("CITY", city);
            intent.putExtra("date", 1014);
            startActivity(intent);

        });
        /**
         * 未租车界面的租车功能
         */
        RxView.clicks(rentCar).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            // Rent button: users who are not logged in go to login. If renting is allowed, the
            // camera permission is requested and Bluetooth is checked before showGuide; otherwise
            // the blocking notice is shown.
            if (MyApp.analyticsEnabled) {
                MobclickAgent.onEvent(this, "bmTHomePageRentBike");
            }
            if (!isLoggedIn) {
                startAct(LoginAct.class, null);
            } else {
                if (hasRentingOrder) {

                    // RxPermissions emits true only when the permission is granted, which may
                    // follow a system prompt.
                    RxPermissions rxPermissions = RxPermissions.getInstance(this);

                    rxPermissions
                            .request(Manifest.permission.CAMERA)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        /**
                                         * 验证手机是否可以打开蓝牙
                                         */
                                        if (BluetoothUtils.isBluetoothEnabled()) {
                                            showGuide();
                                        } else {
                                            // Bluetooth is off: if it cannot be switched on, the
                                            // permission help screen opens instead of the scan
                                            // flow.
                                            if (BluetoothUtils.enableBluetooth()) {
                                                showGuide();
                                            } else {
                                                startAct(PermissionAct.class, null);
                                            }
                                        }
                                    } else {
                                        // Camera permission was denied, so the exception popup
                                        // offers a shortcut to this app's settings page.
                                        showExceptionDialog(R.string.camera_exception, ExceptionState.CAMERA);
                                    }
                                }
                            });
                } else {
                    showNoticeDialog(nrTitle, nrContent, nrCode);
                }
            }

        });

        /**
         * 操作单车
         */
        RxView.clicks(operateBike).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            // While the progress view from showBadge is visible, an operation is in progress and
            // taps only show a message.
            if (rentOperateState.getVisibility() == View.VISIBLE) {
                showMsg(getResources().getString(R.string.on_operate));
            } else {
                if (MyApp.analyticsEnabled) {
                    MobclickAgent.onEvent(this, "Temporary_lock_car");
                }
                if (isPermissionGranted()) {
                    // In UNLOCK state the request asks to lock (signed with "lockAutograph").
                    // Otherwise it asks to unlock (signed with "unLockAutograph"). Both send the
                    // last fix.
                    if (deviceFunction == DeviceFunction.UNLOCK) {
                        if (MyApp.analyticsEnabled) {
                            MobclickAgent.onEvent(this, "bmTLockBike");
                        }
                        // The signature input puts longitude before latitude, the reverse of the
                        // coordinate arguments beside it.
                        presenter.loadStation(currentLat + "", currentLng + "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), currentLng + "", currentLat + "", "lockAutograph"));
                    } else {
                        if (MyApp.analyticsEnabled) {
                            MobclickAgent.onEvent(this, "bmTUnLockBike");
                        }
                        presenter.loadFence(currentLat + "", currentLng + "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), currentLng + "", currentLat + "", "unLockAutograph"));
                    }
                } else {
                    showMsg(getResources().getString(R.string.toast_open_blue));
                }
            }
        });

        /**
         * 还车操作
         */
        RxView.clicks(giveBack).throttleFirst(2000, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            // Return button. Its 2000 ms throttle is longer than the other buttons', and it is
            // blocked by the same in-progress check.
            if (rentOperateState.getVisibility() == View.VISIBLE) {
                showMsg(getResources().getString(R.string.on_operate));
            } else {
                if (isPermissionGranted()) {
                    // The presenter starts the return flow for the rented vehicle code.
                    presenter.selectMarker(deviceId);
                } else {
                    showMsg(getResources().getString(R.string.toast_open_blue));
                }
            }

        });
        /**
         * 操作中界面的定位事件
         */
        RxView.clicks(moveRentNow).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            // Same behaviour as the locate button on the not-renting panel.
            animateCamera(currentLatLng, 16, null);
            resetMapState();
        });

        /**
         * 智能客服的点击事件
         */
        RxView.clicks(rentService).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            // Opens the service dialog from resetView for logged-in users and login otherwise.
            // This one logs analytics before the login check, while the bottom service button logs
            // only for logged-in users.
            if (MyApp.analyticsEnabled) {
                MobclickAgent.onEvent(this, "callclick");
            }
            if (isLoggedIn) {
                resetView();
            } else {
                startAct(LoginAct.class, null);
            }
        });
        /**
         * 底部智能客服
         */
        RxView.clicks(service).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            if (isLoggedIn) {
                if (MyApp.analyticsEnabled) {
                    MobclickAgent.onEvent(this, "callclick");
                }
                resetView();
            } else {
                startAct(LoginAct.class, null);
            }
        });
        /**
         * 正在骑行页面的智能还车功能
         */

        RxView.clicks(stickCar).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            // Opens the forced-return screen with the vehicle code, the fix (POS_X latitude, POS_Y
            // longitude), the site chosen in STICK mode and a signature labelled
            // "returnDeviceAutograph".
            if (MyApp.analyticsEnabled) {
                MobclickAgent.onEvent(this, "Stick_car1");
            }
            Intent intent = new Intent(this, ForcedReturnCarAct.class);
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("POS_X", currentLat);
            intent.putExtra("POS_Y", currentLng);
            intent.putExtra("siteCode", siteId);
            intent.putExtra("key", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), currentLng + "", currentLat + "", "returnDeviceAutograph"));
            startActivity(intent);
        });
    }

    /**
     * 根据图片文件路径生成Bitmap对象
     *
     * @param imgPath 图片路径
     * @return 文件不存在或读取失败时为null
     */
    public static Bitmap loadBitmapFile(String imgPath) {
        // Returns null when the path does not exist, cannot be opened, or does not decode. Callers
        // treat null as "use the built-in layout".
        FileInputStream fis;
        Bitmap bitmap = null;
        File imageFile = new File(imgPath);
        // 如果该图片文件存在
        if (imageFile.exists()) {
            try {
                fis = new FileInputStream(imgPath);
                // decodeStream also returns null when the file is not a decodable image, so a
                // damaged download falls back just like a missing one.
                bitmap = BitmapFactory.decodeStream(fis);
            } catch (FileNotFoundException e) {
                ErrorLogger.log(e);
            }

        }
        return bitmap;
    }

    /**
     * 收起骑行信息面板
     */
    @Override
    public void clearOverlays() {
        // Shrinks the ride panel from transitionHeight to 0 over 300 ms and swaps touch handling:
        // the panel stops reacting and touchView takes swipe-up gestures. bottomSheetCollapsed
        // becomes false, which is the state touchViewListener waits for.
        performAnimate(transitionLl, (int) transitionHeight, 0, "height", 300);
        rentBottom.setOnTouchListener(null);
        touchView.setOnTouchListener(touchViewListener);
        bottomSheetCollapsed = false;
        bottomBgBase.setVisibility(View.GONE);
        showRideInfo.setVisibility(View.VISIBLE);
        showRideFl.setVisibility(View.VISIBLE);
        transitionLl.setVisibility(View.VISIBLE);
    }

    /**
     * 展开骑行行程界面
     */
    private void collapseRideInfo() {
        // Grows the panel from 0 to transitionHeight over 300 ms and hands touch back to
        // rentBottom. It is the reverse of clearOverlays, and bottomSheetCollapsed becomes true.
        performAnimate(transitionLl, 0, (int) transitionHeight, "height", 300);
        bottomSheetCollapsed = true;
        rentBottom.setOnTouchListener(rentBottomTouchListener);
        bottomBgBase.setVisibility(View.VISIBLE);
        showRideInfo.setVisibility(View.GONE);
        showRideFl.setVisibility(View.GONE);
    }

    /**
     * Turns density-based sizes into pixels. At density 3 on a 1080×2340 screen: maxSlideDistance
     * 330, screenCenterX 540, bottomBarHeight 198, touchThreshold 42, and screenBottomY = 2340 −
     * 198 − 21 = 2121.
     */
    private void initScreenMetrics() {
        transitionHeight = CommonUtils.dp2px(this, 260.0F);
        maxSlideDistance = MyApp.displayMetrics.density * 330.0F / 3.0F;
        screenCenterX = MyApp.displayMetrics.widthPixels / 2;
        bottomBarHeight = MyApp.displayMetrics.density * 66.0F;
        touchThreshold = MyApp.displayMetrics.density * 14.0F;
        screenBottomY = MyApp.displayMetrics.heightPixels - bottomBarHeight - touchThreshold / 2.0F;
    }

    /**
     * The drag listeners write transitionLayoutParams, so it is captured before either listener is
     * attached.
     */
    private void initTouchListeners() {
        transitionLayoutParams = (FrameLayout.LayoutParams) transitionLl.getLayoutParams();
        rentBottom.setOnTouchListener(rentBottomTouchListener);
        touchView.setOnTouchListener(touchViewListener);
    }


    /**
     * The action bar shows only the custom toolbar content. The menu button opens the drawer only
     * for logged-in users, because showBusy keeps the drawer locked closed otherwise.
     */
    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar ab;
        ab = getSupportActionBar();
        if (ab != null) {

            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        }
        RxView.clicks(ivTitleMenu).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            if (isLoggedIn) {
                drawerLayout.openDrawer(GravityCompat.START);
            } else {
                startAct(LoginAct.class, null);
            }
        });
        /**
         * 首页的查询功能
         */
        RxView.clicks(searchFl).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            // Top search: same extras as the bottom search button. This event is sent to analytics
            // without checking MyApp.analyticsEnabled.
            MobclickAgent.onEvent(this, "bmTHomePageSearch");
            intent = new Intent(MainActivity.this, SearchSideAct.class);
            intent.putExtra("ADD", address);
            intent.putExtra("CITY", city);
            intent.putExtra("date", 1014);
            startActivity(intent);
        });
        /**
         * 首页的优惠活动
         */
        RxView.clicks(giftFl).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            // Opens the web bridge with the "active" page key.
            if (MyApp.analyticsEnabled) {
                MobclickAgent.onEvent(this, "Active_page");
            }
            intent = new Intent(this, BridgeWebAct.class);
            intent.putExtra("data", "baimi");
            intent.putExtra("url", "active");
            startActivity(intent);
        });
    }

    /**
     * Map gestures are limited to scrolling and zooming, and built-in controls are hidden. The
     * activity becomes location source and listener for every map event it overrides.
     * LOCATION_TYPE_LOCATE centres on the first fix only.
     */
    void initMap() {

        if (aMap == null) {
            aMap = mainMapView.getMap();
        }
        if (null != aMap) {
            uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setIndoorSwitchEnabled(false);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
        }

        if (aMap != null) {
            aMap.setLocationSource(this);
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            aMap.setOnMapLoadedListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnMapClickListener(this);
            aMap.setOnCameraChangeListener(this);
            aMap.setOnInfoWindowClickListener(this);
            aMap.setInfoWindowAdapter(this);

        }
    }

    /**
     * Inflates the four top panels once with drawerLayout as the parent for layout params but not
     * attached. showFunction later adds one at a time to topContent.
     */
    private void initInflatedViews() {
        LayoutInflater inflater = LayoutInflater.from(this);

        unloginInfoView = inflater.inflate(R.layout.unlogin_layout, drawerLayout, false);
        useInstructionCard = (CardView) unloginInfoView.findViewById(R.id.use_instruction);
        parkInstructionCard = (CardView) unloginInfoView.findViewById(R.id.park_instruction);
        loginInfoView = inflater.inflate(R.layout.login_layout, drawerLayout, false);
        loginInfoCard = (CardView) loginInfoView.findViewById(R.id.login_infowindow);
        topFlagImg = (ImageView) loginInfoView.findViewById(R.id.top_flag_img);
        topFlagTv = (TextView) loginInfoView.findViewById(R.id.top_flag_tv);
        siteInfoView = inflater.inflate(R.layout.map_site_info, drawerLayout, false);
        siteNumText = (TextView) siteInfoView.findViewById(R.id.site_num);
        siteDistanceText = (TextView) siteInfoView.findViewById(R.id.site_distance);
        siteTimeText = (TextView) siteInfoView.findViewById(R.id.site_time);
        siteNameText = (TextView) siteInfoView.findViewById(R.id.site_name);
        deviceInfoView = inflater.inflate(R.layout.map_device_info, drawerLayout, false);
        devicePercentText = (TextView) deviceInfoView.findViewById(R.id.device_percent);
        deviceRideMileText = (TextView) deviceInfoView.findViewById(R.id.device_ride_mile);
        deviceDistanceText = (TextView) deviceInfoView.findViewById(R.id.device_distance);
        deviceCodeText = (TextView) deviceInfoView.findViewById(R.id.device_code);
        stickCarInfoView = inflater.inflate(R.layout.stick_to_car_info, drawerLayout, false);
        stickContentTv = (TextView) stickCarInfoView.findViewById(R.id.stick_content);
        stickDistanceTv = (TextView) stickCarInfoView.findViewById(R.id.stick_travel_distance);
        stickTimeTv = (TextView) stickCarInfoView.findViewById(R.id.stick_travel_time);
        stickSiteNameTv = (TextView) stickCarInfoView.findViewById(R.id.stick_site_name);
        // Colours the characters from index 4 to 5 of the sentence with the orange text colour.
        stickContentTv.setText(SpanUtils.colorSpan(4, 5, "您当前离最近还车站点还需", getResources().getColor(R.color.color_text_FF6000)));
        RxView.clicks(useInstructionCard).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            MobclickAgent.onEvent(this, "bmTDockingStationInstruction");
            startAct(BridgeWebAct.class, "instructions");
        });
        RxView.clicks(parkInstructionCard).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            MobclickAgent.onEvent(this, "bmTDockStationDetailIKnow");
            startAct(BridgeWebAct.class, "parking");
        });

        //无数据时默认样式加载
        bigSiteMarkerView = getLayoutInflater().inflate(R.layout.map_marker_big_site, null);
        bigSiteCarNumTv = (TextView) bigSiteMarkerView.findViewById(R.id.big_site_car_number);
        bigSiteLayout = (LinearLayout) bigSiteMarkerView.findViewById(R.id.ll_big_site);
        bigSiteLiangTv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_text_liang);
        bigSiteMoreThan99Tv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_more_than_99);


    }

    /**
     * The drawer is two thirds of the screen width, e.g. 720 px of 1080. The header fills the
     * screen height minus the status bar, which falls back to 0 if the system dimension is
     * missing.
     */
    private void initNavigationDrawer() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        ViewGroup.LayoutParams params = navView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        navView.setLayoutParams(params);
        navView.inflateHeaderView(R.layout.nav_header_main);
        View headerView = navView.getHeaderView(0);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        headerParams.height = getResources().getDisplayMetrics().heightPixels - statusBarHeight;
        headerView.setLayoutParams(headerParams);
        adImage = (ImageView) headerView.findViewById(R.id.imageview16);
        // The binding gets this activity and exposes the header views (avatar, balance, coupons
        // and so on) used below and in showUserCenter.
        drawerHeaderBinding = DataBindingUtil.bind(headerView);
        drawerHeaderBinding.setActivity(this);

        ImageLoader.loadAvatar(drawerHeaderBinding.ivHead, SharePrefs.getImageUrl());


        //右侧菜单的相关点击事件
        RxView.clicks(drawerHeaderBinding.ivHead).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            MobclickAgent.onEvent(this, "bmTMenuUserInformation");
            startAct(UserDetailAct.class, null);
        });

        RxView.clicks(drawerHeaderBinding.creditLayout).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            Intent intent = new Intent(this, BridgeWebAct.class);
            intent.putExtra("data", "baimi");
            intent.putExtra("url", "score");
            intent.putExtra("score", drawerHeaderBinding.tvCreditScore.getText().toString());
            startActivity(intent);
        });

        RxView.clicks(drawerHeaderBinding.accountLayout).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            MobclickAgent.onEvent(this, "bmTMenuUserAccount");
            startAct(MineAccountAct.class, null);
        });

        RxView.clicks(drawerHeaderBinding.tripLayout).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            MobclickAgent.onEvent(this, "bmTMenuUserJourney");
            startAct(MyTripAct.class, null);
        });

        RxView.clicks(drawerHeaderBinding.couponLayout).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            MobclickAgent.onEvent(this, "bmTMenuUserCoupon");
            startAct(CardBagActivity.class, null);
        });

        RxView.clicks(drawerHeaderBinding.activityLayout).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            if (isLoggedIn) {
                MobclickAgent.onEvent(this, "bmTMenuUserActivity");
                startAct(MyInviteActivity.class, null);
            } else {
                startAct(LoginAct.class, null);
            }

        });

        RxView.clicks(drawerHeaderBinding.ivMessage).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            if (MyApp.analyticsEnabled) {
                MobclickAgent.onEvent(this, "Messages");
            }
            Intent intent = new Intent(this, BridgeWebAct.class);
            intent.putExtra("data", "baimi");
            intent.putExtra("url", "messageList");
            startActivity(intent);
        });

        RxView.clicks(drawerHeaderBinding.serviceCenterLayout).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            MobclickAgent.onEvent(this, "bmTMenuUserServiceCenter");
            startAct(MyFeedBackActivity.class, null);
        });

        RxView.clicks(drawerHeaderBinding.inviteLayout).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            MobclickAgent.onEvent(this, "bmTMenuUserInvite");
            startAct(MyInviteActivity.class, null);
        });

        RxView.clicks(drawerHeaderBinding.settingLayout).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            MobclickAgent.onEvent(this, "bmTMenuUserSetting");
            startAct(SettingAct.class, null);
        });

        // Users whose stored real-name value is "Y" see the verified screen; everyone else is sent
        // to identity verification.
        RxView.clicks(drawerHeaderBinding.tvIdentify).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            if (SharePrefs.getRealName().equals("Y")) {
                startAct(AuthenticationOkAct.class, null);
            } else {
                startAct(UserIndentifyAct.class, null);
            }
        });

        RxView.clicks(drawerHeaderBinding.faqLayout).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            if (MyApp.analyticsEnabled) {
                MobclickAgent.onEvent(this, "Feedback");
            }
            Intent intent = new Intent(this, BridgeWebAct.class);
            intent.putExtra("data", "baimi");
            intent.putExtra("url", "commonProblem");
            startActivity(intent);
        });

        RxView.clicks(drawerHeaderBinding.partnerLayout).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(aVoid -> {
            if (MyApp.analyticsEnabled) {
                MobclickAgent.onEvent(this, "Local_advertising");
            }
            Intent intent = new Intent(this, BridgeWebAct.class);
            intent.putExtra("data", "baimi");
            intent.putExtra("url", "partner");
            startActivity(intent);
        });


        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Only the first slide event after a close refreshes the name, verification badge,
                // avatar and history. drawerClosed then stays false until onDrawerClosed.
                if (drawerClosed) {
                    // An empty stored name shows a placeholder name and the unverified style. Any
                    // other value is shown as the user name.
                    if (SharePrefs.getRealName().equals("")) {
                        drawerHeaderBinding.tvUserName.setText("未知");
                        drawerHeaderBinding.tvIdentify.setText(getResources().getString(R.string.unIndentify));
                        drawerHeaderBinding.tvIdentify.setSelected(false);

                    } else {
                        drawerHeaderBinding.tvUserName.setText(SharePrefs.getRealName() + "");
                        drawerHeaderBinding.tvIdentify.setText(getResources().getString(R.string.indentify));
                        drawerHeaderBinding.tvIdentify.setSelected(true);
                    }
                    ImageLoader.loadAvatar(drawerHeaderBinding.ivHead, SharePrefs.getImageUrl());
                    presenter.loadHistory(currentLat + "", currentLng + "");
                }
                drawerClosed = false;

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerClosed = false;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerClosed = true;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

        });


        if (navView != null) {
            // The first child of a NavigationView is its menu list. Only its scrollbar is turned
            // off.
            NavigationMenuView nev = (NavigationMenuView) navView.getChildAt(0);
            if (nev != null) {
                nev.setVerticalScrollBarEnabled(false);
            }
        }

    }


    private void setupPlaceholder() {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // In near mode with no route drawn, the nearest-site tip is hidden as soon as the map
        // starts moving.
        if (nearMode && nearestSiteMarker != null && !walkingRoute
                && !deviceRouting) {
            nearestSiteMarker.hideInfoWindow();
        }
    }

    /**
     * 地图滑动监听事件
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Handles every finished camera move: it shows or hides the service-area polygon, picks
        // the marker level, records zoom and centre, and reloads vehicles when the centre changed
        // and no route or selection is active.
        Log.i("dms", "zoom层级=" + cameraPosition.zoom);
        /*
         * 层级小于12时显示电子围栏覆盖物，否则隐藏
         * */
        if (cameraPosition != null && 12 > cameraPosition.zoom) {
            // Below zoom 12 isServiceMop is false. The polygon is requested once through
            // loadNearby, which gets the stored longitude first, and after that it is only shown
            // again.
            isServiceMop = false;
            if (null == electricFence) {
                presenter.loadNearby(SharePrefs.getLng(), SharePrefs.getLat());
            } else {
                electricFence.setVisible(true);
            }
        } else {
            // At zoom 12 or more the polygon is hidden but kept, so zooming out again does not
            // reload it.
            isServiceMop = true;
            if (null != electricFence) {
                electricFence.setVisible(false);

            }
        }
        /**
         * 判断当前的地图层级，从而展示不同小街区图片
         */
        if (cameraPosition != null && 14 > cameraPosition.zoom) {
            // Below zoom 14 only big sites are drawn (level 1); from zoom 14 every site is drawn
            // (level 0). For example, zoom 13.2 gives isServiceMop true and mapLevelType 1.
            mapLevelType = 1;

        } else {

            mapLevelType = 0;
        }

        zoomText = aMap.getCameraPosition().zoom + "";
        if (zoomText.contains(".")) {
            // A float's text form always has a dot, so this takes the whole part: "17.0" gives 17.
            zoomLevel = Integer.parseInt(zoomText.substring(0, zoomText.indexOf(".")));
        }

        LatLng centerLatLng = cameraPosition.target;
        centerLat = centerLatLng.latitude;
        centerLng = centerLatLng.longitude;

        // With no route and the map zoomed out below 12, a centre outside the polygon shows a "not
        // yet in service" message and removes all site markers.
        if (!walkingRoute && electricFence != null && !electricFence.contains(centerLatLng) && !isServiceMop) {
            showMsg("该区域暂未开通服务，敬请期待");
            siteNumTv.setText("该区域暂未开通服务");
            showMapLoading();
        } else {
            // Exact double comparison: only a real centre change reloads. The loading animation
            // starts here and is stopped 800 ms after showTopSites or hideGuide runs.
            if (centerLat != lastCenterLat || centerLng != lastCenterLng) {
                lastCenterLat = centerLat;
                lastCenterLng = centerLng;
                if (!walkingRoute && !siteSelected) {
                    ivLoad.setBackground(loadAnimation);
                    loadAnimation.start();
                    siteNumTv.setText(getResources().getString(R.string.on_search));
                    presenter.loadBike(currentLat + "", currentLng + "", centerLatLng.latitude + "", centerLatLng.longitude + "");
                }

            }
            // Updated even when the centre did not change, so a later site tap starts its route at
            // the current view centre.
            lastLatLonPoint = new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude);
        }
    }

    private List<TopSiteBean.Result> bigSites = new ArrayList<>();
    private List<TopSiteBean.Result> ordinarySites = new ArrayList<>();

    /**
     * 将网点分类并分别存放
     *
     * @param topSiteLists
     */
    private void classifySites(List<TopSiteBean.Result> topSiteLists) {
        // A null or empty list leaves the previous split untouched. Sites of any type other than
        // BIG_SITE or ORDINARY go into neither list.
        if (topSiteLists != null && topSiteLists.size() > 0) {
            //先清空，然后给集合填充新的数据
            if (bigSites != null) {
                bigSites.clear();
            }
            if (ordinarySites != null) {
                ordinarySites.clear();
            }
            for (TopSiteBean.Result t : topSiteLists) {
                if (t != null) {
                    if (!TextUtils.isEmpty(t.siteType)) {
                        if ("BIG_SITE".equals(t.siteType)) {
                            bigSites.add(t);
                        } else if ("ORDINARY".equals(t.siteType)) {
                            ordinarySites.add(t);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one marker option per site to draw, adds them all to the map, and links marker i to
     * its site by index. Titles carry the site image URL when not in near mode, so the info window
     * can load it.
     */
    @Override
    public void showTopSites(List<TopSiteBean.Result> topSites, boolean refresh) {
        // Without refresh, new options are added after the old ones and the whole list is added to
        // the map again.
        if (refresh) {
            siteMarkerOpts.clear();
        }
        this.topSites = topSites;
        //先将大站点和普通站点进行分开归类
        classifySites(topSites);


        // Level 1 (zoom below 14) draws only big sites. With isServiceMop every big site is drawn;
        // when zoomed out past 12, only the first one is.
        if (1 == mapLevelType) {

            if (nearMode) {
                if (isServiceMop) {
                    for (TopSiteBean.Result bigSite : bigSites) {
                        bigSiteMarkerView = getLayoutInflater().inflate(R.layout.map_marker_big_site, null);
                        bigSiteCarNumTv = (TextView) bigSiteMarkerView.findViewById(R.id.big_site_car_number);
                        bigSiteLayout = (LinearLayout) bigSiteMarkerView.findViewById(R.id.ll_big_site);
                        bigSiteLiangTv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_text_liang);
                        bigSiteMoreThan99Tv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_more_than_99);
                        // A null count shows "0". Otherwise the extra label for more than 99
                        // appears: "120" shows it, "99" hides it.
                        if (bigSite.deviceSum == null) {
                            bigSiteCarNumTv.setText("0");
                        } else {
                            bigSiteCarNumTv.setText(bigSite.deviceSum);
                            //三位数以上
                            if (99 < Integer.parseInt(bigSite.deviceSum)) {
                                bigSiteMoreThan99Tv.setVisibility(View.VISIBLE);
                                bigSiteMoreThan99Tv.setTextColor(getResourceColor(R.color.color_00B8A5));
                            } else {
                                bigSiteMoreThan99Tv.setVisibility(View.GONE);
                            }
                        }
                        bigSiteLayout.setBackgroundResource(R.mipmap.big_site_unselected);
                        bigSiteCarNumTv.setTextColor(getResourceColor(R.color.color_00B8A5));
                        bigSiteLiangTv.setTextColor(getResourceColor(R.color.color_00B8A5));
                        siteIconBitmap = viewToBitmap(bigSiteMarkerView);
                        siteIcon = BitmapDescriptorFactory.fromBitmap(siteIconBitmap);
                        siteLatLng = new LatLng(Double.parseDouble(bigSite.latitude),
                                Double.parseDouble(bigSite.longitude));
                        // In near mode the title is empty with info-window offset −4. Otherwise
                        // the title holds the image URL and the offset is −13, matching the larger
                        // image window.
                        siteMarkerOpt = new MarkerOptions().anchor(0.5f, 1.0f)
                                .position(siteLatLng).icon(siteIcon)
                                .setInfoWindowOffset(0, -4).title("");
                        siteMarkerOpts.add(siteMarkerOpt);
                    }
                } else if (!bigSites.isEmpty()) {
                    bigSiteMarkerView = getLayoutInflater().inflate(R.layout.map_marker_big_site, null);
                    bigSiteCarNumTv = (TextView) bigSiteMarkerView.findViewById(R.id.big_site_car_number);
                    bigSiteLayout = (LinearLayout) bigSiteMarkerView.findViewById(R.id.ll_big_site);
                    bigSiteLiangTv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_text_liang);
                    bigSiteMoreThan99Tv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_more_than_99);

                    if (bigSites.get(0).deviceSum == null) {
                        bigSiteCarNumTv.setText("0");
                    } else {
                        bigSiteCarNumTv.setText(bigSites.get(0).deviceSum);
                        //三位数以上
                        if (99 < Integer.parseInt(bigSites.get(0).deviceSum)) {
                            bigSiteMoreThan99Tv.setVisibility(View.VISIBLE);
                            bigSiteMoreThan99Tv.setTextColor(getResourceColor(R.color.color_00B8A5));
                        } else {
                            bigSiteMoreThan99Tv.setVisibility(View.GONE);
                        }
                    }
                    bigSiteLayout.setBackgroundResource(R.mipmap.big_site_unselected);
                    bigSiteCarNumTv.setTextColor(getResourceColor(R.color.color_00B8A5));
                    bigSiteLiangTv.setTextColor(getResourceColor(R.color.color_00B8A5));
                    siteIconBitmap = viewToBitmap(bigSiteMarkerView);
                    siteIcon = BitmapDescriptorFactory.fromBitmap(siteIconBitmap);
                    siteLatLng = new LatLng(Double.parseDouble(bigSites.get(0).latitude),
                            Double.parseDouble(bigSites.get(0).longitude));

                    siteMarkerOpt = new MarkerOptions().anchor(0.5f, 1.0f)
                            .position(siteLatLng).icon(siteIcon)
                            .setInfoWindowOffset(0, -4).title("");
                    siteMarkerOpts.add(siteMarkerOpt);
                }
            } else {
                // Not in near mode the same drawing is used, except that the title carries the
                // image URL for getInfoWindow and bindInfoWindowClick.
                if (isServiceMop) {
                    for (TopSiteBean.Result bigSite : bigSites) {
                        bigSiteMarkerView = getLayoutInflater().inflate(R.layout.map_marker_big_site, null);
                        bigSiteCarNumTv = (TextView) bigSiteMarkerView.findViewById(R.id.big_site_car_number);
                        bigSiteLayout = (LinearLayout) bigSiteMarkerView.findViewById(R.id.ll_big_site);
                        bigSiteLiangTv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_text_liang);
                        bigSiteMoreThan99Tv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_more_than_99);
                        if (bigSite.deviceSum == null) {
                            bigSiteCarNumTv.setText("0");
                        } else {
                            bigSiteCarNumTv.setText(bigSite.deviceSum);
                            //三位数以上
                            if (99 < Integer.parseInt(bigSite.deviceSum)) {
                                bigSiteMoreThan99Tv.setVisibility(View.VISIBLE);
                                bigSiteMoreThan99Tv.setTextColor(getResourceColor(R.color.color_00B8A5));
                            } else {
                                bigSiteMoreThan99Tv.setVisibility(View.GONE);
                            }
                        }
                        bigSiteLayout.setBackgroundResource(R.mipmap.big_site_unselected);
                        bigSiteCarNumTv.setTextColor(getResourceColor(R.color.color_00B8A5));
                        bigSiteLiangTv.setTextColor(getResourceColor(R.color.color_00B8A5));
                        siteIconBitmap = viewToBitmap(bigSiteMarkerView);
                        siteIcon = BitmapDescriptorFactory.fromBitmap(siteIconBitmap);
                        siteLatLng = new LatLng(Double.parseDouble(bigSite.latitude),
                                Double.parseDouble(bigSite.longitude));
                        siteMarkerOpt = new MarkerOptions().anchor(0.5f, 1.0f)
                                .position(siteLatLng).icon(siteIcon)
                                .setInfoWindowOffset(0, -13).title("" + bigSite.siteImgUrl);

                        siteMarkerOpts.add(siteMarkerOpt);
                    }
                } else if (!bigSites.isEmpty()) {
                    bigSiteMarkerView = getLayoutInflater().inflate(R.layout.map_marker_big_site, null);
                    bigSiteCarNumTv = (TextView) bigSiteMarkerView.findViewById(R.id.big_site_car_number);
                    bigSiteLayout = (LinearLayout) bigSiteMarkerView.findViewById(R.id.ll_big_site);
                    bigSiteLiangTv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_text_liang);
                    bigSiteMoreThan99Tv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_more_than_99);

                    if (bigSites.get(0).deviceSum == null) {
                        bigSiteCarNumTv.setText("0");
                    } else {
                        bigSiteCarNumTv.setText(bigSites.get(0).deviceSum);
                        //三位数以上
                        if (99 < Integer.parseInt(bigSites.get(0).deviceSum)) {
                            bigSiteMoreThan99Tv.setVisibility(View.VISIBLE);
                            bigSiteMoreThan99Tv.setTextColor(getResourceColor(R.color.color_00B8A5));
                        } else {
                            bigSiteMoreThan99Tv.setVisibility(View.GONE);
                        }
                    }
                    bigSiteLayout.setBackgroundResource(R.mipmap.big_site_unselected);
                    bigSiteCarNumTv.setTextColor(getResourceColor(R.color.color_00B8A5));
                    bigSiteLiangTv.setTextColor(getResourceColor(R.color.color_00B8A5));
                    siteIconBitmap = viewToBitmap(bigSiteMarkerView);
                    siteIcon = BitmapDescriptorFactory.fromBitmap(siteIconBitmap);
                    siteLatLng = new LatLng(Double.parseDouble(bigSites.get(0).latitude),
                            Double.parseDouble(bigSites.get(0).longitude));
                    siteMarkerOpt = new MarkerOptions().anchor(0.5f, 1.0f)
                            .position(siteLatLng).icon(siteIcon)
                            .setInfoWindowOffset(0, -13).title("" + topSites.get(0).siteImgUrl);
                    siteMarkerOpts.add(siteMarkerOpt);


                }
            }
            //站点显示的地图样式，及大小站点的显示
        } else if (mapLevelType == 0) {
            // Level 0 draws every site. Ordinary sites with an empty count or a count of zero or
            // less use the no-vehicle layout; big sites use the count badge.
            if (nearMode) {
                for (TopSiteBean.Result topSite : topSites) {
                    if ("ORDINARY".equals(topSite.siteType)) {
                        if (TextUtils.isEmpty(topSite.deviceSum) || Integer.parseInt(topSite.deviceSum) <= 0) {
                            siteIconBitmap = viewToBitmap(inflateLayout(R.layout.map_markersite_no_car));
                            siteIcon = BitmapDescriptorFactory.fromBitmap(siteIconBitmap);
                            siteLatLng = new LatLng(Double.parseDouble(topSite.latitude),
                                    Double.parseDouble(topSite.longitude));
                            // period(100) is set only on near-mode site markers.
                            siteMarkerOpt = new MarkerOptions().anchor(0.5f, 1.0f)
                                    .position(siteLatLng).icon(siteIcon).period(100)
                                    .setInfoWindowOffset(0, -4).title("");
                            siteMarkerOpts.add(siteMarkerOpt);
                        } else {
                            siteIconBitmap = viewToBitmap(inflateLayout(R.layout.map_markersite));
                            siteIcon = BitmapDescriptorFactory.fromBitmap(siteIconBitmap);
                            siteLatLng = new LatLng(Double.parseDouble(topSite.latitude),
                                    Double.parseDouble(topSite.longitude));
                            siteMarkerOpt = new MarkerOptions().anchor(0.5f, 1.0f)
                                    .position(siteLatLng).icon(siteIcon).period(100)
                                    .setInfoWindowOffset(0, -4).title("");
                            siteMarkerOpts.add(siteMarkerOpt);
                        }
                    } else if ("BIG_SITE".equals(topSite.siteType)) {
                        bigSiteMarkerView = getLayoutInflater().inflate(R.layout.map_marker_big_site, null);
                        bigSiteCarNumTv = (TextView) bigSiteMarkerView.findViewById(R.id.big_site_car_number);
                        bigSiteLayout = (LinearLayout) bigSiteMarkerView.findViewById(R.id.ll_big_site);
                        bigSiteLiangTv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_text_liang);
                        bigSiteMoreThan99Tv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_more_than_99);

                        if (topSite.deviceSum == null) {
                            bigSiteCarNumTv.setText("0");
                        } else {
                            bigSiteCarNumTv.setText(topSite.deviceSum);
                            Log.i("dms", "大站点名称====================" + topSite.siteName);
                            Log.i("dms", "大站点车辆数====================" + topSite.deviceSum);
                            //三位数以上
                            if (99 < Integer.parseInt(topSite.deviceSum)) {
                                bigSiteMoreThan99Tv.setVisibility(View.VISIBLE);
                                bigSiteMoreThan99Tv.setTextColor(getResourceColor(R.color.color_00B8A5));
                            } else {
                                bigSiteMoreThan99Tv.setVisibility(View.GONE);
                            }
                        }
                        bigSiteLayout.setBackgroundResource(R.mipmap.big_site_unselected);
                        bigSiteCarNumTv.setTextColor(getResourceColor(R.color.color_00B8A5));
                        bigSiteLiangTv.setTextColor(getResourceColor(R.color.color_00B8A5));
                        siteIconBitmap = viewToBitmap(bigSiteMarkerView);
                        siteIcon = BitmapDescriptorFactory.fromBitmap(siteIconBitmap);
                        siteLatLng = new LatLng(Double.parseDouble(topSite.latitude),
                                Double.parseDouble(topSite.longitude));
                        siteMarkerOpt = new MarkerOptions().anchor(0.5f, 1.0f)
                                .position(siteLatLng).icon(siteIcon).period(100)
                                .setInfoWindowOffset(0, -4).title("");
                        siteMarkerOpts.add(siteMarkerOpt);

                    }
                }

            } else {
                for (TopSiteBean.Result topSite : topSites) {
                    if ("ORDINARY".equals(topSite.siteType)) {
                        if (TextUtils.isEmpty(topSite.deviceSum) || Integer.parseInt(topSite.deviceSum) <= 0) {
                            siteIconBitmap = viewToBitmap(inflateLayout(R.layout.map_markersite_no_car));
                            siteIcon = BitmapDescriptorFactory.fromBitmap(siteIconBitmap);
                            siteLatLng = new LatLng(Double.parseDouble(topSite.latitude),
                                    Double.parseDouble(topSite.longitude));
                            siteMarkerOpt = new MarkerOptions().anchor(0.5f, 1.0f)
                                    .position(siteLatLng).icon(siteIcon)
                                    .setInfoWindowOffset(0, -13).title("" + topSite.siteImgUrl);
                            siteMarkerOpts.add(siteMarkerOpt);
                        } else {
                            siteIconBitmap = viewToBitmap(inflateLayout(R.layout.map_markersite));
                            siteIcon = BitmapDescriptorFactory.fromBitmap(siteIconBitmap);
                            siteLatLng = new LatLng(Double.parseDouble(topSite.latitude),
                                    Double.parseDouble(topSite.longitude));
                            siteMarkerOpt = new MarkerOptions().anchor(0.5f, 1.0f)
                                    .position(siteLatLng).icon(siteIcon)
                                    .setInfoWindowOffset(0, -13).title("" + topSite.siteImgUrl);
                            siteMarkerOpts.add(siteMarkerOpt);
                        }
                    } else if ("BIG_SITE".equals(topSite.siteType)) {
                        bigSiteMarkerView = getLayoutInflater().inflate(R.layout.map_marker_big_site, null);
                        bigSiteCarNumTv = (TextView) bigSiteMarkerView.findViewById(R.id.big_site_car_number);
                        bigSiteLayout = (LinearLayout) bigSiteMarkerView.findViewById(R.id.ll_big_site);
                        bigSiteLiangTv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_text_liang);
                        bigSiteMoreThan99Tv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_more_than_99);
                        if (topSite.deviceSum == null) {
                            bigSiteCarNumTv.setText("0");
                        } else {
                            bigSiteCarNumTv.setText(topSite.deviceSum);
                            //三位数以上
                            if (99 < Integer.parseInt(topSite.deviceSum)) {
                                bigSiteMoreThan99Tv.setVisibility(View.VISIBLE);
                                bigSiteMoreThan99Tv.setTextColor(getResourceColor(R.color.color_00B8A5));
                            } else {
                                bigSiteMoreThan99Tv.setVisibility(View.GONE);
                            }
                        }
                        bigSiteLayout.setBackgroundResource(R.mipmap.big_site_unselected);
                        bigSiteCarNumTv.setTextColor(getResourceColor(R.color.color_00B8A5));
                        bigSiteLiangTv.setTextColor(getResourceColor(R.color.color_00B8A5));
                        siteIconBitmap = viewToBitmap(bigSiteMarkerView);
                        siteIcon = BitmapDescriptorFactory.fromBitmap(siteIconBitmap);
                        siteLatLng = new LatLng(Double.parseDouble(topSite.latitude),
                                Double.parseDouble(topSite.longitude));
                        siteMarkerOpt = new MarkerOptions().anchor(0.5f, 1.0f)
                                .position(siteLatLng).icon(siteIcon)
                                .setInfoWindowOffset(0, -4).title("");
                        siteMarkerOpts.add(siteMarkerOpt);
                    }
                }


            }
        }
        // On refresh the old site markers are removed before the new batch goes on, so markers are
        // not doubled.
        if (refresh) {
            showMapLoading();
        }

        // The false argument keeps the camera where it is. The loops below expect one option per
        // list entry in the same order, so marker i matches site i.
        siteMarkers = aMap.addMarkers(siteMarkerOpts, false);
        if (nearMode) {
            if (mapLevelType == 0) {
                // The first site is treated as the nearest one: its marker gets the tip title, its
                // window is shown, and an accuracy circle with a radius in metres from its
                // accurate value replaces the old circle.
                for (int i = 0; i < topSites.size(); i++) {
                    if (i == 0) {
                        nearestSiteMarker = siteMarkers.get(i);
                        nearestSiteMarker.setTitle(getResources().getString(R.string.near_tip));
                        nearestSiteMarker.showInfoWindow();

                        // 依据返回的数据分别绘制精度圆圈
                        if (null != siteAccuracyCircle) {
                            siteAccuracyCircle.remove();
                        }
                        if (null != topSites.get(0) && !TextUtils.isEmpty(topSites.get(0).accurate)) {
                            CircleOptions ops = new CircleOptions()
                                    .center(new LatLng(Double
                                            .parseDouble(topSites.get(0).latitude), Double
                                            .parseDouble(topSites.get(0).longitude)))
                                    .radius(Integer.parseInt(topSites.get(0).accurate))
                                    .fillColor(getResourceColor(R.color.color_5CA8FF))
                                    .strokeColor(
                                            getResourceColor(R.color.color_5CA8FF))
                                    .strokeWidth(1);

                            siteAccuracyCircle = aMap
                                    .addCircle(ops);
                        }

                    }
                    siteMarkers.get(i).setObject(topSites.get(i));
                }
            } else if (1 == mapLevelType) {
                for (int i = 0; i < bigSites.size(); i++) {
                    if (i == 0) {
                        nearestSiteMarker = siteMarkers.get(i);
                        nearestSiteMarker.setTitle(getResources().getString(R.string.near_tip));
                        nearestSiteMarker.showInfoWindow();

                        // 依据返回的数据分别绘制精度圆圈
                        if (null != siteAccuracyCircle) {
                            siteAccuracyCircle.remove();
                        }
                        if (null != bigSites.get(0) && !TextUtils.isEmpty(bigSites.get(0).accurate)) {
                            CircleOptions ops = new CircleOptions()
                                    .center(new LatLng(Double
                                            .parseDouble(bigSites.get(0).latitude), Double
                                            .parseDouble(bigSites.get(0).longitude)))
                                    .radius(Integer.parseInt(bigSites.get(0).accurate))
                                    .fillColor(getResourceColor(R.color.color_5CA8FF))
                                    .strokeColor(
                                            getResourceColor(R.color.color_5CA8FF))
                                    .strokeWidth(1);
                            siteAccuracyCircle = aMap
                                    .addCircle(ops);
                        }

                    }
                    // When zoomed out past 12, only one option was built, so only marker 0 gets an
                    // object.
                    if (isServiceMop) {
                        siteMarkers.get(i).setObject(bigSites.get(i));

                    } else {
                        siteMarkers.get(0).setObject(bigSites.get(0));

                    }
                }
            }

        } else {

            if (mapLevelType == 0) {
                for (int i = 0; i < topSites.size(); i++) {
                    siteMarkers.get(i).setObject(topSites.get(i));
                }
            } else if (1 == mapLevelType) {
                for (int i = 0; i < bigSites.size(); i++) {
                    siteMarkers.get(i).setObject(bigSites.get(i));
                }

            }

        }
        String content = "";

        // The count placeholder "!#!" in the template is replaced, e.g. 7 sites gives "7".
        if (mapLevelType == 0) {
            content = getResourceString(R.string.read_near_site).replace("!#!", topSites.size() + "");
        } else if (1 == mapLevelType) {
            content = getResourceString(R.string.read_near_site).replace("!#!", bigSites.size() + "");

        }
        siteNumTv.setText(content);
        // Stops the loading frames 800 ms later and puts back the still header icon.
        loadHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                loadAnimation.stop();
                ivLoad.setBackground(getResources().getDrawable(R.mipmap.icon_head_load2));
            }
        }, 800);
        if (SharePrefs.isGuideKeyChanged()) {
        }
    }


    /**
     * Shows vehicles on the map. The count goes into the site panel at once, and markers are drawn
     * only when addMarkers is set.
     */
    @Override
    public void showSites(List<SiteDeviceBean.Result> siteDevices, boolean refresh, boolean addMarkers) {

        this.siteDevices = siteDevices;

        if (this.siteDevices != null) {
            siteNumText.setText(this.siteDevices.size() + "");
        }
        if (refresh) {
            deviceMarkerOpts.clear();
        }
        if (addMarkers) {
            // A downloaded icon at ICON_PATH/DEVICEDEFAULT takes priority over the built-in
            // layout. One icon is shared by every vehicle marker.
            if (loadBitmapFile(Constants.ICON_PATH + "/" + Constants.DEVICEDEFAULT) == null) {

                deviceIconBitmap = viewToBitmap(inflateLayout(R.layout.map_markerdevice));
            } else {
                deviceIconBitmap = loadBitmapFile(Constants.ICON_PATH + "/" + Constants.DEVICEDEFAULT);
            }
            deviceIcon = BitmapDescriptorFactory.fromBitmap(deviceIconBitmap);

            for (SiteDeviceBean.Result siteDevice : siteDevices) {
                siteLatLng = new LatLng(Double.parseDouble(siteDevice.latitude),
                        Double.parseDouble(siteDevice.longitude));
                // Vehicle options get no title. onMarkerClick relies on this to tell a vehicle tap
                // (null title) from a site tap.
                deviceMarkerOpt = new MarkerOptions().anchor(0.5f, 1.0f)
                        .position(siteLatLng).icon(deviceIcon);
                deviceMarkerOpts.add(deviceMarkerOpt);
            }
            // Old vehicle markers go only when refreshing. Otherwise the new addMarkers call draws
            // the whole growing option list again.
            if (refresh) {
                clearDeviceMarkers();
            }
            deviceMarkers = aMap.addMarkers(deviceMarkerOpts, false);
            // Marker i gets vehicle i as its object, which onMarkerClick casts back to
            // SiteDeviceBean.Result.
            for (int i = 0; i < siteDevices.size(); i++) {
                deviceMarkers.get(i).setObject(siteDevices.get(i));
            }
            // The vehicle tip key is saved only once the site tip has been seen, at least one
            // vehicle is drawn, and the vehicle tip is still pending.
            if (!SharePrefs.isTipKeySiteChanged() && deviceMarkerOpts.size() > 0 && SharePrefs.isTipKeyBikeChanged()) {
                SharePrefs.saveTipKeyBike();
            }
        }
    }

    /**
     * 清除所有站点的Marker
     */
    @Override
    public void showMapLoading() {
        // Removes every site marker from the map but keeps the list. It is called on refresh and
        // when the view centre leaves the service area.
        if (siteMarkers != null) {
            for (Marker m : siteMarkers) {
                m.remove();
            }
        }
    }

    /**
     * 清除所有设备的Marker
     */
    public void clearDeviceMarkers() {
        // Used before redrawing vehicles, and when a route is left in resetMapState.
        if (deviceMarkers != null) {
            for (Marker m : deviceMarkers) {
                m.remove();
            }
        }
    }

    /**
     * Measures the detached view at its natural size, lays it out and returns its drawing cache.
     * Callers inflate a fresh view each time, so every bitmap shows only that view's own text and
     * background.
     */
    public static Bitmap viewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Inflated with no parent, so the root takes no layout params from a container. This is enough
     * for viewToBitmap.
     */
    public View inflateLayout(int layoutRes) {
        return getLayoutInflater().inflate(layoutRes, null);
    }

    /**
     * Only acts while the map has activated location (listener set) and the fix has no error. The
     * fix is stored and saved as text, the city is kept, and the custom marker and circle follow
     * it.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (locationChangedListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                currentLat = aMapLocation.getLatitude();
                currentLng = aMapLocation.getLongitude();
                address = aMapLocation.getAddress();
                city = aMapLocation.getCity();

                // Both checks below write back the latitude and longitude already stored above, so
                // after each good fix currentLat and currentLng match it.
                if (aMapLocation.getLocationType() != 6) {
                    currentLat = aMapLocation.getLatitude();
                    currentLng = aMapLocation.getLongitude();
                }

                if (aMapLocation.getAccuracy() < 60) {
                    currentLat = aMapLocation.getLatitude();
                    currentLng = aMapLocation.getLongitude();
                }

                SharePrefs.setLat(currentLat + "");
                SharePrefs.setLng(currentLng + "");
                // The first fix jumps the camera to zoom 17 and creates the circle and the marker.
                // Later fixes only move them. The map's own listener is never given the fix; the
                // activity draws its own marker.
                if (firstLocate && locationPending) {
                    moveCamera(currentLatLng);
                    firstLocate = false;
                    drawAccuracyCircle(currentLatLng, aMapLocation.getAccuracy());
                    addLocationMarker(currentLatLng);
                    locationOverlay.setCurrentMarker(locationMarker);
                    SharePrefs.setCity(city + "");
                } else {
                    locationCircle.setCenter(currentLatLng);
                    locationCircle.setRadius(aMapLocation.getAccuracy());
                    moveLocationMarker(currentLatLng);
                }
                // Keeps the location marker above site and vehicle markers that were added after
                // it.
                locationMarker.setToTop();
            } else {
                // A failed fix with system location off opens the GPS popup, unless one is already
                // showing, so repeated failures do not stack popups.
                if (!CommonUtils.isLocationEnabled(getApplicationContext())
                        && (exceptionPopup == null || !exceptionPopup.isShowing())) {
                    showExceptionDialog(R.string.gps_exception, ExceptionState.GPSPERMISSION);
                }
            }
        }
    }


    /**
     * 定位图标覆盖物位移
     *
     * @param latLng
     */
    private void moveLocationMarker(LatLng latLng) {
        // Skips the update when the position has not changed.
        if (locationMarker != null) {
            LatLng oldLatLng = locationMarker.getPosition();
            if (oldLatLng == null || !oldLatLng.equals(latLng)) {
                locationMarker.setPosition(latLng);
            }
        }
    }

    /**
     * 启动定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The client is built only once per activate: high-accuracy mode, a fix every 2000 ms,
        // mock locations off. Results arrive in onLocationChanged.
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位时间间隔
            locationOption.setInterval(2000);
            locationOption.setMockEnable(false);

            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client and drops it, so the next activate builds a new one.
        // onPause calls this directly.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 地图点击事件
     *
     * @param latLng
     */
    @Override
    public void onMapClick(LatLng latLng) {

        // What a map tap does depends on mapFunction: it leaves a site route, returns from a
        // vehicle to the last site, or just removes a stray route and brings back the header.
        switch (mapFunction) {
            case STICK:
            case SITEINFO:
                // Route mode: the route, the selected site, its circle, every vehicle marker and
                // the selected vehicle are removed. The camera animates at zoom 17 back to the
                // route start, or to the fix if no start is known.
                showFunction(MapFunction.EMPTYVIEW);
                if (walkRouteOverlay != null) {
                    walkRouteOverlay.removeFromMap();
                    if (siteMarker != null) {
                        siteMarker.remove();
                    }
                    if (siteAccuracyCircle != null) {
                        siteAccuracyCircle.remove();
                    }
                }
                if (deviceMarkers != null) {
                    for (Marker m : deviceMarkers) {
                        m.remove();
                    }
                }
                if (deviceMarker != null) {
                    deviceMarker.remove();
                }
                mapFunction = MapFunction.EMPTYVIEW;
                showFunction(mapFunction);
                if (walkStartLat != 0 && walkStartLng != 0) {
                    // mapCallback clears walkingRoute, deviceRouting and siteSelected once the
                    // animation ends or is cancelled, so vehicles reload only after the camera
                    // settles.
                    animateCamera(new LatLng(walkStartLat, walkStartLng), 17, mapCallback);
                } else {
                    animateCamera(new LatLng(currentLat, currentLng), 17, mapCallback);
                }
                break;
            case DEVICEINFO:
                // With no earlier site, a tap on a vehicle panel just resets the map.
                if (clickedMarker == null) {
                    resetMapState();
                    mapFunction = MapFunction.EMPTYVIEW;
                    break;
                }
                // Vehicle panel: the route to the last selected site is planned again from the
                // stored start, and the screen goes back to SITEINFO.
                presenter.planSiteRoute((TopSiteBean.Result) clickedMarker.getObject(),
                        new LatLonPoint(walkStartLat, walkStartLng),
                        new LatLonPoint(clickedMarker.getPosition().latitude, clickedMarker.getPosition().longitude), true);
                mapFunction = MapFunction.SITEINFO;
                if (deviceMarker != null) {
                    deviceMarker.remove();
                }
                walkingRoute = true;
                deviceRouting = false;
                siteSelected = true;
                break;
            default:
                showFunction(mapFunction);
                if (walkRouteOverlay != null) {
                    walkRouteOverlay.removeFromMap();
                    if (siteMarker != null) {
                        siteMarker.remove();
                    }
                    if (siteAccuracyCircle != null) {
                        siteAccuracyCircle.remove();
                    }
                }
                // Brings back the header that showSiteRoute hides.
                if (bigHeadRl.getVisibility() == View.GONE) {
                    bigHeadRl.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * 移动地图到指定位置
     *
     * @param latLng
     */
    @Override
    public void moveCamera(LatLng latLng) {

        // Jumps with no animation to zoom 17. It is used for the first fix.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
    }

    /**
     * The radius is the fix accuracy in metres, coloured by the fixed green constants below.
     */
    private void drawAccuracyCircle(LatLng latLng, double radius) {
        CircleOptions ops = new CircleOptions();
        ops.strokeWidth(1f);
        ops.fillColor(fillColor);
        ops.strokeColor(strokeColor);
        ops.center(latLng);
        ops.radius(radius);
        locationCircle = aMap.addCircle(ops);
    }

    /**
     * 添加定位Marker
     *
     * @param latLng
     */
    private void addLocationMarker(LatLng latLng) {
        // Created once. The "LOCAL" title is what onMarkerClick checks to ignore taps on it.
        if (locationMarker == null) {


            locationMarkerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location)).anchor(0.5f, 0.5f).position(latLng)
                    .title("LOCAL");
            locationMarker = aMap.addMarker(locationMarkerOptions);
        }
    }

    /**
     * The same green with different alpha values: 180 of 255 for the outline and 30 for the fill.
     */
    private static final int strokeColor = Color.argb(180, 45, 157, 57);
    private static final int fillColor = Color.argb(30, 45, 157, 57);


    /**
     * Two header frames at 100 ms each. The animation runs from when onCameraChangeFinish starts
     * it until the delayed stop in showTopSites or hideGuide.
     */
    private void initLoadingAnimation() {
        loadAnimation = AnimationHelper.createFrameAnimation(
                this,
                new int[]{
                        R.mipmap.icon_head_load1, R.mipmap.icon_head_load2},
                100, false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields right after the base class runs its own creation steps.
        ButterKnife.bind(this);
    }

    /**
     * 自定义Marker的click事件
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //判断是否存在网络
        if (!CommonUtils.isNetworkAvailable(MyApp.appContext)) {
            // Without a network only a toast is shown. The tap is still handled below.
            ToastUtil.show("当前无网络，请稍候再试！");
        }
        // siteSelected stops reloading while the camera moves. Site options always get a title and
        // vehicle options never do, so a null title means a vehicle.
        siteSelected = true;
        if (marker.getTitle() != null) {
            if (marker.getTitle().equals("LOCAL")) {
                return true;
            }
            // Shifts the camera by −200 pixels vertically over 1000 ms.
            animateCamera(CameraUpdateFactory.scrollBy(0, -200), null);
            mapFunction = MapFunction.SITEINFO;
            selectedMarker = marker;
            if (deviceMarker != null) {
                deviceMarker.remove();
            }
            // With a route already shown, the old start is kept. Otherwise the current view centre
            // becomes the start and is stored for later routes.
            if (walkingRoute) {
                presenter.planSiteRoute((TopSiteBean.Result) marker.getObject(),
                        new LatLonPoint(walkStartLat, walkStartLng),
                        new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude), true);
            } else {
                walkStartLat = lastLatLonPoint.getLatitude();
                walkStartLng = lastLatLonPoint.getLongitude();
                presenter.planSiteRoute((TopSiteBean.Result) marker.getObject(),
                        lastLatLonPoint,
                        new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude), false);
            }

            /**
             * 统计站点点击的地理位置
             */
            presenter.toggleMode(walkStartLat + "",
                    walkStartLng + "",
                    ((TopSiteBean.Result) marker.getObject()).id, nearMode);

        } else {
            animateCamera(CameraUpdateFactory.scrollBy(0, -200), null);
            mapFunction = MapFunction.DEVICEINFO;

            // Both branches plan from the stored start. Only the last argument differs, passing
            // whether a device route is already drawn.
            if (deviceRouting) {
                presenter.planDeviceRoute((SiteDeviceBean.Result) marker.getObject(),
                        new LatLonPoint(walkStartLat, walkStartLng),
                        new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude),
                        true);
            } else {
                presenter.planDeviceRoute((SiteDeviceBean.Result) marker.getObject(),
                        new LatLonPoint(walkStartLat, walkStartLng),
                        new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude),
                        false);
            }
        }
        // In near mode the tap is consumed and AMap does nothing more. When renting, AMap also
        // does its default handling, which includes showing the info window with the site image.
        return nearMode;
    }

    /**
     * Draws the route to a selected site. It frames the camera, swaps in a highlighted site marker
     * and accuracy circle, draws the walking path, and fills the site or return panel.
     */
    @Override
    public void showSiteRoute(TopSiteBean.Result item, WalkRouteResult routeResult) {
        // The no-vehicle dialog appears once across app runs, the first time a site with an empty
        // or "0" count is opened.
        if (!SharePrefs.isShowNoCarSite() && (TextUtils.isEmpty(item.deviceSum) || "0".equals(item.deviceSum))) {
            SharePrefs.setShowNoCarSite(true);
            showNoCarDialog();
        }
        hideLoading();
        showFunction(mapFunction);

        // STICK mode centres between the fix and the site at zoom 15. Otherwise, with a start, it
        // centres between start and site; e.g. start (30.00, 120.00) and site (30.02, 120.04) give
        // (30.01, 120.02).
        if (mapFunction == MapFunction.STICK) {
            animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(
                            (currentLat + Double.parseDouble(item.latitude)) / 2,
                            (currentLng + Double.parseDouble(item.longitude)) / 2), 15,
                    0, 0)), null);
        } else if (walkStartLat > 0 && walkStartLng > 0) {
            // zoomLevel 15 or below keeps zoom 15, and a closer view gets 18. With no start, the
            // camera centres on the site itself at 18.
            if (zoomLevel <= 15) {
                animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(
                                (walkStartLat + Double.parseDouble(item.latitude)) / 2,
                                (walkStartLng + Double.parseDouble(item.longitude)) / 2), 15,
                        0, 0)), null);
            } else {
                animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(
                                (walkStartLat + Double.parseDouble(item.latitude)) / 2,
                                (walkStartLng + Double.parseDouble(item.longitude)) / 2), 18,
                        0, 0)), null);
            }
        } else {
            animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(Double.parseDouble(item.latitude),
                            Double.parseDouble(item.longitude)), 18, 0, 0)), null);
        }


        if (siteMarker != null) {
            siteMarker.remove();
        }
        if (siteAccuracyCircle != null) {
            siteAccuracyCircle.remove();
        }
        /**
         * 如果当前等级不小于14，则展示站点
         */
        if (mapLevelType == 0) {

            // At level 0 an ordinary site uses a downloaded click icon when there is one, or the
            // built-in layout, anchored at 80% of its height.
            if ("ORDINARY".equals(item.siteType)) {
                if (MyApp.analyticsEnabled) {
                    MobclickAgent.onEvent(this, "Small_site");
                }
                if (loadBitmapFile(Constants.ICON_PATH + "/" + Constants.SITECLICK) == null) {

                    siteClickBitmap = viewToBitmap(inflateLayout(R.layout.map_marker_select));
                } else {
                    siteClickBitmap = loadBitmapFile(Constants.ICON_PATH + "/" + Constants.SITECLICK);
                }
                BitmapDescriptor siteClickIcon = BitmapDescriptorFactory.fromBitmap(siteClickBitmap);

                siteMarkerOptions = new MarkerOptions().anchor(0.5f, 0.8f).position(new LatLng(Double.parseDouble(item.latitude),
                        Double.parseDouble(item.longitude))).icon(siteClickIcon);
            } else if ("BIG_SITE".equals(item.siteType)) {
                if (MyApp.analyticsEnabled) {
                    MobclickAgent.onEvent(this, "Large_site");
                }
                // A selected big site uses the selected background with white text, unlike the
                // teal unselected style in showTopSites.
                bigSiteMarkerView = getLayoutInflater().inflate(R.layout.map_marker_big_site, null);
                bigSiteCarNumTv = (TextView) bigSiteMarkerView.findViewById(R.id.big_site_car_number);
                bigSiteLayout = (LinearLayout) bigSiteMarkerView.findViewById(R.id.ll_big_site);
                bigSiteLiangTv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_text_liang);
                bigSiteMoreThan99Tv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_more_than_99);

                bigSiteLayout.setBackgroundResource(R.mipmap.big_site);
                bigSiteCarNumTv.setTextColor(getResourceColor(R.color.colorWhite));
                bigSiteLiangTv.setTextColor(getResourceColor(R.color.colorWhite));

                if (item.deviceSum == null) {
                    bigSiteCarNumTv.setText("0");
                } else {
                    bigSiteCarNumTv.setText(item.deviceSum);
                    //三位数以上
                    if (99 < Integer.parseInt(item.deviceSum)) {
                        bigSiteMoreThan99Tv.setVisibility(View.VISIBLE);
                        bigSiteMoreThan99Tv.setTextColor(getResourceColor(R.color.colorWhite));
                    } else {
                        bigSiteMoreThan99Tv.setVisibility(View.GONE);
                    }
                }
                siteIconBitmap = viewToBitmap(bigSiteMarkerView);
                BitmapDescriptor siteIcon = BitmapDescriptorFactory.fromBitmap(siteIconBitmap);
                siteMarkerOptions = new MarkerOptions().anchor(0.5f, 1.0f)
                        .position(new LatLng(Double.parseDouble(item.latitude), Double.parseDouble(item.longitude))).icon(siteIcon)
                        .setInfoWindowOffset(0, -4).title("");

            }
        } else if (1 == mapLevelType) {
            if (MyApp.analyticsEnabled) {
                MobclickAgent.onEvent(this, "Large_site");
            }
            bigSiteMarkerView = getLayoutInflater().inflate(R.layout.map_marker_big_site, null);
            bigSiteCarNumTv = (TextView) bigSiteMarkerView.findViewById(R.id.big_site_car_number);
            bigSiteLayout = (LinearLayout) bigSiteMarkerView.findViewById(R.id.ll_big_site);
            bigSiteLiangTv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_text_liang);
            bigSiteMoreThan99Tv = (TextView) bigSiteMarkerView.findViewById(R.id.tv_more_than_99);
            bigSiteLayout.setBackgroundResource(R.mipmap.big_site);
            bigSiteCarNumTv.setTextColor(getResourceColor(R.color.colorWhite));
            bigSiteLiangTv.setTextColor(getResourceColor(R.color.colorWhite));

            if (item.deviceSum == null) {
                bigSiteCarNumTv.setText("0");
            } else {
                bigSiteCarNumTv.setText(item.deviceSum);
                //三位数以上
                if (99 < Integer.parseInt(item.deviceSum)) {
                    bigSiteMoreThan99Tv.setVisibility(View.VISIBLE);
                    bigSiteMoreThan99Tv.setTextColor(getResourceColor(R.color.colorWhite));
                } else {
                    bigSiteMoreThan99Tv.setVisibility(View.GONE);
                }
            }

            siteIconBitmap = viewToBitmap(bigSiteMarkerView);

            BitmapDescriptor siteIcon = BitmapDescriptorFactory.fromBitmap(siteIconBitmap);
            siteMarkerOptions = new MarkerOptions().anchor(0.5f, 1.0f)
                    .position(new LatLng(Double.parseDouble(item.latitude), Double.parseDouble(item.longitude))).icon(siteIcon)
                    .setInfoWindowOffset(0, -4).title("");

        }
        // The title rule from showTopSites applies here too: empty in near mode, the image URL
        // otherwise.
        if (nearMode) {
            siteMarkerOptions.title("");
        } else {
            siteMarkerOptions.title("" + item.siteImgUrl);
        }

        // 依据返回的数据分别绘制精度圆圈
        if (null != item && !TextUtils.isEmpty(item.accurate)) {
            // The circle radius comes from the site's accurate value, parsed as whole metres.
            accuracyCircleOptions = new CircleOptions()
                    .center(new LatLng(Double.parseDouble(item.latitude),
                            Double.parseDouble(item.longitude)))
                    .radius(Integer.parseInt(item.accurate))
                    .fillColor(getResourceColor(R.color.color_5CA8FF))
                    .strokeColor(getResourceColor(R.color.color_5CA8FF))
                    .strokeWidth(1);
            siteAccuracyCircle = aMap
                    .addCircle(accuracyCircleOptions);
        }

        siteMarker = aMap.addMarker(siteMarkerOptions);
        siteMarker.setToTop();
        // Keeps the highlighted marker, with its site, so onMapClick can plan a route back here
        // from a vehicle panel.
        clickedMarker = siteMarker;
        clickedMarker.setObject(item);

        endMarker = EndMarker.LOCAL;
        // A route counts as walking only with a known start and at least one path. Then get(0)
        // below needs at least one path in the result.
        if (walkStartLat > 0 && walkStartLng > 0) {
            walkingRoute = routeResult.getPaths().size() > 0;
        } else {
            walkingRoute = false;
        }
        bigHeadRl.setVisibility(View.GONE);
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
        }
        walkPath = routeResult.getPaths().get(0);
        walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath,
                routeResult.getStartPos(),
                routeResult.getTargetPos());
        walkRouteOverlay.addRouteToMap(endMarker, R.mipmap.icon_site_select_default, "");
        walkRouteOverlay.setNodeIconVisibility(false);

        if (mapFunction == MapFunction.STICK) {


            // Distances over 1000 metres are shown in kilometres: "1500" becomes "1.5" plus the
            // unit. Otherwise metres are used. The unit suffix is drawn at size 12.
            if (Integer.parseInt(item.nearDistance) > 1000) {
                String milestr = Double.parseDouble(item.nearDistance) / 1000 + "公里";
                stickDistanceTv.setText(SpanUtils.sizeRange(12, milestr.length() - 2, milestr.length(), milestr));
            } else {
                String milestr = item.nearDistance + "米";
                stickDistanceTv.setText(SpanUtils.sizeRange(12, milestr.length() - 1, milestr.length(), milestr));
            }

            String timestr = item.walkTime + "分钟";
            stickTimeTv.setText(SpanUtils.sizeRange(12, timestr.length() - 2, timestr.length(), timestr));
            stickSiteNameTv.setText("" + item.siteName);
            // Stored for the forced-return screen started by the stick button.
            siteId = item.siteId;
        } else {
            siteDistanceText.setText("" + item.nearDistance);
            siteTimeText.setText("" + item.walkTime);
            siteNameText.setText("" + item.siteName);
        }
    }

    /**
     * 无车提示
     */
    public void showNoCarDialog() {
        // Not cancelable, so only the close button, which cancels it, dismisses it.
        sitePopupDialog = new BottomDialog.BottomDialogBuilder(this, R.layout.site_no_car_dialog)
                .setAnimationStyle(R.style.BottomDialogAnimation)
                .setCancelable(false)
                .setThemeRes(Integer.valueOf(R.style.TipDialogTheme))
                .create();
        popupImageList = (ImageView) sitePopupDialog.findView(R.id.iamge_list);
        popupCloseBtn = (ImageView) sitePopupDialog.findView(R.id.close);

        RxView.clicks(sitePopupDialog.findView(R.id.close)).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            sitePopupDialog.cancel();
        });
        sitePopupDialog.show();
    }

    @Override
    public void showSiteRoute(SiteDeviceBean.Result item, WalkRouteResult routeResult) {
        // Draws the route to a tapped vehicle, fills the vehicle panel and frames the camera on
        // the vehicle.
        showFunction(mapFunction);
        endMarker = EndMarker.LOCAL;
        deviceRouting = routeResult.getPaths().size() > 0;
        bigHeadRl.setVisibility(View.GONE);

        if (deviceMarker != null) {
            deviceMarker.remove();
        }
        // A downloaded click icon takes priority over the built-in layout. The selected marker
        // sits at 90% of its height.
        if (loadBitmapFile(Constants.ICON_PATH + "/" + Constants.DEVICECLICK) == null) {

            deviceClickBitmap = viewToBitmap(inflateLayout(R.layout.map_device_select));
        } else {
            deviceClickBitmap = loadBitmapFile(Constants.ICON_PATH + "/" + Constants.DEVICECLICK);
        }
        siteMarkerOptions = new MarkerOptions().anchor(0.5f, 0.9f)
                .position(new LatLng(Double.parseDouble(item.latitude),
                        Double.parseDouble(item.longitude)))
                .icon(BitmapDescriptorFactory.fromBitmap(deviceClickBitmap));
        deviceMarker = aMap.addMarker(siteMarkerOptions);
        deviceMarker.setObject(item);
        deviceMarker.setToTop();

        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
        }
        walkPath = routeResult.getPaths().get(0);
        walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath,
                routeResult.getStartPos(),
                routeResult.getTargetPos());
        walkRouteOverlay.addRouteToMap(endMarker, R.drawable.icon_device_select, "");
        walkRouteOverlay.setNodeIconVisibility(false);
        // Battery percent, ride range in km, walking distance in m, and the vehicle code after a
        // label.
        devicePercentText.setText(item.voltagePercent + "%");
        deviceRideMileText.setText(item.distance + "km");
        deviceDistanceText.setText(item.nearDistance + "m");
        deviceCodeText.setText(getResources().getString(R.string.device_code) + item.deviceId);
        // The same zoom rule as site routes, but centred on the vehicle alone.
        if (zoomLevel <= 15) {
            animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(Double.parseDouble(item.latitude),
                            Double.parseDouble(item.longitude)), 15, 0, 0)), null);
        } else {
            animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(Double.parseDouble(item.latitude),
                            Double.parseDouble(item.longitude)), 18, 0, 0)), null);
        }
    }

    private void animateCamera(CameraUpdate cu, AMap.CancelableCallback cb) {
        // 1000 ms animation, used for marker-tap shifts and route framing.
        aMap.animateCamera(cu, 1000, cb);
    }

    /**
     * AMap uses the returned view as the whole window. When renting, the image window is built and
     * wired, then hideInfoWindow is called on the marker. In near mode the nearest-site tip layout
     * is used.
     */
    @Override
    public View getInfoWindow(final Marker marker) {
        View infoWindow;
        if (!nearMode) {
            infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
            bindInfoWindowClick(marker, infoWindow);
            marker.hideInfoWindow();
        } else {
            infoWindow = getLayoutInflater().inflate(R.layout.custom_nearinfo_window, null);
        }
        return infoWindow;
    }

    /**
     * The marker title holds the site image URL in rent mode. A tap on the image opens the park
     * screen with the marker's object sent as a Serializable extra.
     */
    public void bindInfoWindowClick(final Marker marker, View infoWindow) {
        ImageView siteImage = (ImageView) infoWindow.findViewById(R.id.site_image);
        ImageLoader.loadImage(siteImage, "" + marker.getTitle());
        RxView.clicks(siteImage).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            startAct(BikeParkAct.class, (Serializable) marker.getObject());
        });
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Builds the same image layout and click as the rent-mode window.
        View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        bindInfoWindowClick(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void animateCamera(LatLng latng, int zoomLevel, AMap.CancelableCallback cb) {
        // 600 ms animation to a point at a fixed zoom. It is used by the locate buttons, map
        // clicks and the presenter.
        cameraUpdate = CameraUpdateFactory.newLatLngZoom(latng, zoomLevel);
        aMap.animateCamera(cameraUpdate, 600, cb);
    }

    @Override
    public void showBanners(List<BannerBean.Result> banners) {
        // The analytics page is started here and ended when the dialog is dismissed, so the
        // tracked time matches how long the banner is shown.
        MobclickAgent.onPageStart("MapActivityDialog");
        // The builder is created only before the first dialog exists. Later calls reuse it with
        // new banners.
        if (bannerDialog == null) {
            bannerDialogBuilder = new BannerDialog.Builder(MainActivity.this);
        }
        bannerDialogBuilder.setBanners(banners).setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MainActivity.this, "bmTActivityCloseEvent");
                bannerDialog.dismiss();
            }
        });
        // The page indicator is shown only when there is more than one banner.
        if (banners.size() > 1) {
            bannerDialogBuilder.setShowIndicator(true);

        } else {

            bannerDialogBuilder.setShowIndicator(false);
        }

        bannerDialog = bannerDialogBuilder.build();
        bannerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                MobclickAgent.onPageEnd("MapActivityDialog");
            }
        });
        bannerDialog.show();
    }

    /**
     * 保险授权弹窗
     */
    public void showPrivacyDialog() {
        // A new builder every call. Confirming with the box ticked hands over to the presenter;
        // without the tick, setTrackingEnabled sets canRent and continues to showGuide.
        privacyBuilder = new InsuranceDialog.Builder(MainActivity.this);
        privacyBuilder.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privacyBuilder.isChecked()) {
                    presenter.resetMap();
                } else {
                    setTrackingEnabled(true);
                }
            }
        }).setStartListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(BridgeWebAct.class, "agreement");
            }
        }).setClauseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setEndListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setServeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //“相关服务条款”
                startAct(BridgeWebAct.class, "serve-clause");
            }
        });
        privacyDialog = privacyBuilder.build();
        privacyDialog.show();
    }

    /**
     * 登录弹窗
     */
    @Override
    public void refreshView() {
        // Phone login dialog. The builder is created only before the first dialog, then rebuilt
        // from the same builder with fresh listeners each time.
        if (loginDialog == null) {
            phoneLoginBuilder = new LoginDialog.Builder(MainActivity.this);
        }
        phoneLoginBuilder.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
            }
        }).setGetCodeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNetworkAvailable(MainActivity.this)) {
                    // A code request needs a network and a phone of more than 10 characters.
                    // Characters 2, 4, 7 and 10 followed by "ANDROID" are passed through
                    // CommonUtils.encrypt with the request.
                    if (phoneLoginBuilder.getPhone().length() > 10) {
                        String deviceModel = phoneLoginBuilder.getPhone().charAt(2)
                                + ""
                                + phoneLoginBuilder.getPhone().charAt(4)
                                + phoneLoginBuilder.getPhone().charAt(7)
                                + phoneLoginBuilder.getPhone().charAt(10)
                                + "ANDROID";
                        presenter.loadDevice(phoneLoginBuilder.getPhone(), CommonUtils.encrypt(deviceModel));
                    } else {
                        showMsg(getResources().getString(R.string.hint_tel));
                    }

                } else {
                    showMsg(getResources().getString(R.string.net_error));
                }

            }
        }).setVoiceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voice-code request: same length rule and derived string, plus the fix
                // coordinates. It does not check the network.
                if (phoneLoginBuilder.getPhone().length() > 10) {
                    String deviceModel = phoneLoginBuilder.getPhone().charAt(2) + ""
                            + phoneLoginBuilder.getPhone().charAt(4)
                            + phoneLoginBuilder.getPhone().charAt(7)
                            + phoneLoginBuilder.getPhone().charAt(10)
                            + "ANDROID";
                    presenter.loadDetail(phoneLoginBuilder.getPhone(), currentLat + "", currentLng + "", CommonUtils.encrypt(deviceModel));
                } else {
                    showMsg("请检查手机号是否正确");
                }

            }
        }).setLoginListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is refused for phones under 10 characters, an empty code, or a code under
                // 3 characters. It also needs a fix with positive latitude before loadZone is
                // called.
                if (phoneLoginBuilder.getPhone().length() < 10) {
                    showMsg(getResources().getString(R.string.correct_phone));
                } else if (phoneLoginBuilder.getCode().isEmpty()) {
                    showMsg(getResources().getString(R.string.input_text_code));
                } else if (phoneLoginBuilder.getCode().length() < 3) {
                    showMsg(getResources().getString(R.string.msg_input_code_error));
                } else {
                    MobclickAgent.onEvent(MainActivity.this, "bmTLogin");
                    if (currentLat > 0) {
                        presenter.loadZone("", phoneLoginBuilder.getPhone() + "",
                                phoneLoginBuilder.getCode() + "", currentLat + "", currentLng + "");
                    } else {
                        showMsg(getResources().getString(R.string.locate_off));
                    }
                }
            }
        }).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNetworkAvailable(MainActivity.this)) {
                    startAct(BridgeWebAct.class, "agreement");
                } else {
                    showMsg(getResources().getString(R.string.net_error));
                }
            }
        });
        loginDialog = phoneLoginBuilder.build();
        loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the resend countdown whenever the dialog closes, however it was closed.
                phoneLoginBuilder.stopCountdown();
            }
        });
        loginDialog.show();
    }

    /**
     * Full-height popup centred over the drawer layout. exceptionView must have been built by
     * showExceptionDialog first.
     */
    private void showExceptionPopup() {
        exceptionPopup = PopupHelper.create(this);
        exceptionPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        exceptionPopup.setContentView(exceptionView);
        exceptionPopup.showAtLocation(drawerLayout, Gravity.CENTER, 0, 0);
    }

    private void showFaultTypePopup() {
        faultTypePopup = PopupHelper.create(this);
        faultTypePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        faultTypePopup.setContentView(faultTypeView);
        faultTypePopup.showAtLocation(drawerLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows fault types in a two-column grid. Submitting sends the selected ids (as text), the
     * vehicle, the fix, a return signature and the current deviceFunction, then closes the popup.
     */
    private void buildFaultTypePopup(List<FaultTypeBean.Result> types) {
        faultTypeView = LayoutInflater.from(this).inflate(R.layout.dialog_fault_type, drawerLayout, false);
        faultDismissLayout = (FrameLayout) faultTypeView.findViewById(R.id.fl_dismiss);
        faultTypeList = (RecyclerView) faultTypeView.findViewById(R.id.fault_type);
        faultCommitBtn = (Button) faultTypeView.findViewById(R.id.commit);
        FaultTypeAdapter adapter = new FaultTypeAdapter(MainActivity.this, types);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        faultTypeList.setLayoutManager(manager);
        faultTypeList.setAdapter(adapter);
        faultDismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (faultTypePopup != null) {
                    faultTypePopup.dismiss();
                    faultTypePopup = null;
                }
            }
        });
        faultCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadFunction("", deviceId, deviceSn, currentLat + "",
                        currentLng + "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(),
                                currentLng + "", currentLat + "", "returnDeviceAutograph"),
                        adapter.getSelectedIds() + "",
                        deviceFunction, "");
                if (faultTypePopup != null) {
                    faultTypePopup.dismiss();
                    faultTypePopup = null;
                }
            }
        });
        showFaultTypePopup();
    }

    /**
     * Builds the popup for one error. The check button opens location settings, Bluetooth
     * settings, the wallet, or this app's settings page, then closes the popup.
     */
    private void showExceptionDialog(int id, ExceptionState exception) {
        exceptionView = LayoutInflater.from(this).inflate(R.layout.pop_undefine, drawerLayout, false);
        exceptionTv = (TextView) exceptionView.findViewById(R.id.exception_tv);
        exceptionCancelTv = (TextView) exceptionView.findViewById(R.id.cancle_tv);
        exceptionCheckTv = (TextView) exceptionView.findViewById(R.id.check_tv);
        exceptionTv.setText(getResources().getString(id));
        RxView.clicks(exceptionCancelTv).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid ->
                exceptionPopup.dismiss());
        RxView.clicks(exceptionCheckTv).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            switch (exception) {
                case GPSPERMISSION:
                    intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    break;
                case BLUETOOTH:
                    intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A failure to start Bluetooth settings is logged instead of ending the tap
                    // handler.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                    break;
                case ACCOUNT:
                    startAct(MyPurseNewAct.class, null);
                    break;
                case CAMERA:
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            exceptionPopup.dismiss();
        });
        showExceptionPopup();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs refreshMap only on the first focus gain of this instance. Later focus changes do
        // nothing.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            presenter.refreshMap();
        }

    }

    private boolean firstFocus = true;

    /**
     * Swaps topContent to the panel for the given function. The three info panels flip in: they
     * are rotated −180° at once, then brought to 0° over 400 ms once their height is known.
     */
    @Override
    public void showFunction(MapFunction function) {
        switch (function) {
            case STICK:
                topContent.removeAllViews();
                topContent.addView(stickCarInfoView);
                com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{stickCarInfoView}).waitForHeight().rotationX(new float[]{-180.0F}).duration(0L)
                        .interpolator(new DecelerateInterpolator())
                        .onStop((com.github.florent37.viewanimator.AnimationListener.Stop) () -> com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{stickCarInfoView})
                                .waitForHeight().rotationX(new float[]{0.0F}).duration(400L).interpolator(new DecelerateInterpolator()).start()).start();
                break;
            case SITEINFO:
                topContent.removeAllViews();
                topContent.addView(siteInfoView);
                com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{siteInfoView}).waitForHeight().rotationX(new float[]{-180.0F}).duration(0L)
                        .interpolator(new DecelerateInterpolator())
                        .onStop((com.github.florent37.viewanimator.AnimationListener.Stop) () -> com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{siteInfoView})
                                .waitForHeight().rotationX(new float[]{0.0F}).duration(400L).interpolator(new DecelerateInterpolator()).start()).start();
                break;
            case DEVICEINFO:
                topContent.removeAllViews();
                topContent.addView(deviceInfoView);
                com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{deviceInfoView}).waitForHeight().rotationX(new float[]{-180.0F}).duration(0L)
                        .interpolator(new DecelerateInterpolator())
                        .onStop((com.github.florent37.viewanimator.AnimationListener.Stop) () -> com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{deviceInfoView})
                                .waitForHeight().rotationX(new float[]{0.0F}).duration(400L).interpolator(new DecelerateInterpolator()).start()).start();
                break;
            case UNLOGIN:
                topContent.removeAllViews();
                break;
            case EMPTYVIEW:
                topContent.removeAllViews();
                // EMPTYVIEW for a logged-in user shows, in this order of priority, the deposit
                // hint, the identity hint, or the top message's description. If none applies, the
                // area stays empty.
                if (isLoggedIn) {
                    if (SharePrefs.getIsBond().equals("N")) {
                        topFlagImg.setBackground(getResources().getDrawable(R.drawable.icon_deposit));
                        topFlagTv.setText(getResources().getString(R.string.read_uncharged_cash_hint));
                        topContent.addView(loginInfoView);
                    } else if (SharePrefs.getRealName().equals("N")) {
                        topFlagImg.setBackground(getResources().getDrawable(R.drawable.icon_realname));
                        topFlagTv.setText(getResources().getString(R.string.read_name_unverified_hint));
                        topContent.addView(loginInfoView);
                    } else {
                        if (topMessage != null) {
                            topFlagImg.setBackground(getResources().getDrawable(R.drawable.icon_notify));
                            topFlagTv.setText(topMessage.messageDesc + "");
                            topContent.addView(loginInfoView);
                        }
                    }
                }
                break;
            case NOTIFY:
                topContent.removeAllViews();
                topFlagImg.setBackground(getResources().getDrawable(R.drawable.icon_notify));
                // NOTIFY needs topMessage to be set, which showHomePage does before choosing it.
                topFlagTv.setText(topMessage.messageName + "");
                topContent.addView(loginInfoView);
                // Each call adds another click subscription to the same card, each opening its own
                // page.
                RxView.clicks(loginInfoCard).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid ->
                        startAct(BridgeWebAct.class, "my-news"));
                break;
            case UNDETIFY:
                topContent.removeAllViews();
                topFlagImg.setBackground(getResources().getDrawable(R.drawable.icon_realname));
                topFlagTv.setText(getResources().getString(R.string.read_name_unverified_hint));
                topContent.addView(loginInfoView);
                RxView.clicks(loginInfoCard).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid ->
                        startAct(UserIndentifyAct.class, null));

                break;
            case UNDEPOSIT:
                topContent.removeAllViews();
                topFlagImg.setBackground(getResources().getDrawable(R.drawable.icon_deposit));
                topFlagTv.setText(getResources().getString(R.string.read_uncharged_cash_hint));
                topContent.addView(loginInfoView);
                // The deposit hint card opens the identity screen, the same target as the
                // unverified hint.
                RxView.clicks(loginInfoCard).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid ->
                        startAct(UserIndentifyAct.class, null));
                break;
            default:
                topContent.removeAllViews();
                break;
        }
    }

    @Override
    public void hideFunction(MapFunction function) {
        // RENT shows the ride panel and leaves near mode. UNRENT shows the rent panel, enters near
        // mode and hides the stick button.
        switch (function) {
            case RENT:
                unrentBottom.setVisibility(View.GONE);
                rentBottom.setVisibility(View.VISIBLE);
                nearMode = false;
                break;
            case UNRENT:
                if (SharePrefs.isGuideKeyChanged()) {
                    // Posting waits until rentCar is laid out, so the guide can find its target.
                    // guideRentShown keeps it to one showing.
                    rentCar.post(new Runnable() {

                        @Override
                        public void run() {
                            if (guideRentShown) {
                                showRentGuide();
                                guideRentShown = false;
                            }
                        }
                    });

                }
                unrentBottom.setVisibility(View.VISIBLE);
                rentBottom.setVisibility(View.GONE);
                stickCar.setVisibility(View.GONE);
                nearMode = true;
                break;
            default:
                unrentBottom.setVisibility(View.VISIBLE);
                rentBottom.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the ride panel from the server's ride info and asks the presenter to place the
     * vehicle, sending its limits.
     */
    @Override
    public void showRentInfo(RentInfoBean item) {
        /**
         * 判断是否在骑行中
         */
        if (item.travelStatus.equals("RENTING")) {
            // "RENTING" means riding, so the button offers a temporary lock. Any other status is
            // treated as locked.
            deviceFunction = DeviceFunction.UNLOCK;

        } else {
            deviceFunction = DeviceFunction.LOCKSTATE;
        }
        // While an operation's progress view is up, the button state is left for BikeStateTask to
        // update later.
        if (rentOperateState.getVisibility() == View.GONE) {
            showDeviceFunction(false, deviceFunction);
        }

        rideCar.setText(getResources().getString(R.string.read_vehicle_code) + item.deviceCode);
        // The literal text "null" from the server is shown as zero kilometres.
        String distance = item.distance.equals("null") ? "0公里" : item.distance + "公里";
        elePoint.setText(SpanUtils.createSpan(this, R.style.text_style0, R.style.text_style1, distance, "公里"));
        /**
         * 时间转换
         */
        String[] timeSzz = item.travelTime.trim().split(":");
        StringBuilder text = new StringBuilder();
        int hour = Integer.parseInt(timeSzz[0].startsWith("0") ? timeSzz[0].substring(1) : timeSzz[0]);
        int min = Integer.parseInt(timeSzz[1].startsWith("0") ? timeSzz[1].substring(1) : timeSzz[1]);
        int totalMin = hour * 60 + min;
        text.append(totalMin).append("分钟");
        String time = text.toString();
        travelTime.setText(SpanUtils.createSpan(this, R.style.text_style0, R.style.text_style1, time, "分钟"));
        SpannableStringBuilder money = SpanUtils.createSpan(this, R.style.text_style0, R.style.text_style1, item.amount + "元", "元");
        travelMoney.setText(money);
        deviceId = item.deviceCode + "";
        deviceSn = item.sn + "";

        presenter.moveMarker(deviceId, deviceSn, item.lowerLimit, item.upperLimit);

    }


    @Override
    public void showDeviceFunction(boolean animate, DeviceFunction function) {
        // With animate, the progress ring fills to 100 over 1 s and BikeStateTask runs after 1 s.
        // Otherwise the task runs after 300 ms.
        deviceFunction = function;
        if (deviceFunction != null && loadHandler != null && stateRunnable != null) {
            if (animate) {
                operateProgress.animateValueTo(100, 1000);
                loadHandler.postDelayed(stateRunnable, 1000);
            } else {
                loadHandler.postDelayed(stateRunnable, 300);
            }
        }
    }

    @Override
    public void showUpdate(boolean isUpdate, boolean forceUpdate, UpDataBean.Result result) {
        // A forced update always shows the dialog. An optional one shows at most once per day of
        // the month, and otherwise the flow continues to loadOrder.
        appUrl = result.appUrl;
        if (isUpdate) {
            if (forceUpdate) {
                showUpdateDialog(result.content, forceUpdate);
            } else {
                int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                // The stored text holds the day it was shown plus "FALSE". For example "12FALSE"
                // on the 12th contains "12", so the dialog is skipped.
                if (SharePrefs.getUploadDialog().contains(today + "")) {
                    presenter.loadOrder(SharePrefs.getMobile(), SharePrefs.getSessionKey(), currentLat + "", currentLng + "");
                } else {
                    SharePrefs.setUploadDialog(today + "FALSE");
                    showUpdateDialog(result.content, forceUpdate);
                }
            }
        } else {
            presenter.loadOrder(SharePrefs.getMobile(), SharePrefs.getSessionKey(), currentLat + "", currentLng + "");
        }
    }

    @Override
    public void showBusy(boolean isLoggedIn) {
        // Logged in: the drawer is unlocked, and users still missing a deposit or real-name check,
        // with an empty user flag, are sent to identity verification.
        if (isLoggedIn) {
            this.isLoggedIn = true;
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if ((SharePrefs.getIsBond().equals("N") || SharePrefs.getRealName().equals("N")) && SharePrefs.getUserFlag().equals("")) {
                startAct(UserIndentifyAct.class, null);
            }
        } else {
            // Logged out: rent panel, drawer locked closed, and the UNLOGIN panel unless a route
            // is on screen.
            this.isLoggedIn = false;
            defaultMapFunction = MapFunction.UNRENT;
            hideFunction(defaultMapFunction);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            if (!walkingRoute) {
                mapFunction = MapFunction.UNLOGIN;
                showFunction(mapFunction);
            }
        }
    }

    @Override
    public void showHomePage(HomePageBean.Result item) {

        /**
         * 根据车辆编号首位判断车型
         */
        if (item.travelInfo != null && !TextUtils.isEmpty(item.travelInfo.deviceCode)) {
            // A vehicle code starting with "1" is stored as the new model, and any other start as
            // the older one.
            if ("1".equals(item.travelInfo.deviceCode.substring(0, 1))) {
                SharePrefs.setNewCar(true);
            } else {
                SharePrefs.setNewCar(false);
            }
        }


        // Reason fields are copied only when renting is not allowed, so the rent button can show
        // them.
        hasRentingOrder = item.hasRenting;
        if (!hasRentingOrder) {
            nrCode = item.nrCode;
            nrTitle = item.nrTitle;
            nrContent = item.nrContent;
        }
        // A minus sign or a value of zero or less means no balance: "-3.5" and "0" give false,
        // "12.00" gives true.
        if (item.userCenterInfo.account.contains("-")
                || Double.parseDouble(item.userCenterInfo.account) <= 0) {
            hasBalance = false;
        } else {
            hasBalance = true;
        }
        /**
         * 是否购买保险，两种情况均设为true
         */
        if (item.userInsuranceInfo.authorizeStatus == 1) {
            canRent = true;
        } else {
            canRent = true;
        }
        // An active ride switches to the ride panel and schedules one rent-info refresh after 60
        // s.
        if (item.travelInfo != null) {
            hideFunction(MapFunction.RENT);
            showRentInfo(item.travelInfo);
            hasRentingFlag = true;
            uiHandler.postDelayed(locationRunnable, 60 * 1000);
            /**
             * 判断是否有保险
             */
            if (item.userInsuranceInfo.insuranceStatus == 1 && SharePrefs.isInsuranceTipEnabled()) {
                tvInsurance.setVisibility(View.VISIBLE);
                tvInsurance.setText(SharePrefs.getInsuranceTip() + "");
            }

        } else {
            hasRentingFlag = false;
            hideFunction(MapFunction.UNRENT);
        }

        myTripCount = item.myTripInfos;
        userStatus = item.userCenterInfo.userStatus;
        /**
         * 判断是否有新活动
         */
        if (item.userCenterInfo.hasNewActivity) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
        // While a route is showing, the top panel is left alone so the route panel stays visible.
        if (walkingRoute) {
            return;
        }
        // Panel priority: missing deposit, then missing real name, then a server message, then the
        // empty panel.
        if (SharePrefs.getIsBond().equals("N")) {
            mapFunction = MapFunction.UNDEPOSIT;
            showFunction(mapFunction);
        } else if (SharePrefs.getRealName().equals("N")) {
            mapFunction = MapFunction.UNDETIFY;
            showFunction(mapFunction);
        } else {
            if (item.supernatantMessage != null) {
                mapFunction = MapFunction.NOTIFY;
                topMessage = item.supernatantMessage;
                showFunction(MapFunction.NOTIFY);
            } else {
                topMessage = null;
                mapFunction = MapFunction.EMPTYVIEW;
                showFunction(mapFunction);
            }
        }
    }

    @Override
    public void showUserCenter(UserCenterBean.Result result) {
        // A null account clears the balance. Otherwise it is shown after a currency sign, and a
        // minus sign clears hasBalance.
        drawerHeaderBinding.tvCreditScore.setText(result.creditScore);
        if (result.account == null) {
            drawerHeaderBinding.tvBalance.setText("");
        } else {
            drawerHeaderBinding.tvBalance.setText("¥" + result.account);
            if (result.account.contains("-")) {
                hasBalance = false;
            } else {
                hasBalance = true;
            }
        }
        // A coupon count of zero shows nothing rather than "0".
        if (result.couponNum == 0) {
            drawerHeaderBinding.tvCouponCount.setText("");
        } else {
            drawerHeaderBinding.tvCouponCount.setText(result.couponNum + getResources().getString(R.string.str_zhang));
        }

        if (result.hasNewActivity) {
            redPoint.setVisibility(View.VISIBLE);
            drawerHeaderBinding.activityDot.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
            drawerHeaderBinding.activityDot.setVisibility(View.GONE);
        }
        if (result.hasNewMessage) {
            drawerHeaderBinding.ivMessage.setImageResource(R.mipmap.icon_has_message);
        } else {
            drawerHeaderBinding.ivMessage.setImageResource(R.mipmap.user_message);
        }
    }

    @Override
    public void hideGuide() {
        // The no-site text, then the same delayed animation stop as at the end of showTopSites.
        siteNumTv.setText(getResources().getString(R.string.nearby_no_site));
        loadHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                loadAnimation.stop();
                ivLoad.setBackground(getResources().getDrawable(R.mipmap.icon_head_load2));
            }
        }, 800);
    }

    @Override
    public void showBadge(int flag) {
        // Marks an operation in progress: the status row is hidden and the ring runs 0 to 100 over
        // 20 s. Both operate buttons refuse taps until BikeStateTask hides the ring.
        bikeRentState.setVisibility(View.GONE);
        rentOperateState.setVisibility(View.VISIBLE);
        operateProgress.animateValue(0, 100, 20000);
    }

    @Override
    public void setBannerVisible(boolean isAgree) {
        // After a code is sent, the login dialog starts its resend countdown.
        if (isAgree) {
            phoneLoginBuilder.onCodeRequested();
        }
    }

    @Override
    public void setMapVisible(boolean isLogin) {
        // Success closes the login dialog, marks the user logged in and reloads rent info. Either
        // way the result is passed to setCodeError.
        if (isLogin) {
            Log.i("dms", "走了main的setLoginResult方法");
            loginDialog.dismiss();
            isLoggedIn = true;
            presenter.loadRentInfo(currentLat + "", currentLng + "");
            phoneLoginBuilder.setCodeError(isLogin);
        } else {
            phoneLoginBuilder.setCodeError(isLogin);
        }
    }

    /**
     * 扫码用车这里进行检查
     * 当用户没有购买保险的时候，则进行购买保险弹窗
     */
    @Override
    public void showGuide() {
        // A user who may rent goes to scanning with the fix as text and data 1001: the QR screen
        // after more than 5 trips, the site finder before that. Otherwise the insurance dialog
        // appears.
        if (canRent) {
            if (myTripCount > 5) {
                intent = new Intent(this, QRCodeAct.class);
                intent.putExtra("lat", currentLat + "");
                intent.putExtra("lng", currentLng + "");
                intent.putExtra("data", 1001);
                startActivity(intent);
            } else {
                intent = new Intent(this, FindSiteAct.class);
                intent.putExtra("lat", currentLat + "");
                intent.putExtra("lng", currentLng + "");
                intent.putExtra("data", 1001);
                startActivity(intent);
            }
        } else {
            showPrivacyDialog();
        }
    }

    @Override
    public boolean isMapReady() {

        // Returns bottomSheetCollapsed, which is true while the ride panel is open.
        return bottomSheetCollapsed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Stops the map, compass overlay and location client, and cancels the ride refresh.
        // Clearing both flags makes onResume reload rent info.
        mainMapView.onPause();
        if (locationOverlay != null) {
            locationOverlay.unregisterSensor();
            locationOverlay.setCurrentMarker((Marker) null);
            locationOverlay = null;
        }
        deactivate();
        if (uiHandler != null && locationRunnable != null) {
            uiHandler.removeCallbacks(locationRunnable);
            hasRentingFlag = false;
            locationSyncedFlag = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the map, the location client and the player, unregisters from EventBus, and
        // removes pending posts before dropping the handlers and runnables.
        super.onDestroy();
        mainMapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        exceptionPopup = null;
        guidePopup = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        uiHandler.removeCallbacks(locationRunnable);
        locationRunnable = null;
        uiHandler = null;
        if (loadHandler != null && stateRunnable != null) {
            loadHandler.removeCallbacks(stateRunnable);
            loadHandler = null;
            stateRunnable = null;
        }

    }

    /**
     * 显示异常的类型
     * @param types
     */
    @Override
    public void showFaultTypes(List<FaultTypeBean.Result> types) {
        // The presenter's fault types go straight into a new popup.
        buildFaultTypePopup(types);
    }

    @Override
    public void setGuideVisible(boolean finish) {
        // Finishing clears the map through the presenter. Otherwise it continues as if no coupon
        // were available.
        if (finish) {
            presenter.clearMap();
        } else {
            showCouponState(false, (MyCouponBean) null);
        }
    }

    /**
     * 版本更新弹窗
     */
    private void showUpdateDialog(String content, boolean forced) {
        // The builder is created only before the first dialog. A forced update hides the skip
        // control and, after the download starts, closes this activity.
        if (updateDialog == null) {
            updateDialogBuilder = new UploadDialog.UploadDialogBuilder(this);
        }

        updateDialogBuilder.setContent(content).setHideDelete(forced).setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == Dialog.BUTTON_POSITIVE) {

                    // Downloading needs storage permission. When it is granted, UpdateService
                    // saves the file under "appdownload/apk" with no custom icons.
                    RxPermissions rxPermissions = RxPermissions.getInstance(MainActivity.this);
                    //判断是否有存储权限
                    rxPermissions
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        showMsg(getResourceString(R.string.start_download));
                                        UpdateService.Builder.create(appUrl).setStoreDir("appdownload/apk").setIcoResId(-1).setIcoSmallResId(-1).build(MainActivity.this);
                                        if (!forced) {
                                            updateDialog.dismiss();
                                        } else {
                                            finishAct();
                                        }

                                    } else {
                                        showMsg(getResourceString(R.string.downerror));
                                    }
                                }
                            });

                }
            }
        });

        updateDialog = updateDialogBuilder.create();
        updateDialog.setCancelable(false);
        updateDialog.show();

    }

    /**
     * 接收车辆操作事件
     *
     * @param event
     * @throws InterruptedException
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpetateEvent(OperateEvent event) throws InterruptedException {
        // On a successful operation the polygon reference is dropped, so the next zoom-out below
        // 12 loads it again. The polygon already on the map is not removed here. Then the vehicle
        // is placed, the panel switches to riding, and the start sound plays.
        if (event.isSuccess()) {
            if (electricFence != null) {
                electricFence = null;
            }
            presenter.moveMarker(event.getDeviceCode(), event.getBlueSn(), event.getLowerLimit(), event.getUpperLimit());
            showDeviceFunction(false, DeviceFunction.UNLOCK);
            showCount(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) throws InterruptedException {

        // Only success changes the flag. A failed login leaves the previous state.
        if (event.isSuccess()) {
            isLoggedIn = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stickBikeComplete(StickBikeEvent event) throws InterruptedException {
        // After a successful forced return the presenter closes the ride state.
        if (event.isSuccess()) {
            presenter.closeMap();

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHeadImage(HeadChangedEvent event) throws InterruptedException {
        // Reloads the avatar from the stored URL after another screen changes it.
        ImageLoader.loadAvatar(drawerHeaderBinding.ivHead, SharePrefs.getImageUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoitemEvent(PoiPickEvent event) throws InterruptedException {
        // A picked place turns off the first-fix camera jump, leaves any route, and jumps to zoom
        // 16. The camera-finish callback then loads vehicles there.
        if (event.isSuccess()) {
            locationPending = false;
            if (walkingRoute) {
                resetMapState();
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(event.getPoint().getLatitude(), event.getPoint().getLongitude()), 16));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTripInfoEvent(TripInfoEvent event) throws InterruptedException {
        if (event.isSuccess()) {
            // A trip event closes the drawer.
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponEvent(CouponSelectEvent event) throws InterruptedException {
        if (event.isSuccess()) {
            // Keeps the coupon for later showCouponState calls and sends the return request with
            // it at once.
            couponId = event.getCouponId() + "";
            presenter.loadFunction("", deviceId, deviceSn, currentLat + "",
                    currentLng + "", CommonUtils.sign(SharePrefs.getMobile(),
                            SharePrefs.getSessionKey(), currentLng + "", currentLat + "", "returnDeviceAutograph"),
                    "", deviceFunction, couponId);
        }
    }

    /**
     * True when Bluetooth is on, or when BluetoothUtils reports that switching it on succeeded.
     */
    public boolean isPermissionGranted() {
        /**
         * 判断是否打开蓝牙
         */
        if (BluetoothUtils.isBluetoothEnabled()) {
            return true;

        } else {
            if (BluetoothUtils.enableBluetooth()) {
                return true;
            } else {
                return false;
            }

        }
    }


    /**
     * First step of the first-run guide chain: rent button, then service button, then the site tip
     * popup if markers are on screen.
     */
    public void showRentGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(rentCar)
                .setAlpha(150)
                .setHighTargetGraphStyle(0)
                .setHighTargetPadding(20)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {

            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Dismissing this guide starts the service-button guide.
                showServiceGuide();
            }
        });
        builder.addComponent(new GuideLayerView(0));
        guideController = builder.createGuide();
        guideController.setShouldCheckLocInWindow(true);
        guideController.show(this);
    }

    public void showServiceGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(service)
                .setAlpha(150)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {

            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Marks the guide as seen. The site tip popup shows only if the map has markers on
                // screen and the site tip is still pending.
                SharePrefs.saveGuideKey();
                if (aMap.getMapScreenMarkers().size() > 0 && SharePrefs.isTipKeySiteChanged()) {
                    showGuidePopup(0);
                    SharePrefs.saveTipKeySite();
                }
            }
        });
        builder.addComponent(new GuideLayerView(1));
        guideController = builder.createGuide();
        guideController.setShouldCheckLocInWindow(true);
        guideController.show(this);
    }

    public void showSearchGuide() {
        // Standalone guide on the search box. Dismissing it also saves the guide key.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(searchFl)
                .setAlpha(150)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {

            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                SharePrefs.saveGuideKey();
            }
        });
        builder.addComponent(new GuideLayerView(2));
        guideController = builder.createGuide();
        guideController.setShouldCheckLocInWindow(true);
        guideController.show(this);
    }

    public void showGuidePopup(int index) {
        // Index 0 shows the site hint, 1 the vehicle hint, and any other value neither. A tap
        // anywhere closes it.
        guideView = LayoutInflater.from(this).inflate(R.layout.pop_guide, drawerLayout, false);
        guideSiteImg = (ImageView) guideView.findViewById(R.id.guide_site);
        guideBikeImg = (ImageView) guideView.findViewById(R.id.guide_bike);
        switch (index) {
            case 0:
                guideSiteImg.setVisibility(View.VISIBLE);
                break;
            case 1:
                guideBikeImg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        RxView.clicks(guideView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> guidePopup.dismiss());
        guidePopup = PopupHelper.create(this);
        guidePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        guidePopup.setContentView(guideView);
        guidePopup.showAtLocation(drawerLayout, Gravity.CENTER, 0, 0);

    }

    public void showReturnCarGuide(int index) {
        // Index 0, 1 and 2 show the location, position and stick hints. Each tap saves that step's
        // flag and opens the next one, and after step 2 the top panel guide follows.
        returnCarGuideView = LayoutInflater.from(this).inflate(R.layout.intelligent_return_car_guide, drawerLayout, false);
        ImageView locationView = (ImageView) returnCarGuideView.findViewById(R.id.iv_location);
        ImageView positionView = (ImageView) returnCarGuideView.findViewById(R.id.iv_position);
        ImageView stickView = (ImageView) returnCarGuideView.findViewById(R.id.iv_stick);
        switch (index) {
            case 0:
                locationView.setVisibility(View.VISIBLE);
                break;
            case 1:
                positionView.setVisibility(View.VISIBLE);
                break;
            case 2:
                stickView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        RxView.clicks(returnCarGuideView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            guidePopup.dismiss();
            if (index == 0) {
                SharePrefs.saveLocation();
                showReturnCarGuide(1);
            } else if (index == 1) {
                SharePrefs.savePosition();
                showReturnCarGuide(2);
            } else {
                SharePrefs.saveStick();
                showTopContentGuide(1);
            }

        });
        guidePopup = PopupHelper.create(this);
        guidePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        guidePopup.setContentView(returnCarGuideView);
        guidePopup.showAtLocation(drawerLayout, Gravity.CENTER, 0, 0);

    }

    public void showTopContentGuide(int index) {
        // Highlights the top panel. Dismissing it saves the site-info flag.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(topContent)
                .setAlpha(150)
                .setHighTargetGraphStyle(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {

            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                SharePrefs.saveSiteInfo();
            }
        });
        builder.addComponent(new GuidePageOne(1));
        guideController = builder.createGuide();
        guideController.setShouldCheckLocInWindow(true);
        guideController.show(this);
    }

    public void showLockGuide() {
        // Highlights the operate button when the lock action is offered. Being shown saves the
        // lock tip, and dismissing it leads to the return guide while that tip is pending.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(operateBike)
                .setAlpha(150)
                .setHighTargetPadding(100)
                .setHighTargetGraphStyle(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {

            @Override
            public void onShown() {
                SharePrefs.saveTipKeyRentLock();
            }

            @Override
            public void onDismiss() {
                if (SharePrefs.isTipKeyRentChanged()) {
                    showGiveBackGuide();
                }
            }
        });
        builder.addComponent(new GuidePageTwo(0));
        guideController = builder.createGuide();
        guideController.setShouldCheckLocInWindow(true);
        guideController.show(this);
    }

    public void showUnlockGuide() {
        // Unlock version of the operate-button guide. It saves the unlock tip and chains to the
        // same return guide.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(operateBike)
                .setAlpha(150)
                .setHighTargetPadding(100)
                .setHighTargetGraphStyle(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {

            @Override
            public void onShown() {
                SharePrefs.saveTipKeyRentUnlock();
            }

            @Override
            public void onDismiss() {
                if (SharePrefs.isTipKeyRentChanged()) {
                    showGiveBackGuide();
                }
            }
        });
        builder.addComponent(new GuidePageTwo(1));
        guideController = builder.createGuide();
        guideController.setShouldCheckLocInWindow(true);
        guideController.show(this);
    }

    public void showGiveBackGuide() {
        // Last ride guide. Dismissing it saves the rent tip key, which ends the chain.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(giveBack)
                .setAlpha(150)
                .setHighTargetPadding(100)
                .setHighTargetGraphStyle(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {

            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                SharePrefs.saveTipKeyRent();
            }
        });
        builder.addComponent(new GuidePageTwo(2));
        guideController = builder.createGuide();
        guideController.setShouldCheckLocInWindow(true);
        guideController.show(this);
    }

    //手机的返回功能
    private long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first. Otherwise a second press within 2000 ms closes the
        // activity: presses at 0 and 1500 ms close it, while a press at 2500 ms only shows the tip
        // again. Back always returns true.
        boolean shouldDefault = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
                    finishAct();
                } else {
                    showMsg(getResourceString(R.string.quittip));
                    lastBackPressTime = System.currentTimeMillis();
                }
            }
        } else {
            shouldDefault = super.onKeyDown(keyCode, event);
        }
        return shouldDefault;
    }

    private void openUdeskService() {

        // Sends the user's phone as token and name, plus the vehicle code or a not-renting note,
        // to Udesk, then opens the service-centre web page. Users who are not logged in go to
        // login.
        if (isLoggedIn) {
            String mobile = SharePrefs.getMobile();
            Map<String, String> info = new HashMap<String, String>();
            info.put("sdk_token", mobile);
            info.put("nick_name", SharePrefs.getRealName());
            info.put("cellphone", SharePrefs.getMobile());
            if (deviceId.length() > 0) {
                info.put("description", getResourceString(R.string.read_vehicle_code) + deviceId);
            } else {
                info.put("description", getResourceString(R.string.str_no_rental_yet));
            }
            UdeskSDKManager.getInstance().setUserInfo(getApplicationContext(), mobile, info);
            UdeskSDKManager.getInstance().setCustomerUrl(SharePrefs.getImageUrl());
            startAct(BridgeWebAct.class, "service-center");
        } else {
            startAct(LoginAct.class, null);
        }
    }

    /**
     * Posted once, 60 s after showHomePage finds a ride. It reloads rent info with the latest fix,
     * and onPause and onDestroy remove it.
     */
    class LocationRefreshTask implements Runnable {

        @Override
        public void run() {
            presenter.loadRentInfo(currentLat + "", currentLng + "");
        }
    }


    /**
     * Leaves any route: it removes the path, the highlighted site and circle, and the selected
     * vehicle, and brings back the header. Vehicle markers go only when a walking route was
     * showing. All three route flags are then cleared.
     */
    private void resetMapState() {
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
            if (siteMarker != null) {
                siteMarker.remove();
            }
            if (siteAccuracyCircle != null) {
                siteAccuracyCircle.remove();
            }
        }
        if (deviceMarker != null) {
            deviceMarker.remove();
        }

        if (bigHeadRl.getVisibility() == View.GONE) {
            bigHeadRl.setVisibility(View.VISIBLE);
        }

        if (walkingRoute) {
            clearDeviceMarkers();
        }
        walkingRoute = false;
        siteSelected = false;
        deviceRouting = false;
        showFunction(MapFunction.EMPTYVIEW);
    }

    @Override
    public void showMapIcons(MapIconBean.Result item) {

        // Ensures the icon folder exists, empties it, then asks the presenter for each non-empty
        // icon URL with its slot. Empty URLs leave that slot empty, so the built-in layout is
        // used.
        if (item != null) {
            File path = new File(Constants.ICON_PATH);
            if (!path.exists()) {
                path.mkdirs();
            }
            deleteDirContents(new File(Constants.ICON_PATH));
            if (!item.siteIcon.equals("")) {
                presenter.handleMarkerClick(item.siteIcon, MarkerClickState.SITEDEFAULT);
            }
            if (!item.clickSiteIcon.equals("")) {
                presenter.handleMarkerClick(item.clickSiteIcon, MarkerClickState.SITECLICK);
            }
            if (!item.deviceIcon.equals("")) {
                presenter.handleMarkerClick(item.deviceIcon, MarkerClickState.DEVICEDEFAULT);
            }
            if (!item.clickDeviceIcon.equals("")) {
                presenter.handleMarkerClick(item.clickDeviceIcon, MarkerClickState.DEVICECLICK);
            }
            // While the guide is pending the rent button keeps its default icon. Otherwise the
            // server's icon is loaded into it.
            if (SharePrefs.isGuideKeyChanged()) {
                rentCar.setImageResource(R.mipmap.icon_unrent);
            } else {
                ImageLoader.loadImage(rentCar, item.rentIcon);
            }
        } else {
            // No icon data: default rent icon, and all cached icons are deleted so every marker
            // falls back to its layout.
            rentCar.setImageResource(R.mipmap.icon_unrent);
            deleteDirContents(new File(Constants.ICON_PATH));
        }

    }

    /**
     * 底部的智能客服功能
     */
    @Override
    public void resetView() {
        // Built once and reused. It offers fault reporting, a new-site request, the hotline and
        // chat. A dialog that is already showing is cancelled and shown again.
        if (serviceDialog == null) {
            serviceDialog = new ActionDialog.Builder(this)
                    .setOnFaultListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            serviceDialog.cancel();
                            //选择单车问题反馈
                            startAct(BikeFaultNewAct.class, null);
                        }
                    }).setOnApplySiteListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            serviceDialog.cancel();
                            //选择新增网点信息搜集
                            startAct(ApplySiteAct.class, null);
                        }
                    }).setOnHotlineListener(new View.OnClickListener() {
                        // The hotline asks for confirmation, then the CALL_PHONE permission. The
                        // call starts only when the permission is granted.
                        @Override
                        public void onClick(View v) {
                            //选择客服热线，跳转拨打电话的弹窗
                            AlertDialog dialog = new AlertDialog.Builder(v.getContext(),
                                    AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(getResources().getString(R.string.customer_service_phone))
                                    .setMessage("400 000 0000").setPositiveButton("呼叫",
                                            new DialogInterface.OnClickListener() {

                                                @SuppressLint("MissingPermission")
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    RxPermissions rxPermissions = RxPermissions.getInstance(MainActivity.this);
                                                    rxPermissions
                                                            .request(Manifest.permission.CALL_PHONE)
                                                            .subscribe(new Action1<Boolean>() {
                                                                @Override
                                                                public void call(Boolean aBoolean) {
                                                                    if (MyApp.analyticsEnabled) {
                                                                        MobclickAgent.onEvent(MainActivity.this, "service_call");
                                                                    }
                                                                    if (aBoolean) {
                                                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                                                        intent.setData(Uri.parse("tel:400 000 0000"));
                                                                        // 开始拨打电话
                                                                        startActivity(intent);
                                                                    }
                                                                }
                                                            });
                                                }
                                            }).setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.cancel();
                                                }
                                            }).create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();


                        }
                    }).setOnChatListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转Udesk客服
                            if (isLoggedIn) {
                                String mobile = SharePrefs.getMobile();
                                Map<String, String> info = new HashMap<String, String>();
                                info.put("sdk_token", mobile);
                                info.put("nick_name", SharePrefs.getRealName());
                                info.put("cellphone", SharePrefs.getMobile());
                                if (deviceId.length() > 0) {
                                    info.put("description", getResourceString(R.string.read_vehicle_code) + deviceId);
                                } else {
                                    info.put("description", getResourceString(R.string.str_no_rental_yet));
                                }
                                UdeskSDKManager.getInstance().setUserInfo(getApplicationContext(), mobile, info);
                                UdeskSDKManager.getInstance().setCustomerUrl(SharePrefs.getImageUrl());
                                UdeskSDKManager.getInstance().entryChat(MainActivity.this);
                            } else {
                                startAct(LoginAct.class, null);
                            }
                            serviceDialog.cancel();
                        }
                    }).create();
        }
        if (serviceDialog.isShowing()) {
            serviceDialog.cancel();
        }
        serviceDialog.show();
    }

    private void deleteDirContents(File dir) {
        // Recursively deletes everything under dir but keeps dir itself. For plain files listFiles
        // returns null, so the recursive call does nothing before the delete. Failed deletes are
        // ignored.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirContents(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }

                } else {
                    if (f.exists()) {
                        deleteDirContents(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showNetworkError() {
        // Loads the cached icons from disk. Each field is null when its file is missing.
        siteIconBitmap = loadBitmapFile(Constants.ICON_PATH + "/" + Constants.SITEDEFAULT);
        siteClickBitmap = loadBitmapFile(Constants.ICON_PATH + "/" + Constants.SITECLICK);
        deviceIconBitmap = loadBitmapFile(Constants.ICON_PATH + "/" + Constants.DEVICEDEFAULT);
        deviceClickBitmap = loadBitmapFile(Constants.ICON_PATH + "/" + Constants.DEVICECLICK);
    }

    @Override
    public void showCouponState(boolean have, MyCouponBean couponBean) {
        // With a coupon available, the payment screen gets it as Gson JSON. Otherwise the return
        // request is sent with the last coupon id, which may be empty.
        if (have) {
            startAct(PayCouponAct.class, new com.google.gson.Gson().toJson(couponBean));
        } else {
            presenter.loadFunction("", deviceId, deviceSn, currentLat + "",
                    currentLng + "", CommonUtils.sign(SharePrefs.getMobile(),
                            SharePrefs.getSessionKey(), currentLng + "", currentLat + "", "returnDeviceAutograph"),
                    "", deviceFunction, couponId);
        }
    }

    Projection projection;

    @Override
    public void setLocationEnabled(boolean locationEnabled) {
        // Stores the ride flag and goes back to the not-renting panel.
        hasRentingFlag = locationEnabled;
        hideFunction(MapFunction.UNRENT);
    }

    @Override
    public void setTrackingEnabled(boolean trackingEnabled) {
        // 保险有关的判断，全部给true
        canRent = true;
        privacyDialog.dismiss();
        showGuide();
    }

    private void showNoticeDialog(String title, String message, final String code) {
        /**
         * NR001、NR002跳转认证；NR003、NR008跳转充值；NR006购买保险
         */
        if ("NR001".equals(code) || "NR002".equals(code)) {
            // Identity codes go straight to verification. Every other code gets the notice dialog,
            // reusing the builder made before the first dialog.
            startAct(UserIndentifyAct.class, null);
        } else {
            if (agreementDialog == null) {
                agreementBuilder = new ForbidRentDialog.Builder(MainActivity.this);
            }
            // NR003 and NR006 get two buttons and all other codes one. On confirm, NR003 and NR008
            // open payment and NR006 hands over to the presenter.
            if ("NR003".equals(code) || "NR006".equals(code)) {
                agreementBuilder.setDoubleButton(true);
            } else {
                agreementBuilder.setDoubleButton(false);
            }
            agreementBuilder.setTitle(title).setContent(message).setErrorCode(code).setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreementDialog.dismiss();
                }
            }).setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("NR003".equals(code) || "NR008".equals(code)) {
                        agreementDialog.dismiss();
                        startAct(PayAct.class, null);
                    } else if ("NR006".equals(code)) {
                        presenter.resetMap();

                    }
                }
            }).setSingleConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreementDialog.dismiss();
                }
            });
            agreementDialog = agreementBuilder.build();
            agreementDialog.show();
        }
    }

    @Override
    public void setNavigating(boolean showing) {
        // Needs a notice dialog built earlier by showNoticeDialog, since agreementDialog starts
        // null.
        if (agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }
        if (showing) {
            hasRentingOrder = true;
        } else {
            hasRentingOrder = false;
        }
    }

    /**
     * 进入智能还车模式
     */
    @Override
    public void showStickMode() {
        // STICK makes the next site route fill the return panel and frame both fix and site. The
        // first time, the return guide steps start.
        mapFunction = MapFunction.STICK;
        stickCar.setVisibility(View.VISIBLE);
        if (SharePrefs.isStickChanged()) {
            showReturnCarGuide(0);
        }
    }

    @Override
    public void showFences(List<ElectricFenceBean.Result> l) {
        // Entries with missing coordinates are skipped. A null or empty list leaves the current
        // polygon in place. The new polygon replaces the field that onCameraChangeFinish tests
        // with contains.
        List<LatLng> list = new ArrayList<>();
        if (l != null && l.size() > 0) {
            for (ElectricFenceBean.Result data : l) {
                if (data != null && data.latitude != null && data.longitude != null) {
                    list.add(new LatLng(Double.parseDouble(data.latitude), Double.parseDouble(data.longitude)));
                }
            }
            electricFence = PolygonHelper.drawPolygon(aMap, list,
                    getResourceColor(R.color.color_FF5CA8FF), getResourceColor(R.color.color_5CA8FF));
        }
    }

    @Override
    public void showAdvertisementMaterial(boolean success, AdvertisementBean.Material material) {
        // Only IMAGE material is shown, with an error placeholder; anything else hides the drawer
        // ad.
        if (material != null && "IMAGE".equals(material.type)) {
            adImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(adImage, material.content, R.mipmap.ad_error);
        } else {
            adImage.setVisibility(View.GONE);
        }
    }

    /**
     * 第一种点击展开方式：骑行信息面板上的点击与下滑
     */
    View.OnTouchListener rentBottomTouchListener = new View.OnTouchListener() {

        // Drag-down handler for the open ride panel: the panel shrinks with the finger, passing
        // maxSlideDistance closes it, and a small tap in its upper part also closes it.
        private float downY = 0.0f;
        private float touchY = 0.0f;
        private float downX = 0.0f;
        private float currY = 0.0f;
        private float mSpace = 0.0f;
        // Read when the listener is created, while transitionHeight is still 0. It takes real
        // values only once a drag updates it.
        private int startheight = (int) transitionHeight;
        private boolean threExScreem = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 获取相对屏幕的坐标，即以屏幕左上角为原点
                    downY = event.getRawY();
                    downX = event.getX();
                    touchY = event.getY();
                    // Panel and bottom sizes are measured on the first touch, after layout, and
                    // cached.
                    if (rentBottomHeight == 0.0f || bottomLayoutOffset == 0.0f) {
                        rentBottomHeight = rentBottom.getHeight();
                        bottomLayoutOffset = bottomLl.getHeight() - bottomBarHeight;
                    }
                    // Only touches above the bottom bar area count as a possible tap.
                    if (touchY > 0.0f && touchY < rentBottomHeight - bottomLayoutOffset) {
                        threExScreem = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (threExScreem) {
                        /**
                         * 移动距离很小时视为点击，否则弹性复位
                         */
                        float upX = event.getX();
                        float upY = event.getY();
                        float curX = Math.abs(upX - downX);
                        float currxy = Math.abs(upX - downX) * curX;
                        float curY = Math.abs(upY - touchY);
                        float curyY = Math.abs(upY - touchY) * curY;
                        // Movement under half the touch threshold counts as a tap, e.g. under 21
                        // px at density 3, and closes the panel. A longer drag that stayed under
                        // the limit springs back open.
                        if ((float) Math.sqrt(currxy + curyY) < touchThreshold / 2.0F) {
                            clearOverlays();
                        } else {
                            if (downY < currY && mSpace < maxSlideDistance) {
                                performAnimate(transitionLl, startheight, (int) transitionHeight, "height", 200);
                                startheight = (int) transitionHeight;
                                bottomSheetCollapsed = true;
                            }
                        }
                        threExScreem = false;
                        break;
                    }
                    /**
                     * 移动距离小于规定范围，则弹性复位画面UI
                     */
                    if (downY < currY && mSpace < maxSlideDistance) {
                        performAnimate(transitionLl, startheight, (int) transitionHeight, "height", 200);
                        startheight = (int) transitionHeight;
                        bottomSheetCollapsed = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    currY = event.getRawY();
                    // Downward distance from the press. The panel height is transitionHeight minus
                    // it, so dragging 100 px shrinks it by 100.
                    mSpace = currY - downY;
                    startheight = (int) (transitionHeight - mSpace);
                    if (downY < currY) {
                        // Past maxSlideDistance (330 px at density 3) the panel closes and this
                        // listener is removed. downY is set to 10000, so later moves in the same
                        // gesture are ignored.
                        if (mSpace > maxSlideDistance) {
                            performAnimate(transitionLl, startheight, 0, "height", 200);
                            showRideInfo.setVisibility(View.VISIBLE);
                            showRideFl.setVisibility(View.VISIBLE);
                            bottomBgBase.setVisibility(View.GONE);
                            startheight = 0;
                            downY = 10000.0F;
                            rentBottom.setOnTouchListener(null);
                            bottomSheetCollapsed = false;
                            break;
                        }
                        transitionLayoutParams.height = startheight;
                        transitionLl.setLayoutParams(transitionLayoutParams);
                    }
                    break;
                default:
                    break;
            }
            // Always consumes the event so the map under the panel gets no drag.
            return true;
        }

    };

    /**
     * 第二种点击展开方式，通过手势上移进行触发
     */
    View.OnTouchListener touchViewListener = new View.OnTouchListener() {

        // Swipe-up handler on touchView. It works only while the panel is closed, and only for
        // presses near the bottom centre of the screen.
        private float downY = 0.0f;
        private float downX = 0.0f;
        private float currY = 0.0f;
        private float mSpace = 0.0f;
        private int startheight = (int) transitionHeight;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!bottomSheetCollapsed) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 获取相对屏幕的坐标，即以屏幕左上角为原点
                        downY = event.getRawY();
                        downX = event.getRawX();
                        // The hot zone is a square within touchThreshold of (screenCenterX,
                        // screenBottomY). At density 3 on 1080×2340 that is x 498–582 and y
                        // 2079–2163.
                        if (Math.abs(downX - screenCenterX) < touchThreshold
                                && Math.abs(downY - screenBottomY) < touchThreshold) {
                            touchActive = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (touchActive) {
                            /**
                             * 移动距离很小时视为点击，否则弹性复位
                             */
                            float rawX = event.getRawX();
                            float rawY = event.getRawY();
                            float curX = Math.abs(rawX - downX);
                            float currxy = Math.abs(rawX - downX) * curX;
                            float curY = Math.abs(rawY - downY);
                            float curyY = Math.abs(rawY - downY) * curY;
                            // Movement under a full touch threshold counts as a tap and opens the
                            // panel. A short drag springs it back to 0.
                            if ((float) Math.sqrt(currxy + curyY) < touchThreshold) {
                                collapseRideInfo();
                            } else {
                                if (downY > currY && mSpace < maxSlideDistance) {
                                    performAnimate(transitionLl, startheight, 0, "height", 200);
                                    startheight = (int) transitionHeight;
                                    bottomSheetCollapsed = false;
                                }
                            }
                            touchActive = false;
                            break;
                        }
                        /**
                         * 移动距离小于规定范围，则弹性复位画面UI
                         */
                        if (downY > currY && mSpace < maxSlideDistance) {
                            performAnimate(transitionLl, startheight, 0, "height", 200);
                            startheight = (int) transitionHeight;
                            bottomSheetCollapsed = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        currY = event.getRawY();
                        // Upward distance from the press, used directly as the panel height while
                        // dragging.
                        mSpace = downY - currY;
                        if (downY > currY) {
                            // Past maxSlideDistance the panel opens fully and rentBottom gets its
                            // listener back. downY becomes 0, so later moves in this gesture are
                            // ignored.
                            if (mSpace > maxSlideDistance) {
                                performAnimate(transitionLl, startheight, (int) transitionHeight, "height", 200);
                                showRideInfo.setVisibility(View.GONE);
                                showRideFl.setVisibility(View.GONE);
                                bottomBgBase.setVisibility(View.VISIBLE);
                                startheight = 0;
                                downY = 0.0F;
                                bottomSheetCollapsed = true;
                                rentBottom.setOnTouchListener(rentBottomTouchListener);
                                break;
                            }
                            transitionLayoutParams.height = (int) mSpace;
                            transitionLl.setLayoutParams(transitionLayoutParams);
                        }
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    };


    /**
     * Full height of the open ride panel in pixels. It is set in initScreenMetrics from 260 dp.
     */
    float transitionHeight = 0.0F;

    /**
     * Drag distance past which a drag opens or closes the panel instead of springing back.
     */
    float maxSlideDistance = 0.0F;

    float screenCenterX = 0.0F;
    float bottomBarHeight = 0.0F;
    float touchThreshold = 0.0F;
    float screenBottomY = 0.0F;
    /**
     * Measured lazily on the first panel touch. Zero means "not measured yet".
     */
    float rentBottomHeight = 0.0F;

    float bottomLayoutOffset = 0.0F;


    /**
     * Set on a press inside the bottom hot zone and cleared when that gesture ends.
     */
    boolean touchActive = false;
    /**
     * True after collapseRideInfo or a full swipe-up, false after clearOverlays or a full
     * drag-down. touchViewListener acts only when it is false.
     */
    boolean bottomSheetCollapsed = true;

    /**
     * 站点定位功能移动
     */
    AMap.CancelableCallback mapCallback = new AMap.CancelableCallback() {
        // Both ending and cancelling clear the route flags and bring back the header, so an
        // interrupted animation leaves the same state.
        @Override
        public void onFinish() {
            walkingRoute = false;
            deviceRouting = false;
            siteSelected = false;
            bigHeadRl.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCancel() {
            walkingRoute = false;
            deviceRouting = false;
            siteSelected = false;
            bigHeadRl.setVisibility(View.VISIBLE);
        }
    };


    /**
     * Runs after an operation finishes: it hides the progress ring, shows the status row, and sets
     * the button and status text and colour for the current deviceFunction.
     */
    class BikeStateTask implements Runnable {

        @Override
        public void run() {
            bikeRentState.setVisibility(View.VISIBLE);
            rentOperateState.setVisibility(View.GONE);
            operateProgress.setValue(0F);
            // UNLOCK shows riding with a temporary-lock button. LOCKSTATE shows locked with an
            // unlock button and an amber status colour.
            switch (deviceFunction) {
                case UNLOCK:

                    if (SharePrefs.isTipKeyRentUnlockChanged()) {
                        operateBike.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                    operateBike.setText(getResources().getString(R.string.operate_lock_temporary));
                    bikeStateTv.setText(getResources().getString(R.string.read_using_vehicle));
                    bikeStateTv.setTextColor(getResources().getColor(R.color.tv_color));

                    bikeStateImg.setImageResource(R.mipmap.bg_rent_car_new);
                    break;
                case LOCKSTATE:

                    if (SharePrefs.isTipKeyRentLockChanged()) {
                        operateBike.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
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
