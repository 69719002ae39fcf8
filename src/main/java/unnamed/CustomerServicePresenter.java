/*
 * Loads the customer-service page's question types and recent orders through
 * ApiService.ServiceApi, using the stored mobile, session key and location. Requests run on the IO
 * scheduler and deliver on the main thread. Every request joins one CompositeSubscription, and
 * detach clears the view and unsubscribes them all.
 */
package unnamed;

import android.content.Context;

import cn.bm.shareelbmcx.bean.CustomerServiceOrderBean;
import cn.bm.shareelbmcx.bean.QuestionTypeBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 客服页: 常见问题与最近的订单
 */
public class CustomerServicePresenter implements CustomerServiceContract.Presenter {
    private Context context;
    private CustomerServiceContract.View view;
    /**
     * Once unsubscribed, a CompositeSubscription also unsubscribes anything added to it later, so
     * loads started after detach never deliver.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public CustomerServicePresenter(Context context, CustomerServiceContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadQuestions() {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.ServiceApi.class)
                .questionType(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<QuestionTypeBean>() {
                    @Override
                    public void onNext(QuestionTypeBean bean) {
                        // A failed reply for the questions is ignored and leaves whatever the view
                        // already shows.
                        if (view != null && bean.isSuccess()) {
                            view.showQuestions(bean.getResult());
                        }
                    }
                }));
    }

    @Override
    public void loadOrders() {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.ServiceApi.class)
                .recentOrders(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<CustomerServiceOrderBean>() {
                    @Override
                    public void onNext(CustomerServiceOrderBean bean) {
                        if (view != null) {
                            // Unlike the questions, a failed reply for the orders still reaches
                            // the view, as null, so showOrders must cope with a null list.
                            view.showOrders(bean.isSuccess() ? bean.getResult() : null);
                        }
                    }
                }));
    }

    @Override
    public void detach() {
        // Clearing the view is what the null checks in both onNext handlers depend on if a reply
        // is already queued on the main thread.
        view = null;
        subscriptions.unsubscribe();
    }
}
