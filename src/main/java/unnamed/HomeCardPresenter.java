/*
 * Loads promotional materials and the travel card for a home screen through a
 * TravelCardRepository, sending the stored mobile and session key from SharePrefs with each
 * request.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.TravelCardBean;

public class HomeCardPresenter extends BasePresenter2<TravelCardContract.View2> implements TravelCardContract.Presenter {
    @Override
    public void start2() {
        this.model.unsubscribe();
    }

    private AdvertisementContract2.Model model=new TravelCardRepository();

    public HomeCardPresenter(TravelCardContract.View2 view) {
        super(view);
    }

    @Override
    public void requestCard(String btId) {
        // Materials are shown only when the request succeeds with a non-empty list. A server
        // failure, a null or empty list, or an error callback all lead to showMaterials(false,
        // null).
        model.fetchAdvertisement(SharePrefs.getMobile(), SharePrefs.getSessionKey(), Double.valueOf(SharePrefs.getLat()), Double.valueOf(SharePrefs.getLng()), btId, bean -> {
                if (bean.isSuccess()){
                    if (bean.getResult().materials!=null&&bean.getResult().materials.size()>0){
                        view.showMaterials(true,bean.getResult().materials);
                    }else {
                        view.showMaterials(false,null);
                    }
                }else {
                    view.showMaterials(false,null);
                }
        }, throwable -> view.showMaterials(false,null));
    }

    @Override
    public void refresh() {
        model.fetchCard(SharePrefs.getMobile(), SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<TravelCardBean>() {
            @Override
            public void onResult(TravelCardBean bean) {
                // Loading is hidden before the outcome is checked, so it ends on both success and
                // server failure.
                view.hideLoading();
                if (bean.getSuccess()) {
                    view.showCard(bean);
                }else {
                    view.showMessage(bean.getErrorMsg());
                }
            }
        });
    }

}
