/*
 * Runs two mobile-number checks through MobileApi. fetchCode sends the old and new numbers, and
 * fetchCodeWithType checks the new number with a code type and the entered code. Both send the
 * stored latitude and longitude, run on the io scheduler, pass the CodeResult to the callback on
 * the main thread and leave errors to BaseSubscribe.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SiteCodeRepository extends BaseModel2 implements ValidateCodeContract.Model {

    @Override
    public void fetchCode(String oldMobile, String mobile, String userId, final ResultCallback<CodeResult> callback) {
        // checkOldMobile receives the old number first, then the new one and the user id. The
        // result is forwarded without reading its success flag, so the caller must check it before
        // moving on.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.MobileApi.class)
                        .checkOldMobile(oldMobile, mobile, userId, SharePrefs.getLat(), SharePrefs.getLng())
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

    @Override
    public void fetchCodeWithType(String mobile, String codeType, String userId, String code, final ResultCallback<CodeResult> callback) {
        // checkNewMobile receives the user-entered code and codeType together with the stored
        // location. Whatever CodeResult comes back is forwarded as is, and a failed request never
        // reaches the callback.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.MobileApi.class)
                        .checkNewMobile(mobile, codeType, userId, code, SharePrefs.getLat(), SharePrefs.getLng())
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
