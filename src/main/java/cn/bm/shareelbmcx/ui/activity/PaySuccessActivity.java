/*
 * Shows the amount just paid, either for a member card or for an account recharge, taken from the
 * launching intent. A tap on the right title-bar button closes the screen.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.PaySuccess;
import cn.bm.shareelbmcx.bean.BalanceRechargeBean;
import cn.bm.shareelbmcx.bean.DepositCardBean;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import unnamed.CommonUtils;

/**
 * 支付成功: 会员卡购买或账户充值
 */
public class PaySuccessActivity extends BaseAct {

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ((TextView) findViewById(R.id.tvTitle)).setText("支付成功");
        Object info = getIntent().getSerializableExtra("info");
        String amount = "";
        // A member card payment needs both the MEMBER marker under "data" and a card under "info",
        // and its amount is in cents (1990 shows as 19.9). Other recharge details show their
        // amount string as sent; with neither, only "¥" shows.
        if (PaySuccess.MEMBER == getIntent().getSerializableExtra("data") && info instanceof DepositCardBean.Result) {
            amount = CommonUtils.formatCents(((DepositCardBean.Result) info).amount);
        } else if (info instanceof BalanceRechargeBean.details) {
            amount = ((BalanceRechargeBean.details) info).rechargeAmount;
        }
        ((TextView) findViewById(R.id.tvMoney)).setText("¥" + amount);
        // throttleFirst lets the first tap through and drops the others for 500 ms; the lifecycle
        // binding ends the subscription at DESTROY.
        RxView.clicks(findViewById(R.id.tvRight))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> finishAct());
    }
}
