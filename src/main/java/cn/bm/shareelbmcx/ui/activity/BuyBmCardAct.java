/*
 * Card purchase screen for one campaign. The campaign id arrives as the "data" extra, and the
 * presenter loads the cards and an order number. The user picks a card and pays by Alipay or
 * WeChat. The view callbacks keep the state that buying needs: showBalance stores the order
 * number, and showTravelCards refills the shared card list. showProgress(true) is where that order
 * is queried after payment.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.BmCardBean;
import cn.bm.shareelbmcx.ui.adapter.CardAdapter;
import unnamed.PayPresenter2;
import unnamed.WalletContract;

/**
 * 活动购卡: 列出活动的出行卡, 选一张用支付宝或微信购买
 */
public class BuyBmCardAct extends BaseAct<WalletContract.WalletPresenter> implements WalletContract.WalletView {

    private CardAdapter cardAdapter;
    /**
     * The adapter gets this same list instance, so it is cleared and refilled in place, never
     * replaced.
     */
    private List<BmCardBean.TravelCard> cards = new ArrayList<>();
    /** 活动编号 */
    private String activityId = "";
    /** 本次购卡的订单号 */
    private String orderNo = "";

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_buy_bm_card);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_buy_card);
        findViewById(R.id.back).setOnClickListener(v -> finishAct());
        RecyclerView cardList = (RecyclerView) findViewById(R.id.card_list);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardAdapter = new CardAdapter(this, cards);
        cardList.setAdapter(cardAdapter);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getIntent().getSerializableExtra("data") != null) {
            // Any Serializable extra becomes the id through toString(); without the extra, the id
            // stays empty.
            activityId = getIntent().getSerializableExtra("data").toString();
        }
        presenter = new PayPresenter2(this, this);
        presenter.loadBalance(activityId);
    }

    @Override
    protected void initListener(@Nullable Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Each pay button accepts one tap per 500 ms, so a quick double tap starts one payment
        // request.
        RxView.clicks(findViewById(R.id.pay_alipay)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> buy("ALIPAY"));
        RxView.clicks(findViewById(R.id.pay_wechat)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> buy("WECHAT"));
    }

    private void buy(String gateWay) {
        // Nothing is sent until a card is selected; a null or empty id only shows a hint.
        String cardId = cardAdapter.getSelectedId();
        if (TextUtils.isEmpty(cardId)) {
            showMsg(getResourceString(R.string.toast_choose_card));
            return;
        }
        // The gateway is the literal "ALIPAY" or "WECHAT" from the tapped button, and the last
        // argument is passed empty.
        presenter.rechargeCard(cardId, activityId, gateWay, "");
    }

    @Override
    public void showBalance(String orderNo) {
        // This value is kept as the order number that showProgress later queries.
        this.orderNo = orderNo;
    }

    @Override
    public void showTravelCards(List<BmCardBean.TravelCard> results, String imageUrl) {
        cards.clear();
        // A null result just leaves the list empty.
        if (results != null) {
            cards.addAll(results);
        }
        cardAdapter.setCards(cards);
    }

    /**
     * 支付完成后查询订单
     */
    @Override
    public void showProgress(boolean show) {
        if (show) {
            // show == false does nothing. Before showBalance has run, the query uses the empty
            // order number.
            presenter.queryOrder(orderNo);
        }
    }
}
