/*
 * Backs the refund screen with four requests, each sent with the stored mobile number and session
 * key. They fetch the refund account, which also caches the total amount, submit a refund code,
 * fetch the refund status, and fetch a bike result that sets whether refund is enabled. Each
 * success goes to a matching view method, and each failure shows the server's error message. The
 * model is an AccountPresenter instance used as the RefundModel.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.MyAccountBean;
import cn.bm.shareelbmcx.bean.RefundStatusResult;

public class RefundPresenter extends BasePresenter2<RefundContract.RefundView> implements RefundContract.RefundPresenter {

    private RefundContract.RefundModel model;

    public RefundPresenter(RefundContract.RefundView view) {
        super(view);
        model = new AccountPresenter();
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }

    @Override
    public void loadRefund() {

    }

    @Override
    public void submitRefund() {
        // Loading is shown before the request and hidden first in the callback, so it closes on
        // both success and failure.
        view.showLoading(true);
        model.fetchRefundAccount(SharePrefs.getMobile(), SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<MyAccountBean>() {
            @Override
            public void onResult(MyAccountBean data) {
                view.hideLoading();
                if(data.getSuccess()){
                    // The total amount is stored in SharePrefs before the view receives the
                    // account.
                    SharePrefs.setAccountMoney(data.getResult().totalAmount);
                    view.showRefundAccount(data.getResult());
                }else{
                    view.showMsg(data.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void cancelRefund() {
        // cancelRefund submits a refund code. Appending "" makes a null error message display as
        // "null".
        model.submitRefundCode(SharePrefs.getMobile(), SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<CodeResult>() {
            @Override
            public void onResult(CodeResult data) {
                if(data.getSuccess()){
                    view.showRefundMessage(data.getResult());
                }else{
                    view.showMsg(data.getErrorMsg()+"");
                }
            }
        });
    }

    @Override
    public void checkRefund() {
        // checkRefund passes the status result straight to showRefundStatus.
        model.fetchRefundStatus(SharePrefs.getMobile(), SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<RefundStatusResult>() {
            @Override
            public void onResult(RefundStatusResult data) {
                if (data.getSuccess()) {
                    view.showRefundStatus(data.getResult());
                } else {
                    view.showMsg(data.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void applyRefund() {
        // applyRefund passes the BikeResult's value to setRefundEnabled, which decides whether
        // refund is enabled.
        model.fetchRefundBike(SharePrefs.getMobile(), SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<BikeResult>() {

            @Override
            public void onResult(BikeResult data) {
                if(data.getSuccess()){
                    view.setRefundEnabled(data.getResult());
                } else {
                    view.showMsg(data.getErrorMsg());
                }
            }
        });
    }
}
