/*
 * Runs the screen for applying for a new site on a map. Each time the map camera settles, the
 * centre point is sent to the presenter together with the saved user position and is
 * reverse-geocoded through GeocodeSearch, which fills the address fields used later. The presenter
 * answers through showTopSiteList or hideRefreshing, which draw nearby site markers or clear them
 * and stop the loading animation. On submit with no nearby sites, setRefreshing(false) checks the
 * photos, location and address, uploads the images, and then showPhotoUrls sends the full
 * application. Photos are picked or previewed in other activities and merged back in
 * onActivityResult.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.TopSiteBean;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;
import cn.bm.shareelbmcx.imagepick.ui.ImageGridActivity;
import cn.bm.shareelbmcx.imagepick.ui.ImagePreviewDelActivity;
import cn.bm.shareelbmcx.imagepick.util.GlideImageLoader;
import cn.bm.shareelbmcx.imagepick.view.CropImageView;
import cn.bm.shareelbmcx.ui.adapter.ImagePickAdapter;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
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
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnimationHelper;
import unnamed.ImagePicker;
import unnamed.LocationEvent;
import unnamed.SharePrefs;
import unnamed.SiteApplyContract;
import unnamed.SitePresenter;

/**
 * Description：申请网点
 */

public class ApplySiteAct extends BaseAct<SiteApplyContract.SiteApplyPresenter> implements SiteApplyContract.SiteApplyView, ImagePickAdapter.OnImageClickListener, GeocodeSearch.OnGeocodeSearchListener {
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.site_num_tv)
    TextView tvSiteNum;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.prePhoto)
    RecyclerView prePhoto;
    @Bind(R.id.ll_apply_site)
    LinearLayout ll_apply_site;
    @Bind(R.id.iv_load)
    ImageView ivLoad;
    @Bind(R.id.btn_submit)
    Button btn_submit;

    @Bind(R.id.upload_photo_hint)
    TextView upload_photo_hint;

    /**
     * Created once in initMap from the MapView; the camera listener, the sticky event handler and
     * marker drawing all need it to be set first.
     */
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Null means no nearby sites are known; the submit button branches on this, and hideRefreshing
     * resets it to null.
     */
    private List<TopSiteBean.Result> siteList;
    /**
     * Markers drawn for siteList, index for index, so showApplySuccess can remove them later.
     */
    private ArrayList<Marker> siteMarkers;
    private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
    private LatLng siteLatLng = null;
    private MarkerOptions siteMarkerOptions = null;
    private CameraUpdate cameraUpdate;
    private GeocodeSearch geocodeSearch;
    private AnimationDrawable loadingAnimation;
    /**
     * The geocoding fields below are filled only by onRegeocodeSearched; an empty address or city
     * means no successful lookup yet, which blocks the address click and the submit checks.
     */
    String address = "";//具体地址
    String province = "";//省份
    String town = "";//大部分为空,偶见街道
    String city = "";//城市
    String cityCode = "";//城市代码
    String district = "";//区域
    String adCode = "";//区域编码
    String street = "";//街道
    /**
     * Set as soon as a lookup starts, before its result arrives, so it can point somewhere the
     * address fields do not yet describe.
     */
    LatLonPoint location;


    //征集图片
    public static final int REQUEST_PICK_IMAGES = 100;//选择图片
    public static final int REQUEST_PREVIEW_IMAGES = 101;//预览图片
    /**
     * Position value the adapter passes for the add tile, as opposed to the index of a real image.
     */
    public static final int ADD_ITEM_ACTION = -1;//点击添加按钮
    private static final int DEFAULT_FLAG = 1;

    /**
     * The picker limit is this minus the images already chosen, so with 1 chosen the picker allows
     * 2 more.
     */
    private int maxImageCount = 3;//选择图片上限
    private ImagePicker imagePicker;
    private ImagePickAdapter imageAdapter;
    private ArrayList<ImageItem> selectedImages;


    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_site_apply);
    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }

        title.setText(getString(R.string.title_apply_site));
        RxView.clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    finishAct();
                });

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter must exist before initMap installs the camera listener, because that
        // listener calls it.
        presenter = new SitePresenter(this, ApplySiteAct.this);
        // The MapView has to receive onCreate before initMap asks it for the map.
        mapView.onCreate(savedInstanceState);
        initMap();
        initImagePicker();
        initLoadingAnimation();
        MapsInitializer.loadWorldGridMap(true);
        //注册事件总线
        EventBus.getDefault().register(this);

        //将地图视角移至到定位点
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(SharePrefs.getLat()),
                Double.parseDouble(SharePrefs.getLng())), 17));
        // Left blank until showTopSiteList or hideRefreshing writes the site count or the no-site
        // text.
        tvSiteNum.setText("");//默认显示
        RxView.clicks(tv_address)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // Opens the search screen only after a lookup has filled both city and
                    // address, passing them as extras.
                    if (!"".equals(city) && !"".equals(address)) {
                        Intent intent = new Intent(ApplySiteAct.this, SearchSideAct.class);
                        intent.putExtra("ADD", address);
                        intent.putExtra("CITY", city);
                        intent.putExtra("date", 1015);
                        startActivity(intent);
                    }
                });
        RxView.clicks(btn_submit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // With nearby sites already loaded the list goes back to the presenter;
                    // otherwise the validation and upload path in setRefreshing(false) runs.
                    if (siteList != null) {
                        presenter.loadTopSites(siteList);
                    } else {
                        setRefreshing(false);
                    }
                });
    }

    /**
     * Sticky, so a LocationEvent posted before registration is still delivered when initData
     * registers; registration comes after initMap, so aMap is set when it runs.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onMoonStickyEvent(LocationEvent locationEvent) {//更新定位
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationEvent.getPoint().getLatitude(),
                locationEvent.getPoint().getLongitude()), 17));
    }

    /**
     * 初始化图片的一些东西
     */
    private void initImagePicker() {
        // Shared singleton, so these settings hold for every user of it; onItemClick changes the
        // select limit again before each pick.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);//多选
        imagePicker.setShowCamera(true);//显示相机
        imagePicker.setCrop(false);//裁剪
        imagePicker.setSaveRectangle(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪框的形状
        imagePicker.setOutputWidth(1000);//输出的宽度
        imagePicker.setOutputHeight(1000);//输出的高度

        selectedImages = new ArrayList<>();//图片集合
        // The adapter and this activity share the same selectedImages list; onActivityResult edits
        // it and passes it back with setItems.
        imageAdapter = new ImagePickAdapter(this, selectedImages, maxImageCount);//图片适配器
        imageAdapter.setListener(this);//设置点击监听事件
        prePhoto.setLayoutManager(new GridLayoutManager(this, 4));
        prePhoto.setHasFixedSize(true);
        prePhoto.setAdapter(imageAdapter);

    }

    /**
     * 初始化AMap对象并使用地理编码
     */
    private void initMap() {
        // The guard keeps the camera listener from being added twice if initMap runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setCameraListener();
        }
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//关闭缩放控件
        uiSettings.setCompassEnabled(false);//关闭指南针
        uiSettings.setMyLocationButtonEnabled(false);//隐藏回到我的位置
        uiSettings.setTiltGesturesEnabled(true);//显示或隐藏倾斜手势
        uiSettings.setIndoorSwitchEnabled(false);//关闭室内地图楼层切换控件
        uiSettings.setScrollGesturesEnabled(true);//滑动手势
        uiSettings.setZoomGesturesEnabled(true);//缩放手势
        uiSettings.setTiltGesturesEnabled(false);//关闭倾斜手势


        /*地理编码*/
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 监听amap地图滑动中的变化
     */
    private void setCameraListener() {
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {//拖动地图完成后的监听
                LatLng target = cameraPosition.target;
                // Coordinates are passed as strings by concatenation, so a latitude of 39.9
                // becomes "39.9".
                presenter.submitApply(SharePrefs.getLat(), SharePrefs.getLng(), target.latitude + "", target.longitude + "");
                LatLonPoint latLonPoint = new LatLonPoint(target.latitude, target.longitude);
                searchAddress(latLonPoint);
                ivLoad.setBackground(loadingAnimation);
                loadingAnimation.start();
            }

            @Override
            public void onCameraChange(CameraPosition position) {//拖动地图过程中的监听
            }
        });

    }

    @Override
    public void showTopSiteList(List<TopSiteBean.Result> siteBeanList, boolean isSubmit) {
        // Rebuilt on every call so that only the sites from this result get drawn.
        markerOptionsList.clear();
        siteList = siteBeanList;
        for (TopSiteBean.Result result : siteBeanList) {
            siteLatLng = new LatLng(Double.parseDouble(result.latitude), Double.parseDouble(result.longitude));
            siteMarkerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(siteLatLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(toBitmap(inflateView(R.layout.map_markersite))))
                    .period(10);
            markerOptionsList.add(siteMarkerOptions);
        }
        // Previously drawn markers are removed only when isSubmit is true; otherwise the new
        // markers are added alongside the old ones.
        if (isSubmit) {
            showApplySuccess();/*移除已绘制的点标识*/
        }
        siteMarkers = aMap.addMarkers(markerOptionsList, false);//绘制点标识
        // Pairs each marker with its site by index, relying on addMarkers returning markers in the
        // order of markerOptionsList, which follows siteBeanList.
        for (int i = 0; i < siteBeanList.size(); i++) {
            siteMarkers.get(i).setObject(siteBeanList.get(i));
        }
        // The "!#!" placeholder in the resource text is replaced by the count, so 5 sites put "5"
        // in its place.
        String siteNumText = getResourceString(R.string.read_near_site).replaceAll("!#!", siteBeanList.size() + "");
        tvSiteNum.setText(siteNumText);
        // The Handler is created on the main thread, so the delayed stop runs there; the icon is
        // reset to the second animation frame.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingAnimation.stop();
                ivLoad.setBackground(getResources().getDrawable(R.mipmap.icon_head_load2));
            }
        }, 800);//延迟停止加载动画

    }

    @Override
    public void showApplySuccess() {
        // Only the markers are removed from the map; the list keeps them, so a later call removes
        // the same markers again.
        if (siteMarkers != null) {
            for (Marker marker : siteMarkers) {
                marker.remove();
            }
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        /*显示对应的msg*/
        if (refreshing) {
            showMsg(getString(R.string.msg_applysite_hint1));
        } else {
            // Checks run in order (photos, then location, then address); the first one that fails
            // shows its message and stops, and only when all pass are the images uploaded.
            if (selectedImages.isEmpty()) {
                showMsg(getString(R.string.msg_applysite_hint2));
                return;
            }
            if (location == null) {
                showMsg(getString(R.string.msg_applysite_hint3));
                return;
            }
            if ("".equals(address)) {
                showMsg(getString(R.string.msg_applysite_hint4));
                return;
            }
            presenter.uploadImages(selectedImages);
        }
    }

    @Override
    public void showPhotoUrls(List<String> urlString, String photosUrl) {
        // Called after the upload with the joined photo URLs; longitude goes before latitude, and
        // each "" + prefix turns a null field into the text "null".
        presenter.submitFullApply("" + SharePrefs.getMobile(), "" + location.getLongitude() + "", "" + location.getLatitude() + "", "" + address, "", "", "" + photosUrl, "" + province, "" + town, "" + city, "" + cityCode, "" + district, "" + adCode);

    }

    @Override
    public void hideRefreshing() {
        // Clearing the list sends the next submit through the validation and upload path.
        siteList = null;
        tvSiteNum.setText(getResourceString(R.string.nearby_no_site));
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingAnimation.stop();
                ivLoad.setBackground(getResources().getDrawable(R.mipmap.icon_head_load2));
            }
        }, 800);//延迟停止加载动画

    }

    /**
     * view转bitmap
     */
    public static Bitmap toBitmap(View view) {
        // Measuring with UNSPECIFIED gives the view its natural size, which is then laid out at
        // the origin so the drawing cache has real dimensions.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();//看作一个图层
        return view.getDrawingCache();
    }

    public View inflateView(int layoutId) {
        // Inflating with a null parent means the layout's root layout parameters are not applied;
        // toBitmap measures the view itself.
        return getLayoutInflater().inflate(layoutId, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick result adds the new images to the current ones, while a preview result replaces
        // the whole list, because deletions may have been made there.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_PICK_IMAGES) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                selectedImages.addAll(images);
                imageAdapter.setItems(selectedImages);
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == REQUEST_PREVIEW_IMAGES) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                selectedImages.clear();
                selectedImages.addAll(images);
                imageAdapter.setItems(selectedImages);
            }
        }
        // Runs for every result, including unrelated or cancelled ones, so the hint always matches
        // the current list.
        if (selectedImages.isEmpty()) {
            upload_photo_hint.setVisibility(View.VISIBLE);
        } else {
            upload_photo_hint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case ADD_ITEM_ACTION:
                // Lets the picker add only up to the remaining room, for example 3 - 2 = 1.
                ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size());
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_PICK_IMAGES);
                break;
            default:
                Intent intent = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the full current list and the tapped index, and its result
                // replaces selectedImages.
                intent.putExtra("extra_image_items", (ArrayList<ImageItem>) imageAdapter.getItems());
                intent.putExtra("selected_image_position", position);
                startActivityForResult(intent, REQUEST_PREVIEW_IMAGES);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps sticky location events from reaching a map
        // that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only code 1000 with a non-null formatted address updates the fields; any other code is
        // shown to the user as the bare number.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {

                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                province = regeocodeAddress.getProvince();
                // town is always cleared here, and street is never assigned by this method.
                town = "";
                city = regeocodeAddress.getCity();
                cityCode = regeocodeAddress.getCityCode();
                district = regeocodeAddress.getDistrict();
                adCode = regeocodeAddress.getAdCode();

                address = result.getRegeocodeAddress().getFormatAddress();
                tv_address.setText(address);

            } else {
                showMsg(getString(R.string.msg_applysite_hint5));
            }
        } else {
            showMsg(rCode + "");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    /**
     * 响应逆地理编码
     */
    public void searchAddress(LatLonPoint latLonPoint) {
        // Recorded before the query is sent, so setRefreshing's location check passes even if the
        // lookup later fails.
        location = latLonPoint;
        // Searches within 200 metres of the point, in the map's own coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * 移动视图摄像机到指定位置
     */
    public void moveCamera(LatLng latLng, int zoom) {
        // Animates to the point over 800 ms with no completion callback.
        cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        AMap.CancelableCallback callback = null;
        aMap.animateCamera(cameraUpdate, 800, callback);
    }

    /**
     * 加载动画
     */
    private void initLoadingAnimation() {
        // Two-frame animation at 100 ms per frame; the camera listener starts it and the delayed
        // runnables stop it.
        loadingAnimation = AnimationHelper.createFrameAnimation(ApplySiteAct.this,
                new int[]{R.mipmap.icon_head_load1, R.mipmap.icon_head_load2},
                100, false);
    }
}
