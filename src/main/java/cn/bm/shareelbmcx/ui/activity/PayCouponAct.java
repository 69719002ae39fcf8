/*
 * Shows the coupons passed as JSON in the intent's "data" extra in a one-column list and lets the
 * user confirm a choice. initData parses the JSON into a MyCouponBean, builds a CouponAdapter2
 * over its result and wires the confirm button. On confirm it posts a CouponSelectEvent carrying
 * the adapter's selected id on the default EventBus and then calls finishAct. The views are filled
 * by ButterKnife.bind in onCreate.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.MyCouponBean;
import cn.bm.shareelbmcx.ui.adapter.CouponAdapter2;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import unnamed.CouponSelectEvent;

public class PayCouponAct extends BaseAct {

    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.coupon_list)
    RecyclerView couponList;

    @Bind(R.id.payconfirm)
    TextView payconfirm;

    private CouponAdapter2 couponAdapter = null;

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(16);
        }

        // throttleFirst keeps the first back tap and drops any others within 500 ms, so taps at 0
        // and 300 ms call finishAct once; bindToLifecycle ends the subscription with the activity.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> finishAct());

        title.setText(R.string.title_my_coupon);

    }


    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_paycoupon);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        initLayoutManager();

        final String result = getIntent().getStringExtra("data");

        MyCouponBean list = new Gson().fromJson(result, MyCouponBean.class);
        // The null check creates and attaches the adapter only once per activity instance, even if
        // initData runs again.
        if (couponAdapter == null) {
            couponAdapter = new CouponAdapter2(this, R.layout.item_paycoupon, list.getResult());
            couponList.setAdapter(couponAdapter);
        }
        RxView.clicks(payconfirm).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            if (couponAdapter != null) {
                // No event is posted when nothing is selected, but finishAct still runs in either
                // case.
                if (couponAdapter.getSelectedCouponId() != null) {
                    String id = couponAdapter.getSelectedCouponId();
                    EventBus.getDefault().post(new CouponSelectEvent(true, id));
                }
                finishAct();
            }
        });
    }

    void initLayoutManager() {
        // A staggered grid with a span count of 1 lays items out as a single vertical column; the
        // setOrientation call repeats the orientation already given to the constructor.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        couponList.setLayoutManager(layoutManager);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
