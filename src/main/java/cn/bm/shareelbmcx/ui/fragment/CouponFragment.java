/*
 * Shows the coupon list in a pull-to-refresh recycler view and hands advertisement texts to the
 * list adapter. A request turns on the refresh spinner and asks the presenter for advertisements.
 * When they arrive, the text entries go to the adapter and a coupon load follows, whose result
 * refills the coupons list the adapter was built with. A pull-to-refresh gesture skips the
 * advertisement step and reloads only coupons, and showEmptyState turns the spinner off.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.CouponBean;
import cn.bm.shareelbmcx.ui.adapter.CouponAdapter;
import cn.bm.shareelbmcx.ui.widget.Callback;
import cn.bm.shareelbmcx.ui.widget.ProgressView;
import cn.bm.shareelbmcx.ui.widget.VRLoserRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdvertisementPresenter;
import unnamed.CouponContract;
import unnamed.ToastUtil;

/**
 * 优惠券
 */
public class CouponFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CouponContract.CouponView {

    @Bind(R.id.recycleview)
    VRLoserRecyclerView recyclerView;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    ImageView emptyView;
    private CouponAdapter couponAdapter;
    private List<CouponBean.Result> coupons;
    private CouponContract.CouponPresenter presenter;
    List<AdvertisementBean.Material> materials = new ArrayList<>();
    private List<String> adTexts = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // requestCoupons and onRefresh call the presenter without a null check, so neither may run
        // before initView has created it.
        presenter = new AdvertisementPresenter(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // showCoupon clears and refills this same list instance rather than replacing it, then
        // notifies the adapter that was built with it.
        coupons = new ArrayList<>();
        couponAdapter = new CouponAdapter(getActivity(), coupons);
        recyclerView.setAdapter(couponAdapter);
        recyclerView.setCanloadMore(false);
        swipeRefreshLayout.setColorSchemeResources(R.color.tv_color, R.color.tv_color, R.color.tv_color);
        ProgressView loadingView = new ProgressView(getActivity());
        loadingView.setIndicatorId(14);
        loadingView.setIndicatorColor(Color.parseColor("#40a901"));
        recyclerView.setFootLoadingView(loadingView);
        TextView loadEndView = new TextView(getActivity());
        loadEndView.setText("没有更多了");
        recyclerView.setFootEndView(loadEndView);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Load-more is switched off above, and this listener fetches nothing; it only ends the
        // footer loading state after 1.5 seconds.
        recyclerView.setLoadMoreListener(new Callback() {
            @Override
            public void invoke() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.loadMoreComplete();
                    }
                }, 1500L);
            }
        });
    }

    @Override
    public void requestCoupons() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
        presenter.loadAdvertisements("25");
    }

    @Override
    public void showCoupon(CouponBean data) {
        if (null != data) {
            // The empty image shows only for a non-null, empty result. A null result hides it and
            // still leaves the list cleared.
            if ((null != data.getResult()) && (0 == data.getResult().size()))
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.GONE);
            coupons.clear();
            if (null != data.getResult())
                coupons.addAll(data.getResult());
            couponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyState() {
        // Called possibly after the view is gone or while idle, so both the null and refreshing
        // checks are needed before stopping the spinner.
        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showAdvertisements(boolean isSuccess, List<AdvertisementBean.Material> materials) {
        // Cleared first so repeated loads don't pile up texts. Null and non-TEXT entries are
        // skipped, e.g. [TEXT "a", IMAGE, null, TEXT "b"] gives ["a", "b"].
        adTexts.clear();
        if (materials != null && materials.size() > 0) {
            for (AdvertisementBean.Material material : materials) {
                if (material != null) {
                    if ("TEXT".equals(material.type)) {
                        adTexts.add(material.content);
                    }
                }
            }
        }
        couponAdapter.setAdvertisements(adTexts);
        // The coupon load follows whether or not isSuccess is true, so an advertisement failure
        // still refreshes coupons.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads coupons only; the adapter keeps the advertisement texts from the
        // last showAdvertisements call.
        presenter.loadCoupons();
    }
}
