/*
 * Requests bike data for a BLE token with the stored mobile number and session key. On success it
 * passes the bike result to the view through setLocked.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BikeResult;

public class MainDataPresenter extends BasePresenter2<BikeContract2.View2> implements BikeContract2.Presenter {

    private BikeContract2.Model model;

    public MainDataPresenter(BikeContract2.View2 view) {
        super(view);
        model = new BikeRepository2();
    }


    @Override
    public void start2() {
        model.unsubscribe();
    }

    @Override
    public void requestBike(String bleToken) {
        // A response that is not a success makes no call on the view.
        model.fetchBike(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bleToken, new HttpSuccess<BikeResult>() {
            @Override
            public void onResponse(BikeResult bean) {
                if (bean.getSuccess()) {
                    view.setLocked(bean.getResult());
                }
            }
        });
    }


}
