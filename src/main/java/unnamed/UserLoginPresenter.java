/*
 * Sends and checks site verification codes for a phone number through a repository. The replies
 * switch the view's countdown and button state, or show an error message. Both request methods
 * refuse an empty phone number before any network call. A validation helper checks the phone, code
 * and phone format in turn.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.User;

public class UserLoginPresenter extends BasePresenter2<ValidateCodeContract.View2> implements ValidateCodeContract.Presenter {

    private Context context;
    private ValidateCodeContract.Model model;

    public UserLoginPresenter(Context context, ValidateCodeContract.View2 view2) {
        super(view2);
        this.context = context;
        model = new SiteCodeRepository();
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }

    // 验证用户信息
    private boolean validateUser(User user) {
        boolean result = true;
        if (TextUtils.isEmpty(user.getTel())) {
            view.showMsg(view.getResourceString(R.string.hint_input_user_phone));
            result = false;
        } else if (TextUtils.isEmpty(user.getCode())) {
            view.showMsg(view.getResourceString(R.string.hint_edit_code));
            result = false;
        } else if (!CommonUtils.isPhoneValid(user.getTel())) {
            view.showMsg(view.getResourceString(R.string.str_phone_errer));
            result = false;
        }
        return result;
    }

    /**
     * 请求发送验证码
     */
    @Override
    public void submitCode(String phone, String code, String type) {
        // Prompts for a phone number and sends nothing when phone is empty or null.
        if (!TextUtils.isEmpty(phone)) {
            model.fetchCode(phone, code, type, new HttpSuccess<CodeResult>() {
                @Override
                public void onResponse(CodeResult result) {
                    if (result.getSuccess()) {
                        // On success the view is told in order: the success toast, onCodeSent, the
                        // countdown start, then the raw result text.
                        view.showMsg(view.getResourceString(R.string.str_send_code_succeed));
                        view.onCodeSent();
                        view.showCountdown(true);
                        view.showMessage(result.getResult());
                    } else {
                        view.showMsg("" + result.getErrorMsg());
                    }
                }
            });
        } else {
            view.showMsg(view.getResourceString(R.string.hint_input_user_phone));
        }
    }

    @Override
    public void submitCodeDetail(String phone, String siteCode, String siteType, String receiverCode) {
        if (!TextUtils.isEmpty(phone)) {
            // The site type and receiver code are passed on together with the site code.
            model.fetchCodeWithType(phone, siteCode, siteType, receiverCode, new HttpSuccess<CodeResult>() {
                @Override
                public void onResponse(CodeResult result) {
                    if (result.getSuccess()) {
                        // parseBoolean is true only for "true" in any letter case. So "TRUE"
                        // enables the button, while "1", "yes" or null disable it.
                        boolean isSuc = Boolean.parseBoolean(result.getResult());
                        view.setButtonEnabled(isSuc);
                    } else {
                        view.showMsg("" + result.getErrorMsg());
                    }
                }
            });
        } else {
            view.showMsg(view.getResourceString(R.string.hint_input_user_phone));
        }
    }
}
