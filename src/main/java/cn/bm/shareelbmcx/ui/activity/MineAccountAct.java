/*
 * Shows the user's account balance and a paged list of either recharge or purchase records,
 * switched by two tabs with an animated red underline. initData creates the presenter, prepares
 * the list and asks for the balance and page 1 of recharges. The presenter answers through
 * showMyAccount, showMineAccounts or appendMineAccounts, or through showMsg. page, isRefresh,
 * currentType and canLoad are shared between the click, refresh and load-more handlers and those
 * callbacks: each handler sets them before calling selectTab for recharges or switchTab for
 * purchases, and the callback reads isRefresh to decide whether to replace or extend the rows,
 * then re-enables canLoad. A successful PaymentResultEvent reloads both the balance and the
 * current tab.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.MineAccountBean;
import cn.bm.shareelbmcx.bean.MyAccountBean;
import cn.bm.shareelbmcx.ui.adapter.MineAccountAdapter;
import cn.bm.shareelbmcx.ui.widget.Callback;
import cn.bm.shareelbmcx.ui.widget.ProgressView;
import cn.bm.shareelbmcx.ui.widget.VRLoserRecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountContract;
import unnamed.AccountPresenter2;
import unnamed.CommonUtils;
import unnamed.DensityUtil;
import unnamed.PaymentResultEvent;

public class MineAccountAct extends BaseAct<AccountContract.AccountPresenter> implements AccountContract.AccountView {

    @Bind(R.id.amount)
    TextView amount;                        //余额数目
    @Bind(R.id.billing_rules)
    TextView rules;                        //计费规则

    @Bind(R.id.iv_red_line)
    ImageView redLine;                    //红线

    @Bind(R.id.right_tv)
    TextView right_tv;                      //计费规则
    @Bind(R.id.fl_echarge_record)
    FrameLayout echargeRecord;            //充值记录
    @Bind(R.id.fl_purchase_history)
    FrameLayout history;                    //消费记录
    @Bind(R.id.title)
    TextView title;                         //标题
    @Bind(R.id.back)
    FrameLayout back;                       //返回按钮
    @Bind(R.id.recycleview)
    VRLoserRecyclerView recyclerView;       //账户记录列表
    @Bind(R.id.swiperefresh)
    SwipeRefreshLayout refreshLayout;       //刷新控制器
    @Bind(R.id.tv_recharge)
    TextView recharge;                     //充值记录
    @Bind(R.id.tv_purchase)
    TextView purchase;                     //消费记录
    @Bind(R.id.recharge)
    Button btnRecharge;

    private MineAccountAdapter adapter;
    /**
     * Page number sent to the presenter; every tab switch, pull-to-refresh and payment reload sets
     * it back to 1, and load-more increments it.
     */
    private int page = 1;
    /**
     * Extra horizontal shift in pixels added to every underline position; it stays 0 except on SDK
     * 19 and below, where initIndicator sets it to 3dp.
     */
    private int indicatorOffset = 0;
    private SwitchType currentType = SwitchType.RECHARGE;
    private boolean isRefresh = true;       //当前加载是否为刷新（而非加载更多）
    /**
     * Cleared when a request starts and set again in showMineAccounts, appendMineAccounts and
     * showMsg; only the tab click handlers check it, so a tab cannot be switched while a page is
     * loading.
     */
    private boolean canLoad = true;         //是否允许进行加载操作
    /**
     * Shared with the adapter through updateData; created in resetList and afterwards only cleared
     * or appended to, never reassigned.
     */
    private List<MineAccountBean.Result> results;

    public enum SwitchType {
        RECHARGE, PURCHASE
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_mine_account);
    }

    @Override
    protected void initData(@Nullable Bundle paramBundle) {
        super.initData(paramBundle);
        presenter = new AccountPresenter2(this);
        // Delayed by 500 ms so the tab labels have time to be laid out and recharge.getLeft()
        // gives a real position for the underline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initIndicator();
            }
        }, 500);
        initViews2();
        // Creates results if needed and empties the adapter before the first request fills it.
        resetList(SwitchType.RECHARGE);
        presenter.refreshAccount();
        //默认访问充值数据
        presenter.selectTab(page);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        title.setText(getResources().getString(R.string.title_my_account));  //设置标题
        //点击返回
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> finishAct());
        //充值记录
        RxView.clicks(echargeRecord).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            // Ignores taps on the tab already shown and taps while a request is still in flight.
            if (!echargeRecord.isSelected() && canLoad) {
                if (MyApp.analyticsEnabled) {
                    MobclickAgent.onEvent(this, "Recharge_record");
                }
                canLoad = false;
                echargeRecord.setSelected(true);
                history.setSelected(false);
                recharge.setTextColor(getResources().getColor(R.color.color_text_FF6000));
                purchase.setTextColor(getResources().getColor(R.color.color_text_666666));
                // Slides the underline from the purchase position back under the recharge label,
                // and fillAfter keeps it there after the 300 ms run; with recharge left 40,
                // recharge right 200, purchase left 40 and offset 0 it moves from x 280 to x 40.
                TranslateAnimation rightAnimation = new TranslateAnimation(purchase.getLeft() + recharge.getRight() + indicatorOffset + recharge.getLeft(), recharge.getLeft() + indicatorOffset, 0, 0);
                rightAnimation.setFillAfter(true);
                rightAnimation.setDuration(300);
                redLine.startAnimation(rightAnimation);
                currentType = SwitchType.RECHARGE;
                // Marks the next callback as a refresh so the new tab's first page replaces the
                // old tab's rows instead of being appended to them.
                recyclerView.refreshComplete();
                isRefresh = true;
                page = 1;
                presenter.selectTab(page);
            }
        });
        //消费记录
        RxView.clicks(history).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            if (!history.isSelected() && canLoad) {
                if (MyApp.analyticsEnabled) {
                    MobclickAgent.onEvent(this, "Records_of_consumption");
                }
                canLoad = false;
                echargeRecord.setSelected(false);
                history.setSelected(true);
                purchase.setTextColor(getResources().getColor(R.color.color_text_FF6000));
                recharge.setTextColor(getResources().getColor(R.color.color_text_666666));
                // Mirror of the recharge animation: with the same numbers the underline moves from
                // x 40 to x 280.
                TranslateAnimation leftAnimation = new TranslateAnimation(recharge.getLeft() + indicatorOffset, purchase.getLeft() + indicatorOffset + recharge.getRight() + recharge.getLeft(), 0, 0);
                leftAnimation.setFillAfter(true);
                leftAnimation.setDuration(300);
                redLine.startAnimation(leftAnimation);
                currentType = SwitchType.PURCHASE;
                recyclerView.refreshComplete();
                isRefresh = true;
                page = 1;
                // Purchase records are requested through switchTab and recharge records through
                // selectTab; the refresh, load-more and payment handlers follow the same mapping
                // via currentType.
                presenter.switchTab(page);
            }
        });

        //充值
        RxView.clicks(btnRecharge).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            if (MyApp.analyticsEnabled) {
                MobclickAgent.onEvent(this, "Go_recharge");
            }
            // Opens the payment screen; a successful PaymentResultEvent received later by onPay
            // reloads the balance and the list.
            startAct(PayAct.class, null);
        });
        //计费规则
        RxView.clicks(right_tv).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            if (MyApp.analyticsEnabled) {
                MobclickAgent.onEvent(this, "Charging_rule1");
            }
            Intent intent = new Intent(MineAccountAct.this, BridgeWebAct.class);
            intent.putExtra("data", "baimi");
            intent.putExtra("url", "billingRules");
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initIndicator() {
        // SDK 19 and below get a 3dp offset added to every underline position.
        if (Build.VERSION.SDK_INT <= 19) {
            indicatorOffset = DensityUtil.dpToPx(this, 3.0F);
        }
        // Moves the underline from x 0 to under the recharge label, the tab shown by default.
        TranslateAnimation rightAnimation = new TranslateAnimation(0, recharge.getLeft() + indicatorOffset, 0, 0);
        rightAnimation.setFillAfter(true);
        rightAnimation.setDuration(300);
        redLine.startAnimation(rightAnimation);
    }

    private void initViews2() {
        //计费规则
        right_tv.setText("计费规则");
        right_tv.setTextColor(getResourceColor(R.color.color_text_FF6000));
        //设置充值记录为选中状态
        echargeRecord.setSelected(true);
        //RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created here and is refreshed through updateData, together with
        // currentType, whenever results changes.
        adapter = new MineAccountAdapter(results, this);
        recyclerView.setAdapter(adapter);
        //刷新相关的设置
        refreshLayout.setEnabled(true);
        refreshLayout.setColorSchemeResources(R.color.tv_color, R.color.tv_color, R.color.tv_color);
        ProgressView progressView = new ProgressView(this);
        progressView.setIndicatorId(14);
        progressView.setIndicatorColor(Color.parseColor("#40a901"));
        recyclerView.setFootLoadingView(progressView);
        TextView endView = new TextView(this);
        endView.setText("没有更多了");
        recyclerView.setFootEndView(endView);
        // Pull-to-refresh reloads page 1 of whichever tab is current; unlike the tab clicks it
        // does not check canLoad first.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                canLoad = false;
                page = 1;
                isRefresh = true;
                recyclerView.refreshComplete();
                if (currentType == SwitchType.RECHARGE) {
                    presenter.selectTab(page);
                } else {
                    presenter.switchTab(page);
                }
            }
        });
        //加载更多监听器
        recyclerView.setLoadMoreListener(new Callback() {
            @Override
            public void invoke() {
                canLoad = false;
                isRefresh = false;
                page++;
                if (currentType == SwitchType.RECHARGE) {
                    presenter.selectTab(page);
                } else {
                    presenter.switchTab(page);
                }
            }
        });
    }

    @Override
    public void showMineAccounts(List<MineAccountBean.Result> list) {
        // A refresh replaces results, and fewer than 10 items is taken as the last page, so
        // load-more is turned off and the end footer shown. For example, 7 rows on page 1 disable
        // loading; exactly 10 keep it on, and an empty next page then ends it through loadMoreEnd.
        if (isRefresh) {
            if (list.size() < 10) {
                recyclerView.setCanloadMore(false);
                recyclerView.loadMoreEnd();
            } else {
                recyclerView.setCanloadMore(true);
            }
            results.clear();
            results.addAll(list);
            adapter.updateData(results, currentType);
            refreshLayout.setRefreshing(false);
        } else {
            // For load-more, an empty page ends paging; otherwise the rows are appended and the
            // footer is reset for the next load.
            if (list.size() > 0) {
                results.addAll(list);
                adapter.updateData(results, currentType);
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.loadMoreEnd();
            }
        }
        // Reopens tab switching whether or not any rows came back.
        canLoad = true;
    }

    @Override
    public void appendMineAccounts(List<MineAccountBean.Result> list) {
        // Same handling as showMineAccounts: isRefresh picks replace or append, and the 10-item
        // threshold decides whether more pages are offered.
        if (isRefresh) {
            if (list.size() < 10) {
                recyclerView.setCanloadMore(false);
                recyclerView.loadMoreEnd();
            } else {
                recyclerView.setCanloadMore(true);
            }
            results.clear();
            results.addAll(list);
            adapter.updateData(results, currentType);
            refreshLayout.setRefreshing(false);
        } else {
            if (list.size() > 0) {
                results.addAll(list);
                adapter.updateData(results, currentType);
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.loadMoreEnd();
            }
        }
        canLoad = true;
    }

    private void resetList(SwitchType type) {
        if (results == null) {
            results = new ArrayList<>();
        }
        results.clear();
        adapter.updateData(results, type);
        // Returns to the top so the emptied list does not keep the old scroll position.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void showMyAccount(MyAccountBean.Result result) {
        // Keeps the previous text when the result or its total is missing; otherwise shows the
        // total followed by 元, so a total of 12.5 becomes 12.5元.
        if (result != null && result.totalAmount != null) {
            String money = result.totalAmount + "元";
            amount.setText(money);
        }
    }

    /**
     * Delivered on the main thread, which the view and list updates require; only successful
     * payments reload the balance and page 1 of the current tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(PaymentResultEvent event) throws InterruptedException {
        if (event.isSuccess()) {
            recyclerView.refreshComplete();
            isRefresh = true;
            page = 1;
            presenter.refreshAccount();
            if (currentType == SwitchType.RECHARGE) {
                presenter.selectTab(page);
            } else {
                presenter.switchTab(page);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, the EventBus registration from initData is removed so onPay is
        // not called on a destroyed activity.
        super.onDestroy();
        //注销事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showMsg(String msg) {
        // Re-enables canLoad so a request that ends in a message instead of data does not leave
        // the tabs locked.
        super.showMsg(msg);
        canLoad = true;
    }
}
