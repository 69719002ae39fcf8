/*
 * Presenter for changing the account's phone number after face recognition. sendCode asks for an
 * SMS to the new number and starts the view's countdown on success. changePhone submits the old
 * and new numbers, the code and the face data, then opens the success screen and closes the
 * current one. Both requests go through the screen's bindToLifecycle, so they end with the screen
 * and detach has nothing to release. The view field comes from BasePresenter2.
 */
package unnamed;

import android.content.Context;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.comm.BaseSubscribe;
import cn.bm.shareelbmcx.ui.activity.BaseAct;
import cn.bm.shareelbmcx.ui.activity.ChangePhoneNumberSuccessActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 人脸识别后更换手机号：新号码收验证码，验证后账号换到新号码；请求随页面销毁而取消
 */
public class ChangePhonePresenter extends BasePresenter2<ChangePhoneContract.View> implements ChangePhoneContract.Presenter {
    private Context context;
    private BaseAct<?> screen;

    public ChangePhonePresenter(Context context, ChangePhoneContract.View view, BaseAct<?> screen) {
        super(view);
        this.context = context;
        this.screen = screen;
    }

    @Override
    public void sendCode(String newPhone) {
        ApiClient.getInstance().retrofit.create(ApiService.UserApi.class)
                .sendCode(newPhone, "", SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(screen.<CodeResult>bindToLifecycle())
                .subscribe(new BaseSubscribe<CodeResult>() {
                    @Override
                    public void onNext(CodeResult result) {
                        // Only a successful reply starts the countdown; a failure shows the
                        // server's message and leaves the button as it was.
                        if (result.getSuccess()) {
                            view.showMsg(context.getString(R.string.str_send_code_succeed));
                            view.startCountdown();
                        } else {
                            view.showMsg(result.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void changePhone(final String newPhone, final String oldPhone, String code, String faceImage, String faceToken, int type) {
        view.showLoading(true);
        ApiClient.getInstance().retrofit.create(ApiService.UserApi.class)
                .changeMobileByFace(oldPhone, newPhone, code, faceImage, faceToken, type, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(screen.<CodeResult>bindToLifecycle())
                .subscribe(new BaseSubscribe<CodeResult>() {
                    @Override
                    public void onNext(CodeResult result) {
                        view.hideLoading();
                        if (result.getSuccess()) {
                            // The saved mobile is replaced only when the old number is the one
                            // stored locally, so changing some other number leaves the local
                            // session's mobile untouched.
                            if (oldPhone.equals(SharePrefs.getMobile())) {
                                SharePrefs.setMobile(newPhone);
                            }
                            // The success screen opens and this screen then closes, so the user
                            // does not come back to the form.
                            view.startAct(ChangePhoneNumberSuccessActivity.class, null);
                            view.finishAct();
                        } else {
                            view.showMsg(result.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void detach() {
        // 请求已绑定页面生命周期，页面销毁时取消
    }

    /**
     * The presenter has nothing to load when it starts.
     */
    @Override
    public void start2() {
    }
}
