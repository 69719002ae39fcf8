/*
 * Shows the signed-in user's gift cards in one list. initLayout sets the record-list layout, and
 * initViews relies on it to find the title, back button and RecyclerView, which it binds to the
 * shared cards list. initData requests the cards using the mobile number, session key and location
 * from SharePrefs. Each card in the reply becomes a three-column row, the adapter is told to
 * redraw, and the empty view shows only when no rows remain.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.annotation.Nullable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.InvitationRecordBean;
import cn.bm.shareelbmcx.bean.MyGiftCardBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;
import cn.bm.shareelbmcx.ui.adapter.InvitationRecordAdapter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import unnamed.ApiClient;
import unnamed.ApiService;
import unnamed.SharePrefs;

/**
 * 我的礼品卡: 面额、有效期与状态
 */
public class MyGiftCardsActivity extends BaseAct<Object> {

    /**
     * Handed to the adapter by reference, so onNext refills this same object instead of replacing
     * it; a new list would leave the adapter showing stale rows.
     */
    private final List<InvitationRecordBean> cards = new ArrayList<>();

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_record_list);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTitle)).setText("我的礼品卡");
        findViewById(R.id.back).setOnClickListener(v -> finishAct());
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new InvitationRecordAdapter(this, cards));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The request runs on the IO scheduler and results arrive on the main thread, so onNext
        // may touch views. The lifecycle transformer stops delivery once the activity's lifecycle
        // ends.
        ApiClient.getInstance().retrofit.create(ApiService.MemberApi.class)
                .giftCards(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MyGiftCardBean>bindToLifecycle())
                .subscribe(new BaseSubscribe<MyGiftCardBean>() {
                    @Override
                    public void onNext(MyGiftCardBean bean) {
                        // On a failed reply the server's message is shown and the list keeps
                        // whatever it held before.
                        if (!bean.isSuccess()) {
                            showMsg(bean.getErrorMsg());
                            return;
                        }
                        cards.clear();
                        for (MyGiftCardBean.Result card : bean.getResult()) {
                            // The amount is in hundredths, so 1250 becomes "12.50元". Status 0
                            // reads 可使用, and any other value reads 已过期.
                            cards.add(new InvitationRecordBean(String.format("%.2f元", card.amount / 100.0),
                                    "有效期至" + card.expireAt, card.status == 0 ? "可使用" : "已过期"));
                        }
                        ((RecyclerView) findViewById(R.id.recyclerView)).getAdapter().notifyDataSetChanged();
                        findViewById(R.id.tvEmpty).setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
