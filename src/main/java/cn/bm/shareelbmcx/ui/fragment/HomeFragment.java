/*
 * Runs the home map screen as a passive view that a presenter drives. Presenter callbacks choose
 * which card fills the top container: a login prompt, logged-in tips, site info, device info,
 * renting info or out-of-region. This code inflates, swaps, styles and animates those cards. A
 * bottom sheet of advertisements in a two-column grid sits over the map, and its slide offset
 * resizes and reshapes the rent button, dims an overlay and hides the locate button. Clicks become
 * throttled RxView streams that forward to the presenter or start activities, and EventBus login
 * and account events trigger data reloads. Flags such as searchSiteHidden, shareVisible and
 * skipNextLoad persist earlier presenter decisions, so later show calls respect them.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.ExceptionState;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.HomePageBean;
import cn.bm.shareelbmcx.bean.SlidingAdvertisementBean;
import cn.bm.shareelbmcx.contract.presenter.HomePresenter;
import unnamed.LoginEvent;
import cn.bm.shareelbmcx.event.OneKeyLoginEvent;
import cn.bm.shareelbmcx.ui.activity.BridgeWebAct;
import cn.bm.shareelbmcx.ui.activity.GoldCoinActivity;
import cn.bm.shareelbmcx.ui.activity.MessageActivity;
import cn.bm.shareelbmcx.ui.adapter.SlidingAdvertisementAdapter;
import cn.bm.shareelbmcx.util.ShareUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureSupportMapFragment;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountCancelledEvent;
import unnamed.HomeContract;
import unnamed.LogUtil;
import unnamed.AccountUtils;
import unnamed.CommonUtils;
import unnamed.HelpUtils;
import unnamed.RealNameSuccessEvent;
import unnamed.Analytics;
import unnamed.PopupHelper;
import unnamed.SpanUtils;
import unnamed.ImageLoader;
import unnamed.CheckUtils;
import unnamed.SharePrefs;

public class HomeFragment extends BaseFragment implements HomeContract.HomeView {
    /**
     * Set by the presenter through setSearchSiteHidden; updateSelectFunctionVisibility and
     * showCenterLocation read it so they do not re-show the search bar the presenter hid.
     */
    private boolean searchSiteHidden;
    /**
     * Reused for every activity this fragment starts directly; it only ever holds the most
     * recently built intent.
     */
    private Intent intent;
    @BindView(R.id.top_content)
    FrameLayout topContent;
    @BindView(R.id.transparentView)
    View transparentView;
    @BindView(R.id.fl_select_function)
    FrameLayout flSelectFunction;
    @BindView(R.id.tv_select_site)
    TextView tvSelectSite;
    @BindView(R.id.tv_select_car)
    TextView tvSelectCar;
    @BindView(R.id.iv_select_bg)
    ImageView ivSelectBg;
    @BindView(R.id.ivShareTips)
    ImageView ivShareTips;
    @BindView(R.id.ivShareActivity)
    ImageView ivShareActivity;
    @BindView(R.id.rlShare)
    RelativeLayout rlShare;
    @BindView(2131296405)
    ConstraintLayout clRoot;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(2131296893)
    RecyclerView recyclerView;
    @BindView(R.id.rentCar)
    LinearLayout rentCar;
    /**
     * Pixel widths are filled in by initRecyclerView; they stay zero until then, so
     * setRentCarWidth would produce a zero width if called earlier.
     */
    int screenWidth = 0;
    int expandedRentCarWidth = 0;
    int collapsedRentCarWidth = 0;

    @BindView(2131296627)
    ImageView ivCenterLocation;
    @BindView(2131296594)
    ImageView ivLocation;
    @BindView(R.id.ivSignIn)
    ImageView ivSignIn;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.ll_search_site)
    LinearLayout llSearchSite;
    @BindView(R.id.tvRentCar)
    TextView tvRentCar;
    @BindView(R.id.tv_test_environment)
    TextView tv_test_environment;
    @BindView(R.id.tvCityDecommissioningContent)
    TextView tvCityDecommissioningContent;
    @BindView(R.id.tvCityDecommissioningTime)
    TextView tvCityDecommissioningTime;
    @BindView(R.id.tvCityDecommissioningContactCustomerService)
    TextView tvCityDecommissioningContactCustomerService;
    @BindView(R.id.llCityDecommissioning)
    ConstraintLayout llCityDecommissioning;



    /**
     * Created in initBottomSheet; showAdvertisements and the overlay click listener use it to
     * collapse the sheet.
     */
    BottomSheetBehavior bottomSheetBehavior;

    /**
     * Interpolates linearly between the collapsed and expanded widths. Example: collapsed 642px,
     * expanded 1020px, offset 0.5 gives 642 + 378 * 0.5 = 831px, with the int cast truncating any
     * fraction.
     */
    private void setRentCarWidth(float slideOffset) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)rentCar.getLayoutParams();
        layoutParams.width = (int) (collapsedRentCarWidth + ((expandedRentCarWidth-collapsedRentCarWidth)) * slideOffset);
        rentCar.setLayoutParams(layoutParams);
    }

    /**
     * The dimming overlay is hidden below offset 0.2 so taps reach the map; from 0.2 upward it is
     * shown and catches taps to collapse the sheet.
     */
    private void updateRentCarBackground(float slideOffset) {
        int maxTransparentColor = 90;
        if(slideOffset < 0.2){
            transparentView.setVisibility(View.GONE);
        }else {
            transparentView.setVisibility(View.VISIBLE);
        }
        GradientDrawable gd = new GradientDrawable();
        int resourceColor;
        // getResourceColor and getContext need an attached fragment, so the background is rebuilt
        // only while added. The corner radius runs from 28dp at offset 0 down to 4dp at offset 1,
        // for example 16dp at 0.5.
        if (isAdded()) {
            resourceColor = getResourceColor(R.color.color_FF4B1C);
            gd.setColor(resourceColor);
            gd.setCornerRadius(CommonUtils.dp2px(getContext(), 28.0F - 24.0F * slideOffset));
            rentCar.setBackground(gd);
        }

        // The overlay's black alpha scales from 0 to 90 out of 255 (45 at offset 0.5). Below API
        // 26 this method never changes the overlay colour.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            int argb = Color.argb((int) (maxTransparentColor * slideOffset), 0, 0, 0);
            transparentView.setBackgroundColor(argb);
        }
    }

    /**
     * Hides the locate button once the sheet is past offset 0.2. At exactly 0.2 the button and the
     * overlay are both visible.
     */
    private void updateLocationVisibility(float slideOffset) {
        double maxVisibility = 0.2;
        if(slideOffset > maxVisibility){
            ivLocation.setVisibility(View.GONE);
        }else {
            ivLocation.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Backing list shared with the adapter. showAdvertisements clears and refills it in place, so
     * the adapter keeps seeing the same instance; reassigning the field would detach it from the
     * adapter.
     */
    List<SlidingAdvertisementBean.Result> slidingAdvertisements = new ArrayList<>();
    SlidingAdvertisementAdapter adapter;

    @BindView(R.id.msgRedpoint)
    TextView msgRedpoint;

    //地图
    private AMap aMap;
    /**
     * When true, the next visibility change or one-key login skips loadHomeData. The flag is
     * cleared whenever the fragment becomes hidden, so one skip covers a single showing.
     */
    private boolean skipNextLoad = false;
    HomeContract.Presenter presenter;
    @Override
    protected void createPresenter() {
        // The presenter receives this view plus the activity and context; every view callback
        // below is invoked by it.
        presenter = new HomePresenter(this,getActivity(), getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy; the @Subscribe handlers
        // below only receive events between the two.
        EventBus.getDefault().register(this);
        LogUtil.i("launch", "homefragment_oncreate====" + System.currentTimeMillis());
        // Takes the map once from the child TextureSupportMapFragment with id map and hands it to
        // the presenter, which does the map drawing.
        if (aMap == null) {
            aMap = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMap();
            presenter.setMap(aMap);
        }
        bindClicks();
        // Inflates the site and device cards up front, so setSiteInfo, setCarNumber,
        // setRideDistance and the other card setters have their TextViews ready.
        initInfoViews();

        // The share tip is scheduled only while the stored preference still allows it;
        // onShareTipsClick turns that preference off.
        if (AccountUtils.isShowShareTips()) {
            startShareTipsTimer();
        }
        initBottomSheet();
        // Computes the screen and rent-button widths that the slide callback registered in
        // initBottomSheet reads.
        initRecyclerView();
    }


    //-----------绑定点击事件-------------
    private void bindClicks() {
        // Applies the stored hide-select preference before any click is bound, so hidden controls
        // never appear briefly.
        updateSelectFunctionVisibility();
        //显示测试环境标识
        if(!MyApp.isRelease){
            tv_test_environment.setVisibility(View.VISIBLE);
        }else {
            tv_test_environment.setVisibility(View.GONE);
        }

        // Each click stream keeps only the first click in any 500ms window and is bound to the
        // fragment lifecycle, so handlers stop with the fragment.
        RxView.clicks(ivShareTips).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(this::onShareTipsClick);
        RxView.clicks(ivShareActivity).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(this::onShareActivityClick);
        RxView.clicks(tvSelectCar).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(this::onSelectCarClick);
        RxView.clicks(tvSelectSite).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(this::onSelectSiteClick);
        RxView.clicks(ivLocation).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(this::onLocationClick);
        RxView.clicks(ivSignIn).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(this::onSignInClick);
        RxView.clicks(ivMessage).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(this::onMessageClick);
        RxView.clicks(llSearchSite).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(this::onSearchSiteClick);
        RxView.clicks(rentCar).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(this::onRentCarClick);
        llCityDecommissioning.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

            }
        });
        // The customer-service text is built as styled text by SpanUtils using the
        // text_site12_167fff_bold style.
        tvCityDecommissioningContactCustomerService.setText(SpanUtils.createStyledText(getContext(), 12, 20, "3) 如有需要，您可以 " +
                "联系客服申请退款", R.style.text_site12_167fff_bold));
        RxView.clicks(tvCityDecommissioningContactCustomerService).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(this::onDecommissionServiceClick);
    }

    private Disposable timerDisposable;

    /**
     * intervalRange emits 0 to 3 at one-second spacing starting immediately, then completes about
     * three seconds in. Only completion matters here, and it reveals the share tip. The disposable
     * is kept so onDestroy can cancel it before it touches the view.
     */
    private void startShareTipsTimer() {
        int size = 4;
        timerDisposable = Flowable.intervalRange(0L, size, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                ivShareTips.setVisibility(View.VISIBLE);
            }
        }).subscribe();
    }

    /**
     * Persisting false stops startShareTipsTimer from being called on later initViews.
     */
    private void onShareTipsClick(Object o) throws Exception {
        AccountUtils.setShowShareTips(false);
        ivShareTips.setVisibility(View.GONE);
    }

    private void onShareActivityClick(Object o) throws Exception {
        presenter.openShareActivity();
    }

    private void onSelectCarClick(Object o) throws Exception {
        presenter.selectCar();
    }

    private void onSelectSiteClick(Object o) throws Exception {
        presenter.selectSite();
    }

    private void onLocationClick(Object o) throws Exception {
        // The analytics event is sent before the presenter recentres, so every throttled click is
        // counted.
        Analytics.onEvent(getContext(), "Home_clocation");
        presenter.locate();
    }

    /**
     * The event is logged on every click, but GoldCoinActivity opens only when
     * CheckUtils.isLoggedIn returns true.
     */
    private void onSignInClick(Object o) throws Exception {
        Analytics.onEvent(getContext(), "Home_Floadad_Signin");
        if (CheckUtils.isLoggedIn(getContext())) {
            startAct(GoldCoinActivity.class, null);
        }
    }

    /**
     * Same pattern as sign-in: the analytics event always fires, and the message screen opens only
     * for a logged-in user.
     */
    private void onMessageClick(Object o) throws Exception {
        Analytics.onEvent(getContext(), "V5_5_Home_News");
        if (CheckUtils.isLoggedIn(getContext())) {
            startAct(MessageActivity.class, null);
        }
    }

    private void onSearchSiteClick(Object o) throws Exception {
        presenter.searchSite();
    }

    private void onRentCarClick(Object o) throws Exception {
        presenter.rentCar();
    }
    /**
     * Opens online customer service only when CheckUtils.isLoggedIn returns true; nothing else
     * happens otherwise.
     */
    private void onDecommissionServiceClick(Object o) throws Exception {
        if (CheckUtils.isLoggedIn(getContext())) {
           HelpUtils.openOnline(getContext(), null);
        }
    }
    /**
     * The sheet starts collapsed. The callback translates drag progress into the rent-button and
     * overlay changes.
     */
    private void initBottomSheet(){
        // init the bottom sheet behavior
        bottomSheetBehavior = BottomSheetBehavior.from(nestedScrollView);
        // change the state of the bottom sheet
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // set callback for changes
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The locate button is updated for every offset; negative offsets are below 0.2,
                // so it stays visible while the sheet moves toward hidden.
                updateLocationVisibility(slideOffset);
                // Negative offsets occur below the collapsed position. Skipping them keeps the
                // button at least at its collapsed width and radius, and the overlay at alpha 0.
                if(slideOffset >= 0){
                    updateRentCarBackground(slideOffset);
                    setRentCarWidth(slideOffset);
                }
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }
        });
        nestedScrollView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //解决点击穿透
            }
        });
        // The overlay only receives taps while visible (offset at least 0.2); tapping it collapses
        // the sheet.
        transparentView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }
    /**
     * Expanded width is the screen width minus 10dp on each side. Example: a 1080px screen at
     * density 3 gives 1080 - 60 = 1020px, and the collapsed width of 214dp gives 642px.
     */
    private void initRecyclerView(){

        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        int px = CommonUtils.dp2px(getContext(), 10);
        expandedRentCarWidth = screenWidth-2*px;

        collapsedRentCarWidth = CommonUtils.dp2px(getContext(), 214);

        // Two columns; the adapter also receives the layout manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new SlidingAdvertisementAdapter(getActivity(), getContext(),gridLayoutManager ,slidingAdvertisements);
        recyclerView.setAdapter(adapter);
    }

    //-----------生命周期函数-------------

    @Override
    public void onDestroy() {
        // Detaches the presenter, cancels the pending share-tip timer so its completion cannot
        // touch ivShareTips after destruction, and drops the EventBus registration made in
        // initView.
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
        if(timerDisposable != null){
            timerDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * On becoming visible, this re-checks location permission for the rent button, logs the page
     * view, reloads data (unless skipNextLoad is set) and refreshes state and config. Account info
     * loads only when a session key is stored.
     */
    @Override
    protected void onVisibilityChanged(boolean isLoaded) {
        super.onVisibilityChanged(isLoaded);
        if (isLoaded) {
            updateScanState();
            Analytics.onEvent(getContext(), "Home");
            if (!skipNextLoad) {
                presenter.loadHomeData();
            }
            presenter.refreshState();
            presenter.refreshConfig();
            if (!TextUtils.isEmpty(SharePrefs.getSessionKey())) {
                presenter.loadAccountInfo(0);
            }
        } else {
            // Clearing the flag on hide limits setSkipNextLoad(true) to the next showing only.
            skipNextLoad = false;
        }
    }


    /**
     * Puts the rent button into the same state as updateScanState's permission-granted branch.
     */
    @Override
    public void showScanUnlock() {
        ivScan.setVisibility(View.VISIBLE);
        tvRentCar.setText("扫码开锁");
    }

    /**
     * The search bar is hidden when either the stored preference or the presenter flag says so;
     * the flag is also kept for later show calls.
     */
    @Override
    public void setSearchSiteHidden(boolean flag) {
        this.searchSiteHidden = flag;
        if (AccountUtils.isSelectFunctionHidden() || flag) {
            llSearchSite.setVisibility(View.GONE);
        } else {
            llSearchSite.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSkipNextLoad(boolean skip) {
        skipNextLoad = skip;
    }

    @Override
    public void setSignInVisibility(int visibility) {
        ivSignIn.setVisibility(visibility);
    }

    @Override
    public void hideShareLayout() {
        rlShare.setVisibility(View.GONE);
    }

    @Override
    public void showShareLayout() {
        rlShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCityDecommissioningVisibility(int visibility) {
        llCityDecommissioning.setVisibility(visibility);
    }

    /**
     * A non-null info object marks the city as decommissioned in the global MyApp flag, which code
     * outside this fragment can read, and fills the notice. Null clears the flag and hides the
     * notice.
     */
    @Override
    public void showCityManageInfo(HomePageBean.CityManageInfo cityManageInfo) {
        if(cityManageInfo != null){
            MyApp.cityDecommissioned = true;
            llCityDecommissioning.setVisibility(View.VISIBLE);
            tvCityDecommissioningContent.setText(cityManageInfo.hintMsg);
            tvCityDecommissioningTime.setText("预计恢复时间："+cityManageInfo.recoveryTime);
        }else {
            MyApp.cityDecommissioned = false;
            llCityDecommissioning.setVisibility(View.GONE);
        }
    }

    /**
     * messageNum must be null or a decimal integer string, since Integer.parseInt throws
     * otherwise. Null or a count of zero or less hides the badge; counts above 99 show "99+".
     * Example: "5" shows 5, "120" shows 99+.
     */
    @Override
    public void setUnreadCount(String messageNum) {
        if (messageNum != null && Integer.parseInt(messageNum) > 0) {
            msgRedpoint.setVisibility(View.VISIBLE);
            if(Integer.parseInt(messageNum)<=99){
                msgRedpoint.setText(messageNum);
            }else{
                msgRedpoint.setText("99+");
            }
        } else {
            msgRedpoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSelectFunction() {
        flSelectFunction.setVisibility(View.GONE);
    }

    @Override
    public void showSelectFunction() {
        flSelectFunction.setVisibility(View.VISIBLE);
    }

    /**
     * Recomputes the select panel and search bar visibility only when asked, using the current
     * preference and searchSiteHidden.
     */
    @Override
    public void updateSelectFunction(boolean update) {
        if (update) {
            updateSelectFunctionVisibility();
        }
    }

    @Override
    public int getCenterLocationVisibility() {
        return ivCenterLocation.getVisibility();
    }

    /**
     * The search bar is hidden together with the centre marker; showCenterLocation brings it back
     * under its own conditions.
     */
    @Override
    public void hideCenterLocation() {
        llSearchSite.setVisibility(View.GONE);
        ivCenterLocation.setVisibility(View.GONE);
    }

    @Override
    public void showCenterLocation() {
        // Acts only when the marker is currently hidden. The search bar is restored only if
        // neither the stored preference nor searchSiteHidden hides it.
        if (ivCenterLocation.getVisibility() == View.GONE) {
            if (!AccountUtils.isSelectFunctionHidden()) {
                if (!searchSiteHidden) {
                    llSearchSite.setVisibility(View.VISIBLE);
                }
            }
            ivCenterLocation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMapControls() {
        // Restores the select panel unless the preference hides it. The share layout returns only
        // if the presenter last set shareVisible.
        if (!AccountUtils.isSelectFunctionHidden() && flSelectFunction.getVisibility() == View.GONE) {
            flSelectFunction.setVisibility(View.VISIBLE);
        }
        if (ivCenterLocation.getVisibility() == View.GONE) {
            if (shareVisible) {
                rlShare.setVisibility(View.VISIBLE);
            }
            showCenterLocation();
        }
    }



    /**
     * On a successful login this refreshes control visibility, page data for the "30" code,
     * advertisements and the unread count; failed logins are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) throws InterruptedException {
        if (event.isSuccess()) {
            updateSelectFunctionVisibility();
            presenter.loadPageData("30");
            presenter.loadAdvertisements();
            presenter.loadUnreadCount();
        }
    }

    /**
     * An account-cancelled event reloads page data and advertisements but not the unread count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(AccountCancelledEvent event) throws InterruptedException {
        presenter.loadPageData("30");
        presenter.loadAdvertisements();
    }

    /**
     * After real-name verification, page data is refreshed with the "31" code and a false second
     * argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealNameSuccess(RealNameSuccessEvent realNameSuccessEvent) {
        presenter.refreshPageData("31", false);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneKeyLoginEvent(OneKeyLoginEvent event) throws InterruptedException {
        // Combines the visible-screen reload from onVisibilityChanged with the post-login reload
        // from onLoginEvent, including the skipNextLoad check.
        if (event.isLoggedIn()) {
            if (!skipNextLoad) {
                presenter.loadHomeData();
            }
            presenter.refreshState();
            presenter.refreshConfig();
            if (!TextUtils.isEmpty(SharePrefs.getSessionKey())) {
                presenter.loadAccountInfo(0);
            }
            presenter.loadPageData("30");
            presenter.loadAdvertisements();
            presenter.loadUnreadCount();
        }
    }

    //---------------------------逻辑处理---------------------------------

    @Override
    public void showExceptionPopup(int tip, final ExceptionState exceptionState) {
        // Each call inflates a fresh popup view and rebinds its buttons, replacing the popup
        // fields. The check button passes the captured exceptionState to the presenter, then
        // dismisses.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_undefine, clRoot, false);
        exceptionText = (TextView) popupView.findViewById(R.id.exception_tv);
        cancelText = (TextView) popupView.findViewById(R.id.cancle_tv);
        checkText = (TextView) popupView.findViewById(R.id.check_tv);
        exceptionText.setText(getResources().getString(tip));
        RxView.clicks(cancelText).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(this::onPopupCancelClick);
        RxView.clicks(checkText).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(o -> onPopupCheckClick(exceptionState, o));
        showPopup();
    }
    private PopupWindow popupWindow;
    private View popupView;
    private ImageView siteMarkerImage;
    private RelativeLayout topTipsLayout;
    private TextView topTipsText;

    private TextView exceptionText;

    private TextView cancelText;

    private TextView checkText;

    /**
     * Dismisses the window most recently created by showPopup.
     */
    private void onPopupCancelClick(Object o) throws Exception {
        popupWindow.dismiss();
    }

    private void onPopupCheckClick(ExceptionState exceptionState, Object o) throws Exception {
        presenter.handleException(exceptionState);
        popupWindow.dismiss();
    }

    private void showPopup() {
        // Does nothing once the activity is finishing or destroyed. Any popup already on screen is
        // dismissed first, so at most one is shown.
        if (getActivity().isDestroyed() || getActivity().isFinishing()) return;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = PopupHelper.create(getContext());
        // The popup fills the height so its content covers the screen, centred on the root layout.
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        popupWindow.showAtLocation(clRoot, Gravity.CENTER, 0, 0);
    }


    //-------------------------设备信息界面相关 start--------------------------
    @BindView(R.id.ivScan)
    ImageView ivScan;
    /**
     * Writes into the device card inflated by initInfoViews.
     */
    @Override
    public void setCarNumber(String carNo) {
        deviceCodeText.setText("车号：" + carNo);
    }

    /**
     * Replaces whatever card is in the top container with the device card, then plays the flip
     * animation.
     */
    @Override
    public void showDeviceInfo() {
        topContent.removeAllViews();
        topContent.addView(deviceInfoView);
        animateFlip(deviceInfoView);
    }

    /**
     * Only coarse location permission is checked. Without it, the rent button hides the scan icon
     * and asks for location authorisation; with it, it offers scan-to-unlock.
     */
    private void updateScanState() {

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ivScan.setVisibility(View.GONE);
            tvRentCar.setText("获取定位授权");
        } else {
            ivScan.setVisibility(View.VISIBLE);
            tvRentCar.setText("扫码开锁");
        }
    }

    //-------------------------设备信息相关 end--------------------------
    //-------------------------租车中信息界面相关 start--------------------------
    private TextView rentStateText;

    /**
     * The renting card is inflated lazily on first use and reused afterwards; unlike the site and
     * device cards it is not animated.
     */
    @Override
    public void showRentingInfo(String tipsContent) {
        ensureRentingInfoView();
        topContent.removeAllViews();
        topContent.addView(rentingInfoView);
        rentStateText.setText(tipsContent);
    }

    //-------------------------租车中信息相关 end--------------------------
    //-------------------------站点信息界面相关 start--------------------------

    private TextView siteNumText;
    private TextView siteNameText;
    private TextView siteWalkTimeText;

    /**
     * The marker icon and the directional-return tip switch together on directionalReturn.
     */
    @Override
    public void setSiteInfo(String address, String distance, String status, boolean directionalReturn) {
        siteNameText.setText(address);
        siteNumText.setText(status);
        if (directionalReturn) {
            directionalReturnTipsText.setVisibility(View.VISIBLE);
            siteMarkerImage.setImageResource(R.mipmap.icon_directional_transfer_site_marker);
        } else {
            directionalReturnTipsText.setVisibility(View.GONE);
            siteMarkerImage.setImageResource(R.mipmap.icon_p);
        }
    }

    /**
     * Composes the walk text from the minutes and the distance string as given, adding no units to
     * the distance.
     */
    @Override
    public void setSiteWalkTimeAndDistance(String distance, String time) {
        siteWalkTimeText.setText("步行" + time + "分钟，" + distance);
    }

    @Override
    public void showSiteInfo() {
        topContent.removeAllViews();
        topContent.addView(siteInfoView);
        animateFlip(siteInfoView);
    }

    //-------------------------站点信息相关 end--------------------------
    //-------------------------定向归还界面相关 start--------------------------
    private TextView directionalReturnTipsText;
    //-------------------------定向归还界面相关 end--------------------------
    private TextView rideDistanceText;
    private TextView walkDistanceAndTimeText;
    /**
     * The span start is the index after "行". For example, distance "12.5" gives "预计可骑行 12.5km",
     * where "行" is at index 4, so the span starts at 5 and runs to the end, colouring " 12.5km".
     */
    @Override
    public void setRideDistance(String distance) {
        String content = "预计可骑行 " + distance + "km";

        int index = content.indexOf("行") + 1;
        rideDistanceText.setText(SpanUtils.colorSpan(index, content.length(), content, getResourceColor(R.color.color_167FFF)));
    }

    /**
     * Composes the device card's walk line from the minutes and the distance string as given.
     */
    @Override
    public void setWalkDistanceAndTime(String distance, String time) {
        walkDistanceAndTimeText.setText("步行" + time + "分钟 | " + distance);
    }
    //---------------------------租车页广告相关 start----------------------------
    @Override
    public void showAdvertisements(List<SlidingAdvertisementBean.Result> slidingAdvertisements) {
        // A non-empty list replaces the shared backing list in place, notifies the adapter and
        // collapses the sheet. Null or empty hides the grid and resets the panel visuals directly.
        if(slidingAdvertisements != null && slidingAdvertisements.size() > 0){
            recyclerView.setVisibility(View.VISIBLE);
            this.slidingAdvertisements.clear();
            this.slidingAdvertisements.addAll(slidingAdvertisements);
            adapter.notifyDataSetChanged();
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }else {
            recyclerView.setVisibility(View.GONE);
            resetPanelState();
        }

    }

    /**
     * Applies the offset-0 visuals by hand: locate button shown, overlay hidden and clear, and the
     * rent button at its collapsed width and 28dp radius.
     */
    private void resetPanelState() {
        updateLocationVisibility(0); //先显示定位
        updateRentCarBackground(0);
        setRentCarWidth(0);
    }

    //---------------------------租车页广告相关 end----------------------------
    @Override
    public void openAppSettings() {
        // Opens the system details page for this app's package, built as a package: URI.
        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    //---------------------------未登录界面展示相关 start----------------------------
    private RelativeLayout beyondRegionLayout;
    private RelativeLayout deviceInfoLayout;
    private TextView deviceCodeText;
    private View deviceInfoView;
    private View rentingInfoView;
    private View beyondRegionView;
    private View unloginView;

    private View siteInfoView;
    /**
     * Shows the login card in its default style, with the ad hidden and the arrow shown; tapping
     * it goes to login.
     */
    @Override
    public void showLoginTips() {
        ensureUnloginView();
        topContent.removeAllViews();
        topContent.addView(unloginView);
        setTopTipsDefaultStyle();
        topAdImage.setVisibility(View.GONE);
        topTipsText.setVisibility(View.VISIBLE);
        topTipsText.setText("登录/注册");
        topArrowImage.setVisibility(View.VISIBLE);
        // Replaces any earlier listener on the shared tips layout, including the one
        // showLoggedInTips sets.
        topTipsLayout.setOnClickListener(this::onTopTipsLoginClick);
    }

    //---------------------------未登录界面展示相关 end----------------------------
    //---------------------------已登录界面展示相关 start----------------------------
    private ImageView topAdImage;

    private ImageView topArrowImage;

    //---------------------------已登录界面展示相关 end----------------------------
    @Override
    public void showBeyondRegion() {
        // Lazily inflates the out-of-region card, swaps it in and subscribes its click to open a
        // web page.
        ensureBeyondRegionView();
        topContent.removeAllViews();
        topContent.addView(beyondRegionView);
        RxView.clicks(beyondRegionLayout).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(this::onBeyondRegionClick);
    }

    private void onBeyondRegionClick(Object o) throws Exception {
        // The extras passed to BridgeWebAct are fixed strings.
        intent = new Intent(getActivity(), BridgeWebAct.class);
        intent.putExtra("data", "exampleco");
        intent.putExtra("url", "newCar4");
        startActivity(intent);
    }

    /**
     * Reuses the login card's layout, but its content and style come from the presenter through
     * loadTopTips and the setTopTips callbacks; taps go to the presenter.
     */
    @Override
    public void showLoggedInTips() {
        ensureUnloginView();
        topContent.removeAllViews();
        topContent.addView(unloginView);
        presenter.loadTopTips();
        topTipsLayout.setOnClickListener(this::onTopTipsClick);

    }

    private void onTopTipsClick(View v) {
        presenter.onTopTipsClick();
    }
    private void onTopTipsLoginClick(View v) {
        ShareUtil.getInstance().toLogin(getContext());
    }

    

    

    //-------------------------------------逻辑处理中不区分状态的View start-------------------------------------

    /**
     * 是否需要分享
     **/
    private boolean shareVisible = false;

    @Override
    public void setTopTipsEmphasizeStyle() {
        // The emphasised background and red text pair with the default pair in
        // setTopTipsDefaultStyle; each call overwrites both.
        topTipsLayout.setBackgroundResource(R.drawable.shape_top_emphasize);
        topTipsText.setTextColor(getResourceColor(R.color.color_FF1300));
    }

    @Override
    public void setTopTipsDefaultStyle() {
        topTipsLayout.setBackgroundResource(R.drawable.shape_top_default);
        topTipsText.setTextColor(getResourceColor(R.color.color_2D3546));
    }

    /**
     * Empties the top container without touching the cached card views, so they can be re-added
     * later.
     */
    @Override
    public void clearTopContent() {
        topContent.removeAllViews();
    }

    @Override
    public void setTopTipsBackground(int shapeId) {
        topTipsLayout.setBackgroundResource(shapeId);
    }

    /**
     * Null-checked because deviceInfoLayout exists only after ensureDeviceInfoView has inflated
     * the device card.
     */
    @Override
    public void setDeviceInfoVisible(boolean haveDeviceInfo) {
        if (deviceInfoLayout != null) {
            if (haveDeviceInfo) {
                deviceInfoLayout.setVisibility(View.VISIBLE);
            } else {
                deviceInfoLayout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * The flag is stored so showMapControls can later restore the share layout only when the
     * presenter wanted it.
     */
    @Override
    public void setShareVisible(boolean shareVisible) {
        this.shareVisible = shareVisible;
        if (shareVisible) {
            rlShare.setVisibility(View.VISIBLE);
        } else {
            rlShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTopTipsTextVisibility(int visibility) {
        topTipsText.setVisibility(visibility);
    }

    @Override
    public void setTopAdVisibility(int visibility) {
        topAdImage.setVisibility(visibility);
    }

    @Override
    public void setTopArrowVisibility(int visibility) {
        topArrowImage.setVisibility(visibility);
    }

    @Override
    public void setSelectBackground(int resId) {
        ivSelectBg.setImageResource(resId);
    }

    @Override
    public void setTopTipsText(String content) {
        topTipsText.setText(content);
    }

    @Override
    public void loadTopAd(String adUrl) {
        // Loads the ad image into the tips card with icon_trans as the placeholder.
        ImageLoader.loadImage(topAdImage, adUrl, R.drawable.icon_trans);
    }

    //-------------------------------------逻辑处理中不区分状态的View end-------------------------------------
    //-------------------------------------ui处理相关 start-------------------------------------
    private void ensureUnloginView() {
        // Each ensure method inflates its card once and caches the card and its child views; later
        // calls reuse them, so the setters always write to the views that get re-added.
        if(unloginView == null){
            unloginView = LayoutInflater.from(getContext()).inflate(R.layout.unlogin_layout, clRoot, false);
            topTipsLayout = (RelativeLayout) unloginView.findViewById(R.id.rl_top_tips);
            topTipsText = (TextView) unloginView.findViewById(R.id.tv_top_tips);
            topAdImage = (ImageView) unloginView.findViewById(R.id.ivTopAD);
            topArrowImage = (ImageView) unloginView.findViewById(R.id.iv_to_arrow);
        }
    }


    private void ensureBeyondRegionView() {
        if(beyondRegionView == null){
            beyondRegionView = LayoutInflater.from(getContext()).inflate(R.layout.beyond_region_layout, clRoot, false);
            beyondRegionLayout = (RelativeLayout) beyondRegionView.findViewById(R.id.rl_beyond_region);
        }
    }


    /**
     * Caches the site card and its marker, name, status, walk-time and directional-return views.
     */
    private void ensureSiteInfoView(){
        if(siteInfoView == null){
            siteInfoView = LayoutInflater.from(getContext()).inflate(R.layout.map_site_info, clRoot, false);
            siteMarkerImage = (ImageView) siteInfoView.findViewById(R.id.iv_p);
            siteNumText = (TextView) siteInfoView.findViewById(R.id.site_num);
            siteNameText = (TextView) siteInfoView.findViewById(R.id.site_name);
            siteWalkTimeText = (TextView) siteInfoView.findViewById(R.id.tvSiteWlakTimeAndDistance);
            directionalReturnTipsText = (TextView) siteInfoView.findViewById(R.id.tvDirectionalReturnTips);
        }

    }
    /**
     * Caches the device card and its walk, ride-distance, layout and code views.
     */
    private void ensureDeviceInfoView()
    {
        if(deviceInfoView == null){
            deviceInfoView = LayoutInflater.from(getContext()).inflate(R.layout.map_device_info, clRoot, false);
            walkDistanceAndTimeText = (TextView) deviceInfoView.findViewById(R.id.tvWalkDistanceAndTime);
            rideDistanceText = (TextView) deviceInfoView.findViewById(R.id.tvEstimateRideKm);
            deviceInfoLayout = (RelativeLayout) deviceInfoView.findViewById(R.id.rl_device_info);
            deviceCodeText = (TextView) deviceInfoView.findViewById(R.id.device_code);
        }
    }
    private void ensureRentingInfoView(){
        if(rentingInfoView == null){
            rentingInfoView = LayoutInflater.from(getContext()).inflate(R.layout.map_renting_info, clRoot, false);
            rentStateText = (TextView) rentingInfoView.findViewById(R.id.tv_rent_state);
        }
    }

    private void initInfoViews(){
        ensureSiteInfoView();
        ensureDeviceInfoView();
    }
    /**
     * Flips the card around the X axis from -180 to 0 degrees over 400ms with deceleration,
     * waiting for the view's height first so the rotation is laid out correctly.
     */
    private void animateFlip(View target) {
        ViewAnimator.animate(target).waitForHeight()
                .rotationX(-180f, 0f)
                .duration(400)
                .interpolator(new DecelerateInterpolator())
                .start();
    }
    /**
     * The stored preference hides both the select panel and the search bar. Otherwise the panel is
     * shown and the search bar follows searchSiteHidden.
     */
    private void updateSelectFunctionVisibility() {
        if (AccountUtils.isSelectFunctionHidden()) {
            flSelectFunction.setVisibility(View.GONE);
            llSearchSite.setVisibility(View.GONE);
        } else {
            flSelectFunction.setVisibility(View.VISIBLE);
            if (searchSiteHidden) {
                llSearchSite.setVisibility(View.GONE);
            } else {
                llSearchSite.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * The presenter is started only on the first show, after initView has wired the map and the
     * views.
     */
    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        presenter.start();
    }
    //-------------------------------------ui处理相关 end-------------------------------------
}
