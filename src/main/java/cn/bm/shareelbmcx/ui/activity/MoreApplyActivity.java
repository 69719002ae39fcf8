/*
 * Screen where a user applies for a special identity: they pick a city from a popup list, choose
 * one of six identity categories in a three-column grid, and add front and back identity-card
 * photos through the image picker. Picked photos are shown at once and encoded on a background
 * thread into frontImagePath and backImagePath. The submit handler checks these, along with city
 * and identity, before handing everything to the presenter. The presenter feeds the city list back
 * through showCities.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.AuthenticateResultBean;
import cn.bm.shareelbmcx.bean.CityBean;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;
import cn.bm.shareelbmcx.imagepick.ui.ImageGridActivity;
import cn.bm.shareelbmcx.imagepick.util.GlideImageLoader;
import cn.bm.shareelbmcx.imagepick.view.CropImageView;
import cn.bm.shareelbmcx.ui.adapter.CityAdapter;
import cn.bm.shareelbmcx.ui.adapter.IdentityAdapter;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.AuthPresenter;
import unnamed.AuthenticateContract;
import unnamed.GuideImageLoader;
import unnamed.ImagePicker;

/**
 * 更多申请页面
 */

public class MoreApplyActivity extends BaseAct<AuthenticateContract.AuthenticatePresenter> implements AuthenticateContract.AuthenticateView, IdentityAdapter.OnCheckChangeListener {

    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_submit)
    TextView tv_submit;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.img_font)
    ImageView img_font;
    @Bind(R.id.img_back)
    ImageView img_back;
    @Bind(R.id.recycleview_identity)
    RecyclerView recycleview_identity;
    @Bind(R.id.ll_choose_city)
    LinearLayout ll_choose_city;
    @Bind(R.id.rl_window)
    RelativeLayout rl_window;
    /**
     * Found inside the popup's own layout, not bound from the activity layout.
     */
    ListView cityListView;

    private PopupWindow cityPopupWindow;

    private ImagePicker imagePickerConfig;

    private IdentityAdapter identityAdapter;
    /**
     * Each row is a map with a "text" label and a "choose" flag stored as the string "true" or
     * "false"; at most one row holds "true" at any time.
     */
    private List<Map<String, String>> identityItems = new ArrayList<>();

    private CityAdapter cityAdapter;
    /**
     * Kept as the same list instance the CityAdapter was built with, so showCities edits it in
     * place rather than replacing it.
     */
    private List<CityBean.Result> cityList = new ArrayList<>();

    /**
     * Set together with selectedCityName from the tapped popup row; submit checks only the name,
     * so the id stays 0 until a city is picked.
     */
    private int selectedCityId;
    private String selectedCityName;
    //身份证正面图片处理结果
    String frontImagePath;
    //身份证背面图片处理结果
    String backImagePath;

    /**
     * The default matches row 0, the only row created with "choose" set to "true"; onCheckChanged
     * rewrites it to the code for the tapped label.
     */
    String identityType = "TEACHER";//身份类型

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_more_apply);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = new AuthPresenter(this);

        // ImagePicker is a shared instance, so these settings last only until another screen such
        // as MyApplyAct reconfigures it. Here it picks one image, offers the camera, crops with a
        // 400 by 400 rectangle and outputs 1000 by 1000.
        imagePickerConfig = ImagePicker.getInstance();
        imagePickerConfig.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePickerConfig.setMultiMode(false);
        imagePickerConfig.setShowCamera(true);
        imagePickerConfig.setCrop(true);
        imagePickerConfig.setStyle(CropImageView.Style.RECTANGLE);   //裁剪框的形状
        imagePickerConfig.setFocusWidth(400);
        imagePickerConfig.setFocusHeight(400);
        imagePickerConfig.setOutputWidth(1000);
        imagePickerConfig.setOutputHeight(1000);

        // Must run after presenter is assigned above, because it ends by calling
        // presenter.checkAuth().
        loadIdentityItems();

        initCityPopup();
    }


    /**
     * 初始化选择城市的弹窗
     */
    public void initCityPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.popup_city_list, null);
        // Full width and content height; the final true makes the window focusable so it receives
        // touches while shown.
        cityPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        cityPopupWindow.setFocusable(true);
        cityPopupWindow.setTouchable(true);
        cityPopupWindow.setOutsideTouchable(true);
        cityListView = (ListView) popupView.findViewById(R.id.lv_city);
        cityAdapter = new CityAdapter(this, cityList);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityBean.Result city = (CityBean.Result) cityAdapter.getItem(position);
                // Stores the tapped city both in the label and in the fields the submit handler
                // reads, then closes the popup.
                tv_city.setText(city.cityName);
                selectedCityId = city.id;
                selectedCityName = city.cityName;
                if (cityPopupWindow.isShowing())
                    cityPopupWindow.dismiss();
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new AuthPresenter(this);
        title.setText("更多申请");
        // throttleFirst passes the first tap and drops further taps for 500 ms, and
        // bindToLifecycle ends the subscription with the activity lifecycle; every button here
        // uses the same pattern.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(v -> finishAct());

        //点击弹出城市选择框
        RxView.clicks(ll_choose_city).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(v -> cityPopupWindow.showAtLocation(rl_window, Gravity.BOTTOM, 0, 0));

        //上传正面照
        RxView.clicks(img_font).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(v -> {
            // Request code 100 marks the front photo and 101 the back photo; onActivityResult uses
            // it to decide which image view and which field receive the result.
            Intent intent = new Intent(MoreApplyActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, 100);
        });

        //上传背面照
        RxView.clicks(img_back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(v -> {
            Intent intent1 = new Intent(MoreApplyActivity.this, ImageGridActivity.class);
            startActivityForResult(intent1, 101);
        });

        //点击提交申请
        RxView.clicks(tv_submit).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(v -> {
            // Checks run in the order city, identity, photos, so only the first missing item is
            // reported. Each photo is encoded on a background thread, so its path stays empty
            // until that thread finishes, and submitting before then shows the photo prompt.
            if (TextUtils.isEmpty(selectedCityName)) {
                showMsg("请选择城市");
            } else if (TextUtils.isEmpty(identityType)) {
                showMsg("请选择身份");
            } else if (TextUtils.isEmpty(backImagePath) || TextUtils.isEmpty(frontImagePath)) {
                showMsg("请上传身份证正反面");
            } else {
                presenter.submitAuth(identityType, selectedCityId, selectedCityName, frontImagePath, backImagePath);
            }
        });
        // Three columns for the six identity rows gives two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recycleview_identity.setLayoutManager(layoutManager);
        identityAdapter = new IdentityAdapter(this, identityItems);
        // Tapping a row calls back into onCheckChanged, which updates identityItems and
        // identityType.
        identityAdapter.setOnCheckChangeListener(this);
        recycleview_identity.setAdapter(identityAdapter);
    }


    /**
     * 加载身份列表
     */
    public void loadIdentityItems() {
        // Builds six rows in a fixed order; only row 0 starts selected, matching the TEACHER
        // default of identityType.
        for (int i = 0; i < 6; i++) {
            Map<String, String> map = new HashMap<>();
            switch (i) {
                case 0:
                    map.put("text", "教师职工");
                    map.put("choose", "true");
                    break;
                case 1:
                    map.put("text", "军人");
                    map.put("choose", "false");
                    break;
                case 2:
                    map.put("text", "公务员");
                    map.put("choose", "false");
                    break;
                case 3:
                    map.put("text", "公司职员");
                    map.put("choose", "false");
                    break;
                case 4:
                    map.put("text", "残障人士");
                    map.put("choose", "false");
                    break;
                case 5:
                    map.put("text", "其他类型");
                    map.put("choose", "false");
                    break;
            }
            identityItems.add(map);
        }
        // identityAdapter is created in initViews, and this call needs it to exist already.
        identityAdapter.notifyDataSetChanged();

        presenter.checkAuth();
    }

    @Override
    public void showCities(List<CityBean.Result> cities) {
        // A null or empty list leaves the current cities untouched.
        if (cities != null && cities.size() > 0) {
            if (cityList != null)
                cityList.clear();
            cityList.addAll(cities);
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAuthResult(AuthenticateResultBean.Result result) {

    }

    @Override
    public void onCheckChanged(String text, boolean isChecked, int position) {
        // Tapping the already selected row only rewrites "true", so the current choice cannot be
        // cleared by tapping it again.
        String check = identityItems.get(position).get("choose");
        if ("true".equals(check)) {
            identityItems.get(position).put("choose", String.valueOf(true));
            identityAdapter.notifyDataSetChanged();
        } else {
            // Any other row becomes the single selection: it takes isChecked and every other row
            // is set to false. For example, tapping 军人 at position 1 with isChecked true leaves
            // only row 1 true and sets identityType to SOLDIER.
            for (int i = 0; i < identityItems.size(); i++) {
                Map<String, String> map = identityItems.get(i);
                if (i == position) {
                    map.put("choose", String.valueOf(isChecked));
                } else {
                    map.put("choose", String.valueOf(false));
                }
            }
            identityAdapter.notifyDataSetChanged();

            // The label is mapped to a type code whatever isChecked is; a label outside these six
            // leaves identityType unchanged.
            switch (text) {
                case "教师职工":
                    identityType = "TEACHER";
                    break;
                case "军人":
                    identityType = "SOLDIER";
                    break;
                case "公务员":
                    identityType = "CIVIL_SERVANT";
                    break;
                case "公司职员":
                    identityType = "GROUP";
                    break;
                case "残障人士":
                    identityType = "DISABLED";
                    break;
                case "其他类型":
                    identityType = "OTHER";
                    break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1004 is handled; any other result, such as a cancelled picker, leaves
        // both photos as they were.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                // Multi mode is off, so only the first returned item is used.
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                // The picked photo is shown right away, before its encoded form is ready.
                ImagePicker.getInstance().getImageLoader().displayImage(MoreApplyActivity.this, items.get(0).path, img_font, 0, 0);

                // Encoding runs off the main thread and writes frontImagePath when it finishes;
                // the submit handler reads that field later.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        frontImagePath = GuideImageLoader.encodeImage(items.get(0).path);
                    }
                }).start();

            } else if (data != null && requestCode == 101) {
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                ImagePicker.getInstance().getImageLoader().displayImage(MoreApplyActivity.this, items.get(0).path, img_back, 0, 0);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        backImagePath = GuideImageLoader.encodeImage(items.get(0).path);
                    }
                }).start();

            } else {
                // Reached with code 1004 when data is null or the request code is neither 100 nor
                // 101.
                showMsg(getResourceString(R.string.toast_no_data));
            }
        }
    }
}
