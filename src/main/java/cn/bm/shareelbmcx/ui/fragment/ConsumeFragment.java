/*
 * Shows a pull-to-refresh, pageable list of billing records, with a footer saying only the last
 * three months are shown. Refresh and load-more both request a page of type "BILLING" from the
 * presenter, and results arrive at showAccounts. The refreshing flag, set just before each
 * request, decides whether a result replaces the list or is appended to it. The records list is
 * shared with the adapter and changed in place.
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
import cn.bm.shareelbmcx.ui.adapter.MineAccountAdapter;
import cn.bm.shareelbmcx.ui.widget.ProgressView;
import cn.bm.shareelbmcx.ui.widget.VRLoserRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.AccountContract;
import unnamed.LoadMoreListener;
import unnamed.RechargeContract;
import unnamed.ToastUtil;

public class ConsumeFragment extends BaseFragment implements RechargeContract.View, SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {

    @BindView(R.id.empty_view)
    ImageView emptyView;

    private TextView tipView;

    private List<MineAccountBean.Result> records;
    private MineAccountAdapter adapter;

    /**
     * This is the number of the last requested page. A refresh resets it to 1, and each load-more
     * increments it before the request, so the first load-more asks for page 2.
     */
    private int page = 1;
    private SwitchType switchType = SwitchType.PURCHASE;

    private AccountContract.AccountPresenterContract presenter;

    /**
     * This is true when the next result answers a refresh and false when it answers a load-more.
     * It starts true, so the first result replaces the list.
     */
    private boolean refreshing = true;

    @BindView(R.id.recyclerView)
    VRLoserRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter must exist before initViews registers the listeners that call it.
        presenter = new RechargePresenter(this);
        this.initViews();
    }

    private void initViews() {
        Analytics.onEvent(getContext(),"Qb_alist_out");
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        records = new ArrayList<>();
        adapter = new MineAccountAdapter(records, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.tv_color, R.color.tv_color, R.color.tv_color);
        ProgressView progressView = new ProgressView(getActivity());
        progressView.setIndicatorId(14);
        progressView.setIndicatorColor( Color.parseColor("#40a901" ));
        recyclerView.setFootLoadingView(progressView);
        // tipView is kept as a field so showAccounts can switch its text to the no-records
        // message.
        tipView = new TextView(getActivity());
        tipView.setText("仅显示最近3个月交易记录");
        recyclerView.setFootEndView(tipView);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLoadMoreListener(this);
    }

    /**
     * Stops both the pull-down spinner and the footer loading state. The null checks cover calls
     * that arrive while the bound views are absent.
     */
    @Override public void hideLoading() {
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        if (recyclerView != null) {
            recyclerView.loadMoreComplete();
        }
    }
    /**
     * The spinner is turned on by hand here, since onRefresh is called directly rather than by a
     * swipe.
     */
    @Override public void startRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        this.onRefresh();
    }

    @Override public void showAccounts(List<MineAccountBean.Result> msg) {
        switchType = SwitchType.PURCHASE;
        // A refresh replaces the list. For example, 7 results disable further loading, keep the
        // three-month tip and end the footer. 0 results switch the tip to the no-records text
        // instead, and 10 or more leave loading enabled.
        if (refreshing) {
            // fewer than a full page (10) means there is nothing more to load
            if(msg.size() < 10){
                recyclerView.setCanloadMore(false);
                if(msg.size() == 0){
                        tipView.setText("近3个月无记录");
                }else{
                    tipView.setText("仅显示最近3个月交易记录");
                }
                recyclerView.loadMoreEnd();
            }else{
                recyclerView.setCanloadMore(true);
            }
            records.clear();
            records.addAll(msg);
            adapter.updateData(records, switchType);
        }
        else{
            // A load-more result is appended. Only an empty page ends paging, so a short non-empty
            // page still allows another request.
            if (msg.size() > 0) {
                records.addAll(msg);
                adapter.updateData(records, switchType);
                recyclerView.loadMoreComplete();
            } else {
                tipView.setText("仅显示最近3个月交易记录");
                recyclerView.loadMoreEnd();
            }
        }
    }

    @Override public void onLoadMore() {
        // The flag is cleared before the request so that the reply is appended rather than
        // replacing the list.
        refreshing = false;
        presenter.getAccountList(++page,"BILLING");
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_riding_card;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.start2();
    }

    @Override
    public void onRefresh() {
        this.refreshing = true;
        page = 1;
        presenter.getAccountList(1,"BILLING");
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(msg);
    }
}
