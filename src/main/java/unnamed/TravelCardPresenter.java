/*
 * Loads the travel card for the stored mobile and session key and shows it, or the server's error
 * message, on the view; start2 unsubscribes the repository.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.TravelCardBean;

public class TravelCardPresenter extends BasePresenter2<AdvertisementContract2.View2> implements AdvertisementContract2.Presenter {
    @Override
    public void start2() {
        this.model.unsubscribe();
    }

    private AdvertisementContract2.Model model=new TravelCardRepository();

    public TravelCardPresenter(AdvertisementContract2.View2 view) {
        super(view);
    }

    @Override
    public void refresh() {
        // Unlike HomeCardPresenter.refresh, this method hides no loading indicator.
        model.fetchCard(SharePrefs.getMobile(), SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<TravelCardBean>() {
            @Override
            public void onResult(TravelCardBean bean) {
                if (bean.getSuccess()) {
                    view.showCard(bean);
                }else {
                    view.showMsg(bean.getErrorMsg());
                }
            }
        });
    }

}
