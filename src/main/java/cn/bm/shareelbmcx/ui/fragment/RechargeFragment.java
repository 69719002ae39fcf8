/*
 * Shows a paged list of account records fetched by a presenter, with pull-to-refresh and
 * scroll-to-load-more. initData creates the presenter and wires up the list. onRefresh,
 * startRefresh or a RechargeFragmentEvent ask for page 1, onLoadMore asks for the next page, and
 * the presenter answers through showAccounts and hideLoading. The refreshing flag, set by
 * whichever request ran last, tells showAccounts whether to replace or append the rows.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.activity.MineAccountAct.SwitchType;
import cn.bm.shareelbmcx.bean.MineAccountBean;
import cn.bm.shareelbmcx.contract.presenter.RechargePresenter;
import cn.bm.shareelbmcx.event.RechargeFragmentEvent;
import cn.bm.shareelbmcx.ui.adapter.MineAccountAdapter;
import cn.bm.shareelbmcx.ui.widget.ProgressView;
import cn.bm.shareelbmcx.ui.widget.VRLoserRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AccountContract;
import unnamed.Analytics;
import unnamed.LoadMoreListener;
import unnamed.NonNull2;
import unnamed.RechargeContract;
import unnamed.ToastUtil;

public class RechargeFragment extends BaseFragment implements RechargeContract.View, SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {

    @BindView(R.id.recyclerView)
    VRLoserRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_view)
    ImageView emptyView;

    private AccountContract.AccountPresenterContract presenter;
    private MineAccountAdapter adapter;
    /**
     * The adapter gets this list in initView, and showAccounts clears and refills this same
     * instance rather than replacing it.
     */
    private List<MineAccountBean.Result> accounts;
    private TextView footEndText;

    private int pageIndex = 1;//第几页
    private SwitchType switchType = SwitchType.RECHARGE;//标记、展示充值记录类型
    private boolean refreshing = true;//是否是刷新

    private void initView() {
        Analytics.onEvent(getContext(), "Qb_alist_in");
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        accounts = new ArrayList<>();
        adapter = new MineAccountAdapter(accounts, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.tv_color, R.color.tv_color, R.color.tv_color);
        ProgressView progressView = new ProgressView(getActivity());
        progressView.setIndicatorId(14);
        progressView.setIndicatorColor(Color.parseColor("#40a901"));
        recyclerView.setFootLoadingView(progressView);
        // Footer shown when loading ends; showAccounts changes its text so that having no records
        // reads differently from reaching the end of the records.
        footEndText = new TextView(getActivity());
        footEndText.setText("仅显示最近3个月交易记录");
        recyclerView.setFootEndView(footEndText);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLoadMoreListener(this);
    }

    @Override
    public void onLoadMore() {
        // Marks the next response as an append and moves the page on before asking for it; after
        // page 1, the first scroll to the end asks for page 2.
        refreshing = false;
        pageIndex++;
        //请求加载更多
        presenter.getAccountList(pageIndex, "INCOME");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_riding_card;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new RechargePresenter(this);
        initView();
    }

    @Override
    public void showAccounts(List<MineAccountBean.Result> data) {
        switchType = SwitchType.RECHARGE;
        if (refreshing) {
            // A first page shorter than 10 rows is taken as the whole list. With 7 rows, load-more
            // is switched off and the footer shows the three-month note; with 0 rows it shows the
            // no-records text instead. With 10 or more rows, load-more stays on.
            if (data.size() < 10) {
                recyclerView.setCanloadMore(false);
                if (data.size() == 0) {
                    footEndText.setText("近3个月无记录"); //没有任何记录
                } else {
                    footEndText.setText("仅显示最近3个月交易记录");
                }
                recyclerView.loadMoreEnd();
            } else {
                recyclerView.setCanloadMore(true);
            }
            // A refresh replaces the whole list; without the clear, page 1 would be added after
            // the old rows.
            accounts.clear();
            accounts.addAll(data);
            adapter.updateData(accounts, switchType);
        } else {
            // An empty later page ends loading and leaves the rows as they are; a page with rows
            // is added after the ones already shown.
            if (data.size() > 0) {
                accounts.addAll(data);
                adapter.updateData(accounts, switchType);
                recyclerView.loadMoreComplete();
            } else {
                //没有更多记录
                footEndText.setText("仅显示最近3个月交易记录");
                recyclerView.loadMoreEnd();
            }
        }

    }

    @Override
    public void hideLoading() {
        // The null checks let this run even when the bound views are not set; it stops both the
        // refresh spinner and the footer's loading state.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void startRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        // Shows the spinner directly, because setRefreshing does not call the refresh listener,
        // and then starts the same page-1 request.
        onRefresh();
    }

    @Override
    public void onCreate(@NonNull2 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        presenter.start2();
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // Resets paging so that a later load-more carries on from page 2.
        pageIndex = 1;
        presenter.getAccountList(1, "INCOME");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFragment(RechargeFragmentEvent rechargeFragmentEvent) throws InterruptedException {
        onRefresh();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(msg);
    }
}
