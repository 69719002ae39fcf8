/*
 * Shows a list of travel cards loaded through a TravelCardPresenter. initData sets the title,
 * wires a throttled back button, builds the list and its adapter, then asks the presenter to
 * refresh. The presenter answers through showCard, which replaces the contents of the shared cards
 * list and tells the adapter to redraw. Pull-to-refresh and load-more are both switched off, and
 * their listeners only dismiss the loading indicators after a delay.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.TravelCardBean;
import cn.bm.shareelbmcx.ui.adapter.TravelCardAdapter;
import cn.bm.shareelbmcx.ui.widget.Callback;
import cn.bm.shareelbmcx.ui.widget.ProgressView;
import cn.bm.shareelbmcx.ui.widget.VRLoserRecyclerView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdvertisementContract2;
import unnamed.TravelCardPresenter;

public class TravelCardAct extends BaseAct<AdvertisementContract2.Presenter> implements AdvertisementContract2.View2{


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.recycleview)
    VRLoserRecyclerView recyclerView;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    ImageView emptyView;

    private TravelCardAdapter adapter;
    /**
     * Same list instance that the adapter is given in initRecyclerView; showCard mutates it in
     * place.
     */
    private List<TravelCardBean.Result> cards;
    @Override
    protected void initToolbar() {
       }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_travel_card);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        title.setText("免费骑行卡");
        // presenter is the field inherited from BaseAct, and it has to be assigned before the
        // refresh call at the end of this method.
        presenter = new TravelCardPresenter(this);
        // throttleFirst lets the first click through and drops further clicks for 500 ms, so a
        // double tap calls finishAct once; bindToLifecycle ties the subscription to the activity's
        // lifecycle.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(
                bindToLifecycle()).subscribe(o -> {
                    finishAct();
        });
        // Must run before presenter.refresh(), because showCard dereferences cards and adapter,
        // which stay null until this call creates them.
        initRecyclerView();
        presenter.refresh();
    }

    private void initRecyclerView(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        cards = new ArrayList<>();
        adapter = new TravelCardAdapter(cards,this);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is disabled and load-more is turned off through setCanloadMore(false);
        // the footer views and listeners below are still configured.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.setCanloadMore(false);
        swipeRefreshLayout.setColorSchemeResources(R.color.tv_color,
                R.color.tv_color, R.color.tv_color);

        ProgressView progressView = new ProgressView(this);
        progressView.setIndicatorId(14);
        progressView.setIndicatorColor(Color.parseColor("#40a901"));
        recyclerView.setFootLoadingView(progressView);
        TextView textView = new TextView(this);
        textView.setText("没有更多了");
        recyclerView.setFootEndView(textView);
        // A refresh here only stops the spinner, 1500 ms later; it does not call the presenter or
        // reload data.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
        // Likewise marks load-more complete after 1500 ms without fetching anything.
        recyclerView.setLoadMoreListener(new Callback() {
            @Override
            public void invoke() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.loadMoreComplete();
                    }
                }, 1500);

            }
        });
    }

    @Override
    public void showCard(TravelCardBean resultBean) {
        // A null response leaves the current list and the empty view unchanged.
        if (resultBean==null)
            return;
        // The empty image shows only for a non-null result of size zero. For example, size 0 gives
        // VISIBLE and size 3 gives GONE. A null result also gives GONE and, after the clear below,
        // leaves the list blank.
        if (resultBean.getResult() !=null && resultBean.getResult().size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
        // The contents are replaced rather than cards being reassigned, since this list object is
        // the one passed to the adapter's constructor.
        cards.clear();
        if (resultBean.getResult() != null) {
            cards.addAll(resultBean.getResult());
        }
        adapter.notifyDataSetChanged();

    }
}
