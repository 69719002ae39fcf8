/*
 * Card bag screen that hosts one CouponFragment and starts its coupon request once the fragment's
 * view exists.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.fragment.CouponFragment;

/**
 * 卡包: 我的优惠券
 */
public class CardBagActivity extends BaseAct<Object> {

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_card_bag);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.menu_coupon);
        findViewById(R.id.back).setOnClickListener(v -> finishAct());
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 优惠券页面的视图建好后开始加载
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                ((CouponFragment) f).requestCoupons();
            }
        }, false);
        // On recreation the manager restores the existing fragment, so a new one is added only on
        // first creation; this avoids two stacked copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.card_bag_content, new CouponFragment()).commit();
        }
    }
}
