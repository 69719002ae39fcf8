/*
 * Shows a map for a searched site or address passed as the "data" extra and lets the user start an
 * unlock from it. initData starts the map, builds two info cards, then creates a SiteMapPresenter
 * with the map and the chosen item. The View methods below let the presenter fill a card, swap it
 * into the top area and set the apply button's visibility. The cards exist before the presenter is
 * made, since those methods write into their text views. The MapView's create, resume, pause, save
 * and destroy calls follow the activity's own lifecycle.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.NearSiteBean;
import cn.bm.shareelbmcx.bean.PoiOrSiteBean;
import cn.bm.shareelbmcx.contract.presenter.SiteMapPresenter;

import com.amap.api.maps.MapView;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.Nullable;
import unnamed.SearchSiteMapContract;

public class SearchSiteMapActivity extends BaseAct<SearchSiteMapContract.Presenter> implements SearchSiteMapContract.View {
    @BindView(R.id.back)
    FrameLayout back;
    private View addressInfoView;
    private TextView addressNameTv;
    private TextView addressSiteNumberTv;
    private TextView addressTv;
    private TextView applyTv;
    @BindView(R.id.rent_car)
    LinearLayout rent_car;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.root)
    ConstraintLayout root;
    private View siteInfoView;
    private PoiOrSiteBean siteBean;
    private TextView siteNameTv;
    private TextView siteNumberTv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top_content)
    FrameLayout topContent;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_search_site_map);
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        this.siteBean = (PoiOrSiteBean) getIntent().getSerializableExtra("data");
        // The MapView gets onCreate with the saved bundle before getMap is read for the presenter.
        this.mapView.onCreate(bundle);
        initSiteInfoView();
        initAddressInfoView();
        // throttleFirst passes one tap and drops others within 500 ms, so a double tap sends one
        // unlock; bindToLifecycle ends the subscription with the activity.
        RxView.clicks(this.rent_car).throttleFirst(500L, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe(obj -> onUnlockClicked(obj));
        // Created only after both cards are inflated, so their text views exist when it calls
        // back.
        this.presenter = new SiteMapPresenter(this, this, this.mapView.getMap());
        ((SearchSiteMapContract.Presenter) this.presenter).init(this.siteBean);
    }

    @Override
    protected void initListener(@Nullable Bundle bundle) {
        this.title.setText("搜索站点");
        RxView.clicks(this.back).throttleFirst(500L, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe(obj -> onBackClicked(obj));
    }

    private void initSiteInfoView() {
        if (this.siteInfoView == null) {
            // Inflated with root for its layout params but not attached; showSiteInfo adds it
            // later. The null check makes repeat calls reuse the same card.
            this.siteInfoView = LayoutInflater.from(this).inflate(R.layout.search_map_site_info, this.root, false);
            this.siteNumberTv = (TextView) this.siteInfoView.findViewById(R.id.site_num);
            this.siteNameTv = (TextView) this.siteInfoView.findViewById(R.id.site_name);
            this.siteAddressTv = (TextView) this.siteInfoView.findViewById(R.id.tv_site_address);
        }
    }

    /**
     * Declared here, but set alongside the other site-card views in initSiteInfoView.
     */
    private TextView siteAddressTv;

    private void initAddressInfoView() {
        if (this.addressInfoView == null) {
            this.addressInfoView = LayoutInflater.from(this).inflate(R.layout.search_address_info_layout, this.root, false);
            this.addressNameTv = (TextView) this.addressInfoView.findViewById(R.id.tvAddressName);
            this.addressTv = (TextView) this.addressInfoView.findViewById(R.id.tvAddress);
            this.addressSiteNumberTv = (TextView) this.addressInfoView.findViewById(R.id.tvSiteNumber);
            this.applyTv = (TextView) this.addressInfoView.findViewById(R.id.tvApply);
            // Apply opens ApplySiteAct with the same siteBean that came in the intent.
            this.applyTv.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    startAct(ApplySiteAct.class, SearchSiteMapActivity.this.siteBean);
                }
            });
        }
    }

    private void onUnlockClicked(Object obj) throws Exception {
        Analytics.onEvent(this, "SchSite_unlock");
        presenter.unlock();
    }

    private void onBackClicked(Object obj) throws Exception {
        finishAct();
    }

    @Override // unnamed.SearchSiteMapContract.View
    public void setApplyVisibility(int visibility) {
        // The null check covers calls made before the address card is built.
        TextView textView = this.applyTv;
        if (textView != null) {
            textView.setVisibility(visibility);
        }
    }

    @Override // unnamed.SearchSiteMapContract.View
    public void setSiteInfo(NearSiteBean.Result result) {
        if (result != null) {
            // Unlike the address setters, these views are not null-checked, and
            // extendInfoOfSingleSite must be non-null when result is.
            this.siteNameTv.setText(result.siteName);
            this.siteAddressTv.setText(result.extendInfoOfSingleSite.address);
            this.siteNumberTv.setText(result.extendInfoOfSingleSite.deviceSum);
        }
    }

    @Override // unnamed.SearchSiteMapContract.View
    public void setSiteNumber(CharSequence charSequence) {
        TextView textView = this.addressSiteNumberTv;
        if (textView != null) {
            textView.setText(charSequence);
        }
    }

    @Override // unnamed.SearchSiteMapContract.View
    public void showSiteInfo() {
        // Only one card shows at a time, so the area is emptied before the new card is added and
        // flipped in.
        if (this.topContent != null) {
            this.topContent.removeAllViews();
            this.topContent.addView(this.siteInfoView);
            animateFlipIn(this.siteInfoView);
        }
    }

    @Override // unnamed.SearchSiteMapContract.View
    public void clearTopContent() {
        FrameLayout frameLayout = this.topContent;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
    }

    @Override // unnamed.SearchSiteMapContract.View
    public void setAddressInfo(PoiOrSiteBean poiOrSiteBean) {
        if (poiOrSiteBean != null) {
            this.addressNameTv.setText(poiOrSiteBean.getSiteName());
            this.addressTv.setText(poiOrSiteBean.getAddress());
        }
    }

    @Override // unnamed.SearchSiteMapContract.View
    public void showAddressInfo() {
        // This path has no null check on topContent, unlike showSiteInfo.
        this.topContent.removeAllViews();
        this.topContent.addView(this.addressInfoView);
        animateFlipIn(this.addressInfoView);
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy, and the presenter afterwards.
        this.mapView.onDestroy();
        super.onDestroy();
        if (this.presenter != null) {
            ((SearchSiteMapContract.Presenter) this.presenter).destroy();
        }
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.mapView.onSaveInstanceState(bundle);
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        this.mapView.onPause();
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onResume() {
        super.onResume();
        this.mapView.onResume();
    }

    private void animateFlipIn(View view) {
        // Waits until the view has a height, then flips it about the X axis from -180 to 0 degrees
        // over 400 ms, slowing toward the end.
        ViewAnimator.animate(view).waitForHeight().rotationX(-180.0f, 0.0f).duration(400L).interpolator(new DecelerateInterpolator()).start();
    }
}
