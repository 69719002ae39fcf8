/*
 * Starts a payment for an order and reports the outcome. For ALIPAY it requests payment through
 * the repository, extracts the order id from the returned result text, posts it on the default
 * EventBus as an OrderIdEvent, and maps the result status to view calls. For WECHAT it stores the
 * amount in WXPayEntryActivity and posts the returned out_trade_no. Any other type string does
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.alipay.AlipayResult;
import cn.bm.shareelbmcx.bean.Alipay;
import cn.bm.shareelbmcx.bean.WeCheatBean;
import cn.bm.shareelbmcx.wxapi.WXPayEntryActivity;

public class PayPresenter3 extends BasePresenter2<PaymentContract.PaymentView> implements PaymentContract.PaymentPresenter {
    private PaymentContract.PaymentModel model;

    public PayPresenter3(PaymentContract.PaymentView paymentView, Activity activity) {
        super(paymentView);
        // The Activity is handed to PaymentRepository, and the presenter keeps no reference to it.
        this.model = new PaymentRepository(activity);
    }
    @Override
    public void payOrder(String sum, String id, String type) {
        switch (type) {
            case "ALIPAY":
                model.requestAlipay(SharePrefs.getMobile(), SharePrefs.getSessionKey(), sum, id, type, new BaseModel2.ResultCallback<Alipay>() {
                    @Override
                    public void onResult(final Alipay data) {
                        if (data.isSuccess()) {
                            final AlipayResult resultData = new AlipayResult(data.getResult());
                            String resultInfo = resultData.getResult();
                            String resultStatus = resultData.getResultStatus();
                            // An order id is extracted only when out_trade_no= appears and the
                            // "&subject= marker follows it. Otherwise no event is posted, but the
                            // status below is still handled.
                            if (!resultInfo.equals("") && resultInfo.indexOf("out_trade_no=") >= 0 && resultInfo.indexOf("\"&subject=") > resultInfo.indexOf("out_trade_no=")) {
                                // For result text out_trade_no="A1"&subject=x, the substring is
                                // out_trade_no="A1, and removing the out_trade_no=" prefix leaves
                                // A1.
                                String orderId = resultInfo.substring(resultInfo.indexOf("out_trade_no="), resultInfo.indexOf("\"&subject="));
                                orderId = orderId.replace("out_trade_no=\"", "");
                                org.greenrobot.eventbus.EventBus.getDefault().post(new OrderIdEvent(orderId));
                            }
                            // Status 9000 calls showPayProgress(true). Status 8000 only shows the
                            // confirming message and leaves progress unchanged. Any other status
                            // shows the unknown message and calls showPayProgress(false).
                            if (TextUtils.equals(resultStatus, "9000")) {
                                view.showPayProgress(true);
                            } else {
                                if (TextUtils.equals(resultStatus, "8000")) {
                                    view.showMsg(view.getResourceString(R.string.toast_pay_confirming));
                                } else {
                                    view.showMsg(view.getResourceString(R.string.pay_unknown));
                                    view.showPayProgress(false);
                                }
                            }
                        } else {
                            // Prefixing "" makes a null error message display as the text "null"
                            // instead of passing null on.
                            view.showMsg("" + data.getErrorMsg());
                        }
                    }
                });
                break;
            case "WECHAT":
                // The amount is written to the static field before the request, so it is set
                // whatever the request's outcome.
                WXPayEntryActivity.payAmount = sum;
                model.requestWeCheat(SharePrefs.getMobile(), SharePrefs.getSessionKey(), sum, id, type, new BaseModel2.ResultCallback<WeCheatBean>() {
                    @Override
                    public void onResult(WeCheatBean data) {
                        // Every response posts its out_trade_no, and this branch never updates the
                        // view.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new OrderIdEvent(data.getOut_trade_no()));
                    }
                });
                break;
        }
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }
}
