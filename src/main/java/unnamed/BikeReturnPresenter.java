/*
 * Handles the forced-return screen through an OrderRepository model. giveBackBike shows loading
 * and sends the return request. It moves on only when the response has result type "0". In that
 * case it posts a StickBikeEvent, opens TravelEndAct with the order id and closes this screen.
 * queryBackCarInfo fetches the return details and hands them to the view, with no loading
 * indicator.
 */
package unnamed;

import android.text.TextUtils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.DeviceFunction;
import cn.bm.shareelbmcx.bean.BackCarBean;
import cn.bm.shareelbmcx.bean.StickOrderInfoBean;
import cn.bm.shareelbmcx.ui.activity.TravelEndAct;

public class BikeReturnPresenter extends BasePresenter2<ForcedReturnContract.ForcedReturnView> implements ForcedReturnContract.ForcedReturnPresenter {
    /**
     * Typed as the BikeReturnContract model, although the presenter serves the
     * ForcedReturnContract view.
     */
    private BikeReturnContract.BikeReturnModel model = new OrderRepository();

    public BikeReturnPresenter(ForcedReturnContract.ForcedReturnView view) {
        super(view);
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }

    @Override
    public void giveBackBike(String bikeNo, String orderNo, String lat, String lng, String blockNo, String lockPwd, DeviceFunction blFunction, String remark) {

        view.showLoading(true);
        // Several positional arguments are fixed to "", and lat and lng pass through as strings,
        // so edits must follow the model's parameter order exactly.
        model.getBackCarInfo(bikeNo, SharePrefs.getMobile(), SharePrefs.getSessionKey(), lat, lng, orderNo, blockNo, "", "", lockPwd, "", remark, new BaseModel2.ResultCallback<BackCarBean>() {
            @Override
            public void onResult(BackCarBean result) {
                view.hideLoading();
                if (result.isSuccess()) {
                    if (result.getResult() != null) {
                        // A null result, an empty type or any type other than "0" all end in the
                        // same fixed failure text. On "0", the event is posted and TravelEndAct
                        // started before finishAct closes this screen.
                        if (!TextUtils.isEmpty(result.getResult().type) && "0".equals(result.getResult().type)) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StickBikeEvent(true));
                            view.startAct(TravelEndAct.class, result.getResult().orderId);
                            view.showMsg(view.getResourceString(R.string.give_back_bike_success));
                            view.finishAct();
                        } else {
                            view.showMsg("还车失败");
                        }
                    } else {
                        view.showMsg("还车失败");
                    }
                } else {
                    // The server's own error text is shown; loading was already hidden at the top
                    // of the callback.
                    view.showMsg(result.getErrorMsg());
                }

            }
        }, e -> {
            // 请求出错时关闭加载并提示
            view.hideLoading();
            view.showMsg("还车失败");
        });
    }

    @Override
    public void queryBackCarInfo(String bikeNo, String orderNo, String lat, String lng, String blockNo, String lockPwd) {
        // The argument order differs from getBackCarInfo (orderNo before lat, bikeNo between lat
        // and lng, blockNo after two "" values), so follow this model signature when editing.
        model.getStickOrderInfo(SharePrefs.getMobile(), SharePrefs.getSessionKey(), orderNo, lat, bikeNo, lng, "", "", blockNo, "", lockPwd, new BaseModel2.ResultCallback<StickOrderInfoBean>() {
            @Override
            public void onResult(StickOrderInfoBean bean) {
                if (bean.isSuccess()) {
                    view.showReturnInfo(bean.getResult());
                } else {
                    view.showMsg(bean.getErrorMsg());
                }
            }
        }, e -> {
            // 请求出错时不做处理
        });
    }
}
