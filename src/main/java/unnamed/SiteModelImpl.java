/*
 * Site model that uploads a fault photo, submits a site application and loads top sites, each over
 * its own ApiService interface. Every request is subscribed on the io scheduler, observed on the
 * Android main thread and kept in the inherited CompositeSubscription. Results are cast from
 * Object to the bean type and given to the caller's ResultCallback. Only fetchTopSites also
 * forwards errors.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.ApplySiteBean;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.TopSiteBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SiteModelImpl extends BaseModel2 implements SiteApplyContract.SiteApplyModel {

    @Override
    public void uploadPhoto(String xsimNumber, String mobileNo, String fault, RequestBody params, final ResultCallback<CodeResult> callback) {
        // The multipart RequestBody goes last, after the SharePrefs location and the fault text,
        // and is passed on as given.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.FaultApi.class)
                .uploadImage(xsimNumber, mobileNo, SharePrefs.getLat(), SharePrefs.getLng(), fault, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe() {
                    @Override
                    public void onNext(Object t) {
                        handle((CodeResult) t);
                    }

                    public void handle(CodeResult result) {
                        callback.onResult(result);
                    }
                }));
    }

    @Override
    public void applySite(String xsimNumber, String mobileNo, String codeIccid, String codeMsisdn, String codeImsi, String address, String lng, String lat, String imgs, String name, String id, String type, String area, String position, final ResultCallback<ApplySiteBean> callback) {
        // The site's own lng and lat arguments keep their positions, and the device location from
        // SharePrefs is appended at the end, so both coordinate pairs are sent.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.SiteApi.class)
                .applySite(xsimNumber, mobileNo, codeIccid, codeMsisdn, codeImsi, address, lng, lat, imgs, name, id, type, area, position, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe() {

                    @Override
                    public void onNext(Object t) {
                        handle((ApplySiteBean) t);
                    }

                    public void handle(ApplySiteBean bean) {
                        callback.onResult(bean);
                    }
                }));
    }

    @Override
    public void fetchTopSites(String areaType, String goodsId, String mobileNo, String name, String type, String xsimNumber, final ResultCallback<TopSiteBean> resultCallback, final ErrorCallback<Throwable> errorCallback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class)
                .topSite("", areaType, goodsId, mobileNo, name, type, xsimNumber)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe() {
                    @Override
                    public void onNext(Object t) {
                        handle((TopSiteBean) t);
                    }

                    public void handle(TopSiteBean bean) {
                        resultCallback.onResult(bean);
                    }

                    // Overriding onError sends every failure of this request to errorCallback. The
                    // other two methods have no error callback to receive failures.
                    @Override
                    public void onError(Throwable t) {
                        errorCallback.onError(t);
                    }

                }));
    }

}
