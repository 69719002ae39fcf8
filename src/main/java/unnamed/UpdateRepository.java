/*
 * Fetches app version information, and downloads a file into the app's download location. Each
 * result is reported through a ResultCallback on the Android main thread. fetchUpdate adds the
 * stored latitude and longitude from SharePrefs to the version query. checkUpdate streams the
 * downloaded body to a fixed file named by MyApp and reports the Boolean returned by
 * FileUtil.writeFile. Neither method takes an error callback, so failures are left to
 * BaseSubscribe's own onError.
 */
package unnamed;

import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.UpDataBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateRepository extends BaseModel2 implements UpdateContract.Model{

    @Override
    public void fetchUpdate(String mobile, String sessionKey, final ResultCallback<UpDataBean> callback) {
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.UpdateApi.class)
                        .appVersion(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<UpDataBean>() {
                            @Override
                            public void onNext(UpDataBean result) {
                                handleResult(result);
                            }

                            public void handleResult(UpDataBean result) {
                                // The version bean is passed on without inspection, and any
                                // decision about updating is left to the callback.
                                callback.onResult(result);
                            }
                        })
        );
    }

    @Override
    public void checkUpdate(String url, final ResultCallback<Boolean> callback) {

        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.UpdateApi.class)
                        .downloadFile(url)
                        .subscribeOn(Schedulers.io())
                        .flatMap(body -> Observable.<Boolean>create(subscriber -> {
                            // This runs inside flatMap after subscribeOn(io), so the file work
                            // happens on the io thread before observeOn moves the result to the
                            // main thread.
                            try {
                                // The target path is fixed, so every download goes to the same
                                // file.
                                File file = new File(MyApp.downloadDir, MyApp.downloadFileName);
                                if (!file.exists()) {
                                    // The boolean returned by createNewFile is ignored, and a
                                    // failure here surfaces only as an exception caught below.
                                    file.createNewFile();
                                }
                                // writeFile's Boolean is emitted directly, so false reaches the
                                // callback as a normal result rather than as an error.
                                subscriber.onNext(FileUtil.writeFile(
                                        body.byteStream(), file));
                            } catch (Exception e) {
                                // Only the message is logged before the exception is forwarded to
                                // the subscriber.
                                LogUtil.log(e.getMessage());
                                subscriber.onError(e);
                            }
                            subscriber.onCompleted();
                        }))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<Boolean>() {
                            @Override
                            public void onNext(Boolean result) {
                                handleResult(result);
                            }

                            public void handleResult(Boolean result) {
                                callback.onResult(result);
                            }
                        })
        );
    }
}
