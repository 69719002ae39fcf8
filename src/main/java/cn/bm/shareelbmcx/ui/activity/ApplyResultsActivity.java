/*
 * Shows the outcome of an application: it reads an AuthenticateResultBean.Result from the
 * launching intent and fills a city line, a discount line and a list of billing-rule strings.
 * initLayout sets the content view, initViews wires the title and two click streams, and initData
 * attaches the adapter to the shared coupons list before showLocationAndCoupon appends to that
 * list and notifies the adapter.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.AuthenticateResultBean;
import cn.bm.shareelbmcx.ui.adapter.AdapterResultSuccess;

import com.jakewharton.rxbinding.view.RxView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import unnamed.SpanUtils;

public class ApplyResultsActivity extends BaseAct {

    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_location_city)
    TextView tv_location_city;
    @Bind(R.id.tv_location_coupon)
    TextView tv_location_coupon;
    @Bind(R.id.recycleview_coupon)
    RecyclerView recycleview_coupon;
    @Bind(R.id.bt_recharge)
    Button bt_recharge;


    AdapterResultSuccess adapter;

    AuthenticateResultBean.Result result;
    /**
     * Backing list handed to the adapter; entries are added here, so the adapter must be notified
     * after each change.
     */
    List<String> coupons = new ArrayList<>();

    String defaultBillingRules = "0.5:5;1.0:30;3:40";

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_apply_results);
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initViews() {
        super.initViews();

        title.setText("申请结果");
        // throttleFirst lets only the first tap in each 500 ms window through, and bindToLifecycle
        // ties the subscription to this activity's lifecycle.
        Observable<Void> back_obs = RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle());
        back_obs.subscribe(aVoid -> finishAct());
        Observable<Void> bt_recharge_obs = RxView.clicks(bt_recharge).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle());
        // Opens the payment screen and closes this one, so back from payment does not return here.
        bt_recharge_obs.subscribe(aVoid -> { startAct(PayAct.class, null);finishAct();});
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // May be null if the extra is absent; showLocationAndCoupon then leaves all views empty.
        result = (AuthenticateResultBean.Result)getIntent().getSerializableExtra("data");

        LinearLayoutManager manager = new LinearLayoutManager(ApplyResultsActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview_coupon.setLayoutManager(manager);
        // The adapter must exist before showLocationAndCoupon runs, since that method calls
        // notifyDataSetChanged on it.
        adapter = new AdapterResultSuccess(this, coupons);
        recycleview_coupon.setAdapter(adapter);

        showLocationAndCoupon();
    }

    public void showLocationAndCoupon(){
        if (result != null){
            // Passes the full sentence plus the fixed characters, as separate strings, to
            // SpanUtils along with two style resources.
            SpannableStringBuilder cityBuilder = SpanUtils.createSpan(ApplyResultsActivity.this,R.style.text_style7, R.style.text_style8,
                    "你在" + result.cityName + "的",
                    "你","在","的");
            tv_location_city.setText(cityBuilder);


            String couponNum = "";
            // Turns a fraction into a tenths figure: 0.85 gives "8.5", and 0.9 gives "9" after
            // stripTrailingZeros and then "9.0", whose zero fractional part is dropped back to
            // "9".
            if (result.discount * 100.0 > 1.0){
                couponNum += BigDecimal.valueOf(result.discount).multiply(BigDecimal.TEN).stripTrailingZeros().toPlainString();
                if (couponNum.indexOf(".") < 0) couponNum += ".0";
                Log.i("dms", "coupon=" + couponNum);
                Log.i("dms", "index=" + couponNum.indexOf("."));
                int index = couponNum.indexOf(".");
                Log.i("dms", "coupon[0]=" + couponNum.substring(0, index));
                Log.i("dms", "coupon[1]=" + couponNum.substring(index + 1, couponNum.length()));
                String coupon11 = couponNum.substring(0, index);
                String coupon2 = couponNum.substring(index + 1, couponNum.length());
                
                // The digits after the point are parsed as an int; any positive value keeps the
                // decimal form.
                if (Integer.valueOf(coupon2) > 0){
                    Log.i("dms", "couponNum=" + couponNum);
                }else if (Integer.valueOf(coupon2) == 0){
                    couponNum = coupon11;
                    Log.i("dms", "couponNum=" + couponNum);
                }else {
                    couponNum = "";
                }
            }else if (result.discount * 100.0 == 0.0){
                couponNum += (int) (result.discount * 10.0);
            }else {
                couponNum += result.discount * 10.0;
            }

            SpannableStringBuilder couponBuilder = SpanUtils.createSpan(ApplyResultsActivity.this,R.style.text_style7, R.style.text_style8,
                    "收费标准享受" + couponNum + "折优惠",
                    "收","费","标","准","享","受","折","优","惠");

            tv_location_coupon.setText(couponBuilder);

            if (!TextUtils.isEmpty(result.billingRules)){
                // Rules are ';'-separated strings such as "0.5:5;1.0:30"; each segment becomes one
                // list row as written, without further parsing.
                String[] billingRules = result.billingRules.split(";");
                if (billingRules.length > 0){
                    for (int i = 0; i < billingRules.length; i++) {
                        coupons.add(billingRules[i]);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
