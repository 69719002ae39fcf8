/*
 * Entry screen for redeeming a coupon or binding a gift card. The int extra "data" picks which
 * icon and texts are shown, and a tap on the exchange button asks for camera permission before
 * opening QRCodeAct with the same type. The activity registers on the default EventBus in initData
 * and unregisters in onDestroy. While it is registered, an ExchangeEvent posted elsewhere, such as
 * by the coupon branch of ExchangeResultActivity's complete button, closes it on the main thread.
 * Taps on the back and exchange views go through RxView with a 500 ms throttleFirst and are bound
 * to the lifecycle.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bm.shareelbmcx.R;

import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountUtils;
import unnamed.Consumer;
import unnamed.ExchangeEvent;
import unnamed.NonNull2;

/**
 * 优惠券和礼品卡兑换入口页
 */
public class ExchangeCardActivity extends BaseAct {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    FrameLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ivExchangeIcon)
    ImageView ivExchangeIcon;
    @BindView(R.id.tvExchangeTips)
    TextView tvExchangeTips;
    @BindView(R.id.rlExchangeButton)
    RelativeLayout rlExchangeButton;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tvBind)
    TextView tvBind;

    /**
     * 兑换的类型：优惠券(1017)or礼品卡(1018)
     */
    private int exchangeType;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_exchange_card);
    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(16);
        }
        // throttleFirst keeps only the first click in each 500 ms window, so a double tap on back
        // finishes the screen only once.
        RxView.clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> onBackClick(o));
    }

    private void onBackClick(Object o) throws Exception {
        finishAct();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ExchangeResultActivity posts this event after a coupon exchange completes; running on MAIN
     * lets finishAct touch the UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchange(ExchangeEvent event) throws InterruptedException {
        finishAct();
    }

    @Override
    protected void initData(@NonNull2 Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This registration pairs with the unregister in onDestroy, so events stop reaching the
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        // A missing extra yields -1, which matches neither branch below. The screen then keeps the
        // layout's own icon and texts, while the button still opens the scanner with -1 as "data".
        exchangeType = getIntent().getIntExtra("data", -1);
        if (1017 == exchangeType) {
            ivExchangeIcon.setImageResource(R.mipmap.icon_exchange_coupon);
            title.setText("优惠券兑换");
            tvBind.setText("扫码兑换");
            tvExchangeTips.setText("刮开优惠券背面涂层\n扫描涂层下二维码");
            tvTips.setText("1、请注意优惠券兑换有效期，超过期限将不予兑换。\n2、仅限骑行费用抵扣，不可兑换现金。\n3、优惠券仅限兑换一次，不可重复使用。");
        } else if (1018 == exchangeType) {
            ivExchangeIcon.setImageResource(R.mipmap.icon_exchange_card);
            title.setText("绑定礼品卡");
            tvBind.setText("扫码绑定");
            tvExchangeTips.setText("刮开礼品卡背面涂层\n扫描涂层下二维码");
            tvTips.setText("1、请注意卡片绑定有效期，超过期限将不予绑定。\n2、礼品卡仅限拜米出行个人账户充值用，不可兑换现金。\n3、充值金额仅限租车消费，不可提现。\n4、每张礼品卡仅限绑定一次，不可重复使用。");
        }
        // Each throttled tap starts a new permission request, and the scanner opens only when the
        // grant result arrives.
        RxView.clicks(rlExchangeButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> requestCameraPermission(o));
    }

    /**
     * RxPermissions emits one Boolean for the single CAMERA permission. True opens QRCodeAct with
     * the stored latitude, longitude and exchangeType under "lat", "lng" and "data". False opens
     * this app's system details page, where the user can grant the permission by hand.
     */
    private void requestCameraPermission(Object o) throws Exception {
        //请求打开摄像头权限
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            //打开二维码扫描页
                            Intent intent = new Intent(ExchangeCardActivity.this, QRCodeAct.class);
                            intent.putExtra("lat", AccountUtils.getLatitude());
                            intent.putExtra("lng", AccountUtils.getLongitude());
                            intent.putExtra("data", exchangeType);
                            startActivity(intent);
                        } else {
                            //附加action 携带data为该应用程序的包名
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package",
                                    getPackageName(), null));
                            startActivity(intent);
                        }
                    }
                });

    }

}
