/*
 * Uploads a caller-built RequestBody through the account API's setFace call, along with the user
 * id, mobile, session key and stored coordinates. The resulting CodeResult is delivered to the
 * callback on the main thread.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderUploadRepository extends BaseModel2 implements UploadContract.Model{

    public OrderUploadRepository(){
    }

    @Override
    public void uploadFile(String mobile, String sessionKey, String user_id, RequestBody file, final ResultCallback<CodeResult> callback) {
        // The request body is sent as the caller built it, on the io scheduler. A failure stays
        // with BaseSubscribe because onError is not overridden, so the callback fires only for an
        // emitted CodeResult.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.AccountApi.class)
                        .setFace(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng(), user_id, file)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<CodeResult>() {
                            @Override
                            public void onNext(CodeResult result) {
                                handleResult(result);
                            }

                            public void handleResult(CodeResult result) {
                                callback.onResult(result);
                            }
                        })
        );

    }
}
