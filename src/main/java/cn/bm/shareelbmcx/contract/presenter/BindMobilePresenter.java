/*
 * Binds a phone number to an account in two steps. sendVerifyCode asks the repository for a
 * verification code and starts the view's countdown on success. bindMobile sends the phone, code
 * and openId and closes the screen once the server reports success. Results come back through
 * BaseModel2.ResultCallback, and failures show the server's message.
 */
package cn.bm.shareelbmcx.contract.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.LoginNewBean;

import unnamed.BaseModel2;
import unnamed.BasePresenter2;
import unnamed.BindMobileContract;
import unnamed.BindMobileRepository;

/**
 * 绑定手机号：发送验证码，验证后绑定并登录
 */
public class BindMobilePresenter extends BasePresenter2<BindMobileContract.BindMobileView> implements BindMobileContract.BindMobilePresenterContract {
    private Context context;
    /**
     * One repository per presenter; both detachView and start2 unsubscribe it.
     */
    private BindMobileContract.BindMobileModel model = new BindMobileRepository();

    public BindMobilePresenter(Context context, BindMobileContract.BindMobileView view) {
        super(view);
        this.context = context;
    }

    @Override
    public void sendVerifyCode(String phone) {
        model.fetchCode(phone, new BaseModel2.ResultCallback<CodeResult>() {
            @Override
            public void onResult(CodeResult result) {
                if (result.getSuccess()) {
                    view.showMsg(context.getString(R.string.str_send_code_succeed));
                    // The countdown starts only after a successful send, so a failed send shows
                    // the message and starts no countdown.
                    view.startCountdown();
                } else {
                    view.showMsg(result.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void bindMobile(String phone, String code, String openId) {
        // The loading dialog opens before the request and is hidden in the callback on both
        // branches.
        view.showLoading(true);
        model.bindMobile(phone, code, openId, new BaseModel2.ResultCallback<LoginNewBean>() {
            @Override
            public void onResult(LoginNewBean bean) {
                view.hideLoading();
                if (bean.isSuccess()) {
                    view.showMsg(context.getString(R.string.read_login_success));
                    view.finishAct();
                } else {
                    // An empty server message falls back to the no_error string resource.
                    view.showMsg(TextUtils.isEmpty(bean.getErrorMsg()) ? context.getString(R.string.no_error) : bean.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void detachView() {
        model.unsubscribe();
    }

    @Override
    public void start2() {
        // start2 starts nothing: it unsubscribes the model, which ends any request still running.
        model.unsubscribe();
    }
}
