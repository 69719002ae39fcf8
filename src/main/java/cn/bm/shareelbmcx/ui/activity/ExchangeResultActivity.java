/*
 * Result screen after a gift card or coupon exchange. initData reads the extras "result"
 * ("success" or "fail"), "cardType" ("card" or "coupon"), "errCode" and a serializable
 * ExchangeCardInfo under "data", then shows either the success block or the fail block. The
 * complete button posts an event by card type before closing: a PayStateEvent(true) for cards and
 * an ExchangeEvent for coupons. The ExchangeEvent closes ExchangeCardActivity if it is still
 * registered. tvButton and the back view only close this screen and post nothing.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.ExchangeCardBean;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import unnamed.ExchangeEvent;
import unnamed.NonNull2;
import unnamed.PayStateEvent;

/**
 * 礼品卡和优惠券兑换结果页
 *
 */
public class ExchangeResultActivity extends BaseAct {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    FrameLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvComplete)
    TextView tvComplete;
    @BindView(R.id.tvYang)
    TextView tvYang;
    @BindView(R.id.llExchangeSuccess)
    LinearLayout llExchangeSuccess;
    @BindView(R.id.tvSuccess)
    TextView tvSuccess;
    @BindView(R.id.ivFailIcon)
    ImageView ivFailIcon;
    @BindView(R.id.tvButton)
    TextView tvButton;
    @BindView(R.id.llExchangeFail)
    LinearLayout llExchangeFail;
    @BindView(R.id.ivFailReason)
    TextView ivFailReason;
    @BindView(R.id.tvMoneyTips)
    TextView tvMoneyTips;
    @BindView(R.id.tvCouponTips)
    TextView tvCouponTips;

    private ExchangeCardBean.ExchangeCardInfo cardInfo;
    /**
     * 卡片兑换结果 success：成功，fail：失败
     */
    private String result;
    /**
     * 卡片类型 (card:礼品卡，coupon:优惠券)
     */
    private String cardType;
    /**
     * Error code for a failed exchange; initData maps only four values to an icon and a reason.
     */
    private String errCode;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_exchange_result);
    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(16);
        }
        RxView.clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> onBackClick(o));
    }

    private void onBackClick(Object o) throws Exception {
        finishAct();
    }

    @Override
    protected void initData(@NonNull2 Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        result = getIntent().getStringExtra("result");
        cardType = getIntent().getStringExtra("cardType");
        errCode = getIntent().getStringExtra("errCode");
        cardInfo = (ExchangeCardBean.ExchangeCardInfo) getIntent().getSerializableExtra("data");
        initData();
        RxView.clicks(tvComplete)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> onCompleteClick(o));
        // Unlike tvComplete, tvButton posts no event, so a screen waiting for ExchangeEvent or
        // PayStateEvent stays open.
        RxView.clicks(tvButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> onButtonClick(o));

    }

    private void onButtonClick(Object o) throws Exception {
        finishAct();
    }

    /**
     * Any other cardType posts nothing but still finishes the screen.
     */
    private void onCompleteClick(Object o) throws Exception {
        if ("card".equals(cardType)) {
            EventBus.getDefault().post(new PayStateEvent(true));
        } else if ("coupon".equals(cardType)) {

            EventBus.getDefault().post(new ExchangeEvent());
        }
        finishAct();
    }

    private void initData() {
        // Any result other than "success" or "fail", including a missing extra, leaves both blocks
        // at their layout visibility.
        if ("success".equals(result)) {
            llExchangeSuccess.setVisibility(View.VISIBLE);
            llExchangeFail.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(cardType)) {
                if ("card".equals(cardType)) {
                    tvYang.setVisibility(View.VISIBLE);
                    tvMoney.setVisibility(View.VISIBLE);
                    title.setText("礼品卡兑换");
                    tvMoneyTips.setText("充值金额");
                    // tvCouponTips is made INVISIBLE rather than GONE in both branches, so it
                    // keeps its space in the layout.
                    tvCouponTips.setVisibility(View.INVISIBLE);
                } else if ("coupon".equals(cardType)) {
                    // For coupons the amount views are hidden, so the amount set from cardInfo
                    // below is stored but not seen.
                    tvYang.setVisibility(View.GONE);
                    tvMoney.setVisibility(View.GONE);
                    title.setText("优惠券兑换");
                    tvMoneyTips.setText("优惠券金额");
                    tvCouponTips.setVisibility(View.INVISIBLE);
                }
            }

            // For a coupon, the tips line is rewritten here with the validity from cardInfo:
            // effectiveDay 7 gives two lines ending "有效期7天". A card keeps "充值金额".
            if (cardInfo != null) {
                tvMoney.setText(cardInfo.amount);
                if ("coupon".equals(cardType)) {
                    tvMoneyTips.setText("骑行结束时将直接抵扣相应金额\n有效期" + cardInfo.effectiveDay + "天");
                }
            }
        } else if ("fail".equals(result)) {
            llExchangeSuccess.setVisibility(View.GONE);
            llExchangeFail.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(cardType)) {
                if ("card".equals(cardType)) {
                    title.setText("礼品卡兑换");
                } else if ("coupon".equals(cardType)) {
                    title.setText("优惠券兑换");
                }
            }
            // The card and voucher codes share the same two icons, one for used and one for
            // expired, but differ in wording. An unlisted or null errCode keeps the layout's
            // default icon and reason text.
            if ("RECHARGE_CARD_IS_USED".equals(errCode)) {
                ivFailIcon.setImageResource(R.mipmap.icon_used_card);
                ivFailReason.setText("该卡片已被使用");
            } else if ("RECHARGE_CARD_EXPIRED".equals(errCode)) {
                ivFailIcon.setImageResource(R.mipmap.icon_time_out_card);
                ivFailReason.setText("该卡片已过期");
            } else if ("RECHARGE_VOUCHER_CARD_IS_USED".equals(errCode)) {
                ivFailReason.setText("该兑换券已被使用");
                ivFailIcon.setImageResource(R.mipmap.icon_used_card);
            } else if ("RECHARGE_VOUCHER_CARD_EXPIRED".equals(errCode)) {
                ivFailIcon.setImageResource(R.mipmap.icon_time_out_card);
                ivFailReason.setText("该兑换券已过期");
            }
        }
    }
}
