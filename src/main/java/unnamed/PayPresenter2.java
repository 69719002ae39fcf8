/*
 * Lets a wallet view load travel card info, top up a card and check an order, each by passing
 * session data from SharePrefs to the model and handling the reply in a callback that updates the
 * view. rechargeCard picks the request by gateway string. The ALIPAY reply is parsed here for an
 * order number and a status, while the WECHAT reply only hands its out_trade_no to the view.
 * start2 tells the model to unsubscribe.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.alipay.AlipayResult;
import cn.bm.shareelbmcx.bean.Alipay;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.BmCardBean;
import cn.bm.shareelbmcx.bean.WeCheatBean;
import cn.bm.shareelbmcx.wxapi.WXPayEntryActivity;

public class PayPresenter2 extends BasePresenter2<WalletContract.WalletView> implements WalletContract.WalletPresenter {

    /**
     * Created once per presenter from the Activity, and every request in this class goes through
     * it.
     */
    private WalletContract.WalletModel model;

    public PayPresenter2(WalletContract.WalletView view, Activity context) {
        super(view);
        model = new PaymentModelImpl(context);
    }

    @Override
    public void loadBalance(String cardNo) {
        model.fetchCardInfo(SharePrefs.getMobile(), "ANDROID", "126", SharePrefs.getSessionKey(), cardNo, new BaseModel2.ResultCallback<BmCardBean>() {
            @Override
            public void onResult(BmCardBean response) {
                // Cards are shown only when the call succeeds and carries a result; otherwise the
                // view is left unchanged. The "" + prefix turns a null imageUrl into the text
                // "null".
                if (response.isSuccess() && response.getResult() != null) {
                    view.showTravelCards(response.getResult().travelCardList, "" + response.getResult().imageUrl);
                }
            }
        });

    }

    //充值公交卡
    @Override
    public void rechargeCard(String cardNo, String accId, String gateWay, String retUrl) {
        // Any gateway other than the two listed cases does nothing.
        switch (gateWay) {
            case "ALIPAY":
                model.payWithAlipay(SharePrefs.getMobile(), SharePrefs.getSessionKey(), cardNo, accId, gateWay, retUrl, new BaseModel2.ResultCallback<Alipay>() {
                    @Override
                    public void onResult(Alipay response) {
                        if (response.isSuccess()) {
                            AlipayResult result = new AlipayResult(response.getResult());
                            String resultInfo = result.getResult();
                            String resultStatus = result.getResultStatus();
                            // The end marker must come after the start marker, or substring would
                            // throw. For example, ...out_trade_no="A1"&subject=... is cut to
                            // out_trade_no="A1, and the replace leaves A1.
                            if (!resultInfo.equals("") && resultInfo.indexOf("out_trade_no=") >= 0 && resultInfo.indexOf("\"&subject=") > resultInfo.indexOf("out_trade_no=")) {
                                view.showBalance(resultInfo.substring(resultInfo.indexOf("out_trade_no="), resultInfo.indexOf("\"&subject=")).replace("out_trade_no=\"",""));
                            }
                            // Only status 9000 starts progress. Status 8000 shows the confirming
                            // message without touching progress, and any other status shows the
                            // unknown-result message and stops progress.
                            if (TextUtils.equals(resultStatus, "9000")) {
                                view.showProgress(true);
                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                view.showMsg(view.getResourceString(R.string.read_pay_confirming));
                            } else {
                                view.showMsg(view.getResourceString(R.string.pay_unknown));
                                view.showProgress(false);
                            }
                        } else {
                            view.showMsg("" + response.getErrorMsg());
                        }
                    }
                });
                break;
            case "WECHAT":
                // Written to a static field of another class before the request starts, so the
                // card number is shared state outside this presenter.
                WXPayEntryActivity.cardNo = cardNo;
                model.payWithWeCheat(SharePrefs.getMobile(), SharePrefs.getSessionKey(), cardNo, accId, gateWay, retUrl, new BaseModel2.ResultCallback<WeCheatBean>() {
                    @Override
                    public void onResult(WeCheatBean response) {
                        // The reply's success is not checked; its order number goes straight to
                        // the view.
                        view.showBalance(response.getOut_trade_no());
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void queryOrder(String orderId) {
        // Loading is hidden on both outcomes, but only success shows a message.
        view.showLoading(false);
        model.queryBikeOrder(SharePrefs.getMobile(), SharePrefs.getSessionKey(), orderId, new BaseModel2.ResultCallback<BikeResult>() {
            @Override
            public void onResult(BikeResult response) {
                if (response.getSuccess()) {
                    view.hideLoading();
                    view.showMsg(view.getResourceString(R.string.pay_success));
                } else {
                    view.hideLoading();
                }
            }
        });
    }

    @Override
    public void start2() {
        // Only unsubscribes the model; nothing is started here.
        model.unsubscribe();
    }

}
