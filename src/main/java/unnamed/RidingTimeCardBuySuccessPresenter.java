/*
 * Asks the wallet API on an IO thread which bonuses came with an order, then shows the list or the
 * server's error message on the main thread.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.PayGiveBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 骑行时长卡购买成功：查询订单所得的赠送
 */
public class RidingTimeCardBuySuccessPresenter implements RidingTimeCardBuySuccessContract.Presenter {

    private RidingTimeCardBuySuccessContract.View view;

    public RidingTimeCardBuySuccessPresenter(RidingTimeCardBuySuccessContract.View view) {
        this.view = view;
    }

    @Override
    public void getPayGive(String orderId) {
        // The account's mobile number, session key and stored coordinates go with the order id, as
        // in the message request.
        ApiClient.getInstance().retrofit.create(ApiService.WalletApi.class)
                .payGive(SharePrefs.getMobile(), SharePrefs.getSessionKey(), orderId, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<PayGiveBean>() {
                    @Override
                    public void onNext(PayGiveBean bean) {
                        if (bean.isSuccess()) {
                            view.showPayGive(bean.getResult());
                        } else {
                            // A failed answer shows the server's message, while request errors go
                            // to the base subscriber's onError.
                            view.showMsg(bean.getErrorMsg());
                        }
                    }
                });
    }
}
