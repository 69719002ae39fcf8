/*
 * Looks up entries by keyword through a SearchSideRepository and shows the matches or the server's
 * error message on the view.
 */
package unnamed;

import android.text.TextUtils;

import cn.bm.shareelbmcx.bean.SearchSideBean;

public class SearchSidePresenter extends BasePresenter2<SearchSideContract.View2> implements SearchSideContract.Presenter {
    @Override
    public void start2() {
        model.unsubscribe();
    }
    private SearchSideContract.Model model=new SearchSideRepository();

    public SearchSidePresenter(SearchSideContract.View2 view) {
        super(view);
    }
    @Override
    public void requestSides(String keyWord) {
        // A null or empty keyword sends no request and gives the view no feedback.
        if (!TextUtils.isEmpty(keyWord)){
            model.fetchSides(keyWord, SharePrefs.getMobile(), SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<SearchSideBean>() {
                @Override
                public void onResult(SearchSideBean bean) {
                    // Each search carries the stored mobile and session key; a failure shows
                    // getErrorMsg through showMsg.
                    if (bean.getSuccess()){
                        view.showSides(bean.getResult());
                    }else {
                        view.showMsg(bean.getErrorMsg());
                    }
                }
            });
        }
    }
}
