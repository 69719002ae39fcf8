/*
 * Pages the user's trip history into one list, trips, which backs a MyTripAdapter bound to the
 * view, and separately fetches the charge rule text. requestRule serves the first load,
 * pull-to-refresh and load-more. The first non-empty page creates the adapter, a refresh replaces
 * the list and a load-more appends to it. After each response, the view's progress and empty
 * states are set from the list size and the server's error code.
 */
package unnamed;

import android.content.Context;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.MyTripBean;
import cn.bm.shareelbmcx.ui.adapter.MyTripAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyTripPresenter extends BasePresenter2<ChargeRuleContract.View2> implements ChargeRuleContract.Presenter{
    private List<MyTripBean.Result> trips = new ArrayList<>();
    private MyTripAdapter adapter;
    private ChargeRuleContract.Model model = new TripPresenter();
    private Context context;

    public MyTripPresenter(ChargeRuleContract.View2 view, Context context) {
    super(view);
        this.context = context;
    }

    @Override       // 本地刷新或上拉加载时，刷新只需展示最新的数据
    public void requestRule(String start, final boolean isRefresh, boolean navigate) {
        // navigate decides whether the loading indicator is shown; the callback hides it under the
        // same flag, whatever the result.
        if (navigate) {
            view.showLoading(true);
        }
        model.fetchTrip(SharePrefs.getMobile(), start, SharePrefs.getSessionKey(), result -> {
            if (result.isSuccess()){
                // Until an adapter exists, isRefresh is ignored, and an empty first page binds
                // nothing.
                if (adapter == null) {
                    if (result.getResult().size() > 0) {
                        trips.addAll(result.getResult());
                        adapter = new MyTripAdapter(context, R.layout.item_my_travel, trips);
                        view.bindAdapter(adapter);
                    }
                } else {
                    // A refresh replaces the list even when the page is empty, then ends the
                    // view's refresh state.
                    if (isRefresh){
                        trips.clear();
                        if (result.getResult().size() > 0){
                            trips.addAll(result.getResult());
                        }
                        adapter.notifyDataSetChanged();
                        view.finishRefresh();
                    }else {
                        // An empty page during load-more marks the list as ended through
                        // showEmpty(true).
                        if (result.getResult().size() > 0){
                            trips.addAll(result.getResult());
                            adapter.notifyDataSetChanged();
                            view.showEmpty(false);
                        }else{
                            view.showEmpty(true);
                        }
                    }
                }
                // showProgress(false) is reached only when trips holds at least one item; an empty
                // list always gets showProgress(true).
                if (!trips.isEmpty()) {
                    if (trips.size() > 0) {
                        view.showProgress(false);
                    } else {
                        view.showProgress(true);
                    }
                } else {
                    view.showProgress(true);
                }
            }else{
                view.showMsg(""+result.getErrorMsg());
                // This error code shows the empty state instead of the progress state.
                if (result.getErrorCode().equals("NO_MORE_TRIPORDER")){
                    view.showEmpty(true);
                }else {
                    view.showProgress(true);
                }
            }
            if (navigate){
                view.hideLoading();
            }
        });
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }

    @Override
    public void refresh() {
        model.fetchRule(SharePrefs.getMobile(), SharePrefs.getSessionKey(), result -> {
            if (result.isSuccess()){
                view.showRule(result.getResult());
            }else{
                view.showMsg(result.getErrorMsg());
            }
        });
    }

    @Override
    public void release() {

    }
}
