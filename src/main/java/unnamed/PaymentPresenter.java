/*
 * Handles an order screen: fetching an order, sending a code, loading trip-end data and making an
 * Alipay request, each through an OrderRepository2 call that carries the stored mobile and session
 * key. Replies go to the view. Failed or errored requests for the order and the trip-end data do
 * not reach the view.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.Alipay;
import cn.bm.shareelbmcx.bean.CodeResult;

public class PaymentPresenter extends BasePresenter2<OrderContract.View2> implements OrderContract.Presenter {
    @Override
    public void start2() {
        model.unsubscribe();
    }

    OrderContract.Model model=new OrderRepository2();

    public PaymentPresenter(OrderContract.View2 view) {
        super(view);
    }

    @Override
    public void requestOrder(String code) {
        // Only a successful reply reaches the view, through showOrder.
        model.fetchOrder(SharePrefs.getMobile(), SharePrefs.getSessionKey(), code, SharePrefs.getLat(),
                SharePrefs.getLng(), bean -> {
                        if (bean.getSuccess()) {
                            view.showOrder(bean.getResult());
                        } else if ("登录过期，请重新登录".equals(bean.getErrorMsg())) {
                        }
                },throwable -> {
                });

    }

    @Override
    public void cancelOrder(String code) {
        model.fetchCode(SharePrefs.getMobile(), SharePrefs.getSessionKey(), code, new BaseModel2.ResultCallback<CodeResult>() {
            @Override
            public void onResult(CodeResult result) {
                if (result.getSuccess()){
                    // Prepending an empty string turns a null result or error into the text "null"
                    // instead of throwing. Success goes to showMessage and failure to showMsg.
                    view.showMessage(""+result.getResult());
                }else {
                    view.showMsg(""+result.getErrorMsg());
                }
            }
        });
    }


    @Override
    public void refresh() {
        // Passes the fixed value 1101L with the stored location. A success shows the deduction
        // amount, type name and end time; anything else is ignored.
        model.fetchTravelEnd(SharePrefs.getMobile(), SharePrefs.getSessionKey(), 1101L, SharePrefs.getLat(), SharePrefs.getLng(), card -> {
                if (card.isSuccess()) {
                    view.showStatus(
                            card.getResult().deductionAmount,
                            card.getResult().typeName,
                            card.getResult().endAtStr);
                }
        }, throwable -> {

        });
    }
    @Override
    public void stop() {
        // On success, only the share popup is opened; no data from the Alipay bean is used here.
        model.fetchAlipay(SharePrefs.getMobile(), SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<Alipay>() {
            @Override
            public void onResult(Alipay bean) {
                if (bean.isSuccess()) {
                    view.showSharePopup();
                }else {
                    view.showMsg(bean.getErrorMsg());
                }
            }
        });
    }
}
