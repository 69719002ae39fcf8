/*
 * Searches sites through SiteApi using the caller's city code, keyword and longitude string. The
 * request runs on the io scheduler, and the SearchSideBean is returned to the callback on the main
 * thread.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.SearchSideBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchSideRepository extends BaseModel2 implements SearchSideContract.Model{

    @Override
    public void fetchSides(String cityCode, String keyword, String longitude, final ResultCallback<SearchSideBean> callback) {
        // The stored latitude and longitude from SharePrefs are appended to the caller's three
        // strings and are read at call time. onError is not overridden, so a failed search never
        // reaches the callback.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.SiteApi.class)
                        .searchSites(cityCode, keyword, longitude, SharePrefs.getLat(), SharePrefs.getLng())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<SearchSideBean>() {
                            @Override
                            public void onNext(SearchSideBean result) {
                                handleResult(result);
                            }

                            public void handleResult(SearchSideBean result) {
                                callback.onResult(result);
                            }
                        })
        );
    }
}
