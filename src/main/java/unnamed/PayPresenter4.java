/*
 * Drives top-up payments through Alipay and WeChat, then confirms them with the server.
 * requestRecharge asks the server for a payment order by pay type and hands the order number to
 * the view's requestOrder. requestOrder checks that order; on success it shows a message,
 * refreshes the balance and posts a PaymentResultEvent. refresh loads the balance, and requestPay
 * takes an amount and a numeric pay type.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.alipay.AlipayResult;
import cn.bm.shareelbmcx.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;

public class PayPresenter4 extends BasePresenter2<RechargeContract.View2> implements RechargeContract.Presenter {

    private RechargeContract.Model payModel;

    public PayPresenter4(RechargeContract.View2 view, Activity activity) {
        super(view);
        payModel = new PayPresenter(activity);
    }

    @Override
    public void requestPay(int type, final String cash, final String deposit) {
        // An empty amount stops here with a prompt, and no payment starts.
        if (TextUtils.isEmpty(cash)){
            view.showMsg(view.getResourceString(R.string.read_input_charge_money));
        }else{
            switch (type){
                // 支付宝支付
                case 1005:
                    // The response is parsed as an AlipayResult. Status "9000" posts a PayEvent
                    // with the amount and shows progress true, "8000" shows the confirming
                    // message, and any other status shows progress false.
                    payModel.fetchAlipay(cash, deposit, result -> {
                        AlipayResult payResult = new AlipayResult(result.getResult());
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            EventBus.getDefault().post(new PayEvent(true,cash));
                            view.showProgress(true);
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            view.showMsg(view.getResourceString(R.string.read_pay_confirming));
                        } else {
                            view.showProgress(false);
                        }
                    });
                    break;
                // 微信支付
                case 1006:
                    // Only stores the amount in a static field of WXPayEntryActivity, and no
                    // request is made here. Type values other than 1005 and 1006 do nothing.
                    WXPayEntryActivity.payAmount = cash;
                    break;
            }
        }
    }

    @Override
    public void requestRecharge(final String fee, String billNum,String paytype) {
        // Pay types other than these three strings do nothing.
        switch (paytype){
            case "ALIPAY":
                payModel.fetchAlipayOrder(SharePrefs.getMobile(), SharePrefs.getSessionKey(), fee, billNum,paytype, result -> {
                    if (result.isSuccess()) {
                        AlipayResult payResult = new AlipayResult(result.getResult());
                        String payInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // The order number is extracted only when "out_trade_no=" appears and
                        // comes before the quote-and-subject marker.
                        if (!payInfo.equals("") && payInfo.indexOf("out_trade_no=") >= 0 && payInfo.indexOf("\"&subject=") > payInfo.indexOf("out_trade_no=")) {
                            // Example: for pay info containing out_trade_no="A1"&subject=, the
                            // substring is out_trade_no="A1, and removing the prefix with its
                            // quote leaves A1.
                            String orderNo = payInfo.substring(payInfo.indexOf("out_trade_no="), payInfo.indexOf("\"&subject=")).replace("out_trade_no=\"", "");
                            view.requestOrder(orderNo);
                        }
                        // The order lookup has already been requested by this point, so the server
                        // is queried whatever the status turns out to be.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            view.showProgress(true);
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            view.showMsg(view.getResourceString(R.string.read_pay_confirming));
                        } else {
                            view.showMsg(view.getResourceString(R.string.pay_unknown));
                            view.showProgress(false);
                        }
                    } else {
                        view.showMsg("" + result.getErrorMsg());
                    }
                });
                break;
            case "WECHAT":
                WXPayEntryActivity.payAmount = fee;
                // The order number from the response goes to the view without any check of a
                // success flag.
                payModel.fetchWeCheat(SharePrefs.getMobile(), SharePrefs.getSessionKey(), fee, billNum,paytype, result -> view.requestOrder(result.getOut_trade_no()));
                break;
            case "WX_H5PAY":
                // The H5 response is handed to the view to display before its order number is
                // passed on for confirmation.
                payModel.fetchH5WeCheat(SharePrefs.getMobile(), SharePrefs.getSessionKey(), fee,  billNum,paytype, result -> {
                    view.showWeCheat(result);
                    view.requestOrder(result.out_trade_no);
                });
                break;
        }
    }

    @Override
    public void requestOrder(String orderNo) {
        view.showLoading(false);
        payModel.fetchBike(SharePrefs.getMobile(), SharePrefs.getSessionKey(), orderNo, result -> {
            if (result.getSuccess()){
                Log.i("dms","paynotify");
                view.hideLoading();
                view.showMsg(view.getResourceString(R.string.pay_success));
                view.refreshBalance();
                EventBus.getDefault().post(new PaymentResultEvent(true));
            }else{
                // A failed check only hides the loading indicator; no message or event follows.
                view.hideLoading();
            }
        });
    }

    @Override
    public void refresh() {
        view.showLoading(false);
        payModel.fetchBalance(SharePrefs.getMobile(), SharePrefs.getSessionKey(), result -> {
            // Hidden first so that the indicator clears on both outcomes.
            view.hideLoading();
            if (result.isSuccess()){
                view.showBalance(result.getResult());
            }else{
                view.showMsg(result.getErrorMsg());
            }
        });
    }

    @Override
    public void start2() {
        payModel.unsubscribe();
    }
}
