/*
 * Shows the user's trips in a paged list with pull-to-refresh and load-more, plus a charge-rules
 * dialog. initData creates the presenter, sets up the list, requests page "1" and refreshes; the
 * presenter then reports back through bindAdapter, finishRefresh, showEmpty, showProgress and
 * showRule. pageNo is shared by the load-more listener and finishRefresh. oneHourMoney and
 * moreMoney start empty and are filled by showRule, and the rules dialog opens only when both are
 * non-empty. The activity joins ActivityStack in initData and leaves it in onDestroy.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.ChargeRuleNewBean;
import cn.bm.shareelbmcx.ui.adapter.MyTripAdapter;
import cn.bm.shareelbmcx.ui.widget.Callback;
import cn.bm.shareelbmcx.ui.widget.ProgressView;
import cn.bm.shareelbmcx.ui.widget.TravelRuleDialog;
import cn.bm.shareelbmcx.ui.widget.VRLoserRecyclerView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityStack;
import unnamed.ChargeRuleContract;
import unnamed.CommonUtils;
import unnamed.MyTripPresenter;

public class MyTripAct extends BaseAct<ChargeRuleContract.Presenter>
        implements ChargeRuleContract.View2 {

    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.recycleview)
    VRLoserRecyclerView recycleview;
    @Bind(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right_tv)
    TextView tv_right;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_travel_null)
    LinearLayout ll_travel_null;
    @Bind(R.id.ll_net_def)
    LinearLayout ll_net_def;

    Dialog rulesDialog;
    TravelRuleDialog.TravelRuleDialogBuilder dialogBuilder;
    /**
     * Both stay empty until showRule sets them; an empty value means the rules have not arrived,
     * so no dialog is shown.
     */
    private String oneHourMoney = "";
    private String moreMoney = "";

    /**
     * The page asked for by load-more: it starts at 1, is raised before each load-more request,
     * and is set back to 1 by finishRefresh.
     */
    private int pageNo = 1;


    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_my_trip);
    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }

        // throttleFirst ignores further taps within 500 ms, so a double tap calls finishAct once;
        // bindToLifecycle ties the subscription to this screen's lifecycle.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe(aVoid -> finishAct());
        title.setText(getString(R.string.title_my_travel));
        tv_right.setText(getResourceString(R.string.str_accounting_rules));
        RxView.clicks(tv_right).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe(view -> {
                    // With both prices known the dialog opens at once; otherwise presenter.refresh
                    // is called and this tap shows nothing.
                    if (!"".equalsIgnoreCase(oneHourMoney) && !"".equalsIgnoreCase(moreMoney)) {
                        showRulesDialog();
                    } else {
                        presenter.refresh();
                    }
                });
        // Connectivity is checked only once, here, so the banner does not follow later network
        // changes.
        if (!CommonUtils.isNetworkAvailable(this)) {
            ll_net_def.setVisibility(View.VISIBLE);
        } else {
            ll_net_def.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        // Created before any listener is attached, because the requests below and every listener
        // call it.
        presenter = new MyTripPresenter(this, this);
        initLayoutManager();
        initLoadingViews();
        presenter.requestRule("1", true, true);
        presenter.refresh();
        swiperefresh.setEnabled(true);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull asks for page "1" again, but pageNo is reset only when finishRefresh is
                // called.
                presenter.requestRule("1", true, false);
            }
        });
        recycleview.setLoadMoreListener(new Callback() {
            @Override
            public void invoke() {
                // Example: after the first page pageNo goes from 1 to 2 and "2" is requested; the
                // next load-more requests "3", until finishRefresh sets it back to 1.
                pageNo++;
                presenter.requestRule(pageNo + "", false, false);
            }
        });
    }

    void initLayoutManager() {
        // One span with vertical orientation gives a single-column list.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        manager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recycleview.setLayoutManager(manager);
    }

    void initLoadingViews() {
        swiperefresh.setColorSchemeResources(R.color.tv_color,
                R.color.tv_color,
                R.color.tv_color);
        ProgressView footLoadingView = new ProgressView(this);
        footLoadingView.setIndicatorId(14);
        footLoadingView.setIndicatorColor(Color.parseColor("#40a901"));
        recycleview.setFootLoadingView(footLoadingView);
        View footEndView = new TextView(this);
        ((TextView) footEndView).setText("- THE END -");
        recycleview.setFootEndView(footEndView);
    }

    @Override
    public void bindAdapter(MyTripAdapter adapter) {
        recycleview.setAdapter(adapter);
    }

    @Override
    public void finishRefresh() {
        recycleview.refreshComplete();
        swiperefresh.setRefreshing(false);
        // After this reset, the next load-more requests page 2.
        pageNo = 1;
    }



    @Override
    public void showEmpty(boolean isEmpty) {
        // true calls loadMoreEnd on the list; false calls loadMoreComplete.
        if (isEmpty) {
            recycleview.loadMoreEnd();
        } else {
            recycleview.loadMoreComplete();
        }
    }

    @Override
    public void showProgress(boolean show) {
        // true shows ll_travel_null; false hides it and also stops the swipe spinner.
        if (show) {
            ll_travel_null.setVisibility(View.VISIBLE);
        } else {
            ll_travel_null.setVisibility(View.GONE);
            swiperefresh.setRefreshing(false);
        }
    }

    @Override
    public void showRule(ChargeRuleNewBean.Result result) {
        oneHourMoney = result.oneHourMoney;
        moreMoney = result.moreMoney;
    }


    public void showRulesDialog() {
        // A new builder and dialog are built on every call; setWindowTranslucent(0.5f) is set back
        // to 1.0f only in the confirm listener.
        if (!"".equalsIgnoreCase(oneHourMoney) && !"".equalsIgnoreCase(moreMoney)) {
            dialogBuilder = new TravelRuleDialog.TravelRuleDialogBuilder(this);
            setWindowTranslucent(0.5f);
            dialogBuilder.setFirstHourMoney(oneHourMoney)
                    .setAfterFirstMoney(moreMoney)
                    .setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setWindowTranslucent(1.0f);
                            dialog.dismiss();
                        }
                    });
            rulesDialog = dialogBuilder.create();
            rulesDialog.show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter.start2 runs before the activity is removed from ActivityStack.
        presenter.start2();
        ActivityStack.getInstance().removeActivity(this);
    }


}
