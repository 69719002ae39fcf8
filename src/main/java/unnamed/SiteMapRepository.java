/*
 * Model for the search map: fetches sites near a given coordinate from the home API and hands each
 * answer to the callback on the main thread.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.NearSiteBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SiteMapRepository extends BaseModel2 implements SearchSiteMapContract.Model {

    @Override
    public void fetchNearSites(double latitude, double longitude, final ResultCallback<NearSiteBean> callback) {
        // Sends both the stored device position and the searched point as strings, and the
        // subscription joins the inherited subscriptions collection.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .nearSite(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng(),
                        String.valueOf(latitude), String.valueOf(longitude))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<NearSiteBean>() {
                    @Override
                    public void onNext(NearSiteBean result) {
                        // The whole bean goes to the callback, success or not, and errors are not
                        // forwarded to it.
                        callback.onResult(result);
                    }
                }));
    }
}
