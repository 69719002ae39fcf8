package unnamed;

import cn.bm.shareelbmcx.bean.BikeResult;

public class MainDataPresenter extends BasePresenter2<BikeStatusContract.View2> implements BikeStatusContract.Presenter {

    private BikeStatusContract.Model model;

    public MainDataPresenter(BikeStatusContract.View2 view) {
        super(view);
        model = new BikeStatusRepository();
    }


    @Override
    public void start2() {
        model.release();
    }

    @Override
    public void requestBike(String bleToken) {
        model.fetchBike(ParamsUtil.getUserId(), ParamsUtil.getAccessToken(), bleToken, new HttpSuccess<BikeResult>() {
            @Override
            public void onResponse(BikeResult bean) {
                if (bean.getSuccess()) {
                    view.showBikeStatus(bean.getResult());
                }
            }
        });
    }


}
