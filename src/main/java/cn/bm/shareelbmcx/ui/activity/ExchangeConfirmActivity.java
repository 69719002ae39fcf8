/*
 * Confirmation screen shown before a scanned gift card or coupon is exchanged. initData reads
 * three extras: the string cardType ("card" or "coupon"), the scanned "qrcode", and a serializable
 * ExchangeCardInfo under "data". It fills the labels from them and wires the exchange button. A
 * tap hands the QR content to an ExchangePresenter created in initData, which uses this activity
 * as its view, and onDestroy calls presenter.destroy.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.ExchangeCardBean;
import cn.bm.shareelbmcx.util.DateUtil;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import unnamed.ExchangeContract;
import unnamed.ExchangePresenter;
import unnamed.NonNull2;

/**
 * 礼品卡和优惠券兑换确认页
 *
 */
public class ExchangeConfirmActivity extends BaseAct<ExchangeContract.Presenter> implements ExchangeContract.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    FrameLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvMoneyTips)
    TextView tvMoneyTips;
    @BindView(R.id.tvCardEffective)
    TextView tvCardEffective;
    @BindView(R.id.tvCardNumber)
    TextView tvCardNumber;
    @BindView(R.id.tvCardTime)
    TextView tvCardTime;
    @BindView(R.id.tvExchange)
    TextView tvExchange;
    @BindView(R.id.tvYang)
    TextView tvYang;

    private ExchangeCardBean.ExchangeCardInfo cardInfo;
    /**
     * 卡片类型 (card:礼品卡，coupon:优惠券)
     */
    private String cardType;
    /**
     * 二维码内容
     */
    private String qrCode;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_exchange_confirm);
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
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    protected void initData(@NonNull2 Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter is created before the click subscription below, so it is non-null whenever
        // onConfirmClick runs.
        presenter = new ExchangePresenter(this, this);
        cardType = getIntent().getStringExtra("cardType");
        qrCode = getIntent().getStringExtra("qrcode");
        cardInfo = (ExchangeCardBean.ExchangeCardInfo) getIntent().getSerializableExtra("data");
        // The labels are filled before the click is wired. This private no-argument initData is
        // distinct from the overridden initData(Bundle) that calls it.
        initData();
        RxView.clicks(tvExchange)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> onConfirmClick(o));
    }

    /**
     * An empty or missing qrcode makes the tap do nothing, and so does any cardType other than
     * "card" or "coupon". The two types go to different presenter calls with the same QR content.
     */
    private void onConfirmClick(Object o) throws Exception {
        if (TextUtils.isEmpty(qrCode)) {
            return;
        }
        if ("card".equals(cardType)) {
            //兑换礼品卡
            presenter.exchangeCard(qrCode, true);
        } else if ("coupon".equals(cardType)) {
            //兑换优惠券
            presenter.exchangeCoupon(qrCode, true);
        }
    }

    private void initData() {
        if (!TextUtils.isEmpty(cardType)) {
            if ("card".equals(cardType)) {
                title.setText("礼品卡兑换");
                tvMoneyTips.setText("卡片金额");
                tvCardEffective.setText("卡片有效");
            } else if ("coupon".equals(cardType)) {
                title.setText("优惠券兑换");
                tvMoneyTips.setText("优惠券金额");
                tvCardEffective.setText("优惠券有效");
            }
        }
        // For a card, the amount is shown next to the tvYang label. For a coupon, tvYang is hidden
        // and the tips and amount become counts, replacing the label set above: quantity 2, amount
        // 5 and effectiveDay 30 give "2张5元券" and "有效期30天".
        if (cardInfo != null) {
            if ("card".equals(cardType)) {
                tvYang.setVisibility(View.VISIBLE);
                tvMoney.setText(cardInfo.amount);
            } else if ("coupon".equals(cardType)) {
                tvYang.setVisibility(View.GONE);
                tvMoneyTips.setText("有效期" + cardInfo.effectiveDay + "天");
                tvMoney.setText(cardInfo.quantity + "张" + cardInfo.amount + "元券");
            }
            tvCardNumber.setText("卡号：" + cardInfo.cardNo);
            // chargeAt is parsed with Long.parseLong before DateUtil formats it as yyyy-MM-dd, so
            // it must hold a numeric string. An empty value leaves tvCardTime as the layout
            // defines it.
            if (!TextUtils.isEmpty(cardInfo.chargeAt)) {
                tvCardTime.setText("兑换有效期至：" + DateUtil.formatTime("yyyy-MM-dd", Long.parseLong(cardInfo.chargeAt)));
            }
        }
    }
}
