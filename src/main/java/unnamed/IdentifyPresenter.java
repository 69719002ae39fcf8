/*
 * Presenter that turns identity-verification requests from its view into calls on an
 * IdentifyRepository and maps each callback result back onto the view. Each request reads the
 * mobile number and session key from SharePrefs at call time, so they must already be stored. The
 * two verification paths share one outcome: on success they set the stored real-name flag to "Y",
 * show the success toast and tell the view; on failure they show the bean's error message. start2
 * unsubscribes the model.
 */
package unnamed;

import android.content.Context;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.IdentifyBean;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IdentifyPresenter extends BasePresenter2<IdentifyContract.IdentifyView> implements IdentifyContract.IdentifyPresenter {

    private Context context;
    /**
     * Created with the presenter; every request method and start2 go through this one instance.
     */
    private IdentifyContract.IdentifyModel model = new IdentifyRepository();

    public IdentifyPresenter(IdentifyContract.IdentifyView view, Context context) {
        super(view);
        this.context = context;
    }

    /**
     * 实名认证
     *
     * @param name
     * @param card
     * @param bankcard
     */
    @Override
    public void verifyIdentity(String name, String card, String bankcard) {
        // Shorter variant of submitIdentity: only name, ID card and bank card are sent, and no
        // analytics events are recorded.
        model.fetchIdentity(SharePrefs.getMobile(), SharePrefs.getSessionKey(), name, card, bankcard, new BaseModel2.ResultCallback<IdentifyBean>() {
            @Override
            public void onResult(IdentifyBean bean) {
                if (bean.isSuccess()) {
                    SharePrefs.setRealName("Y");
                    view.showMsg(view.getResourceString(R.string.toast_auth_success));
                    view.showIdentitySuccess();
                } else {
                    view.showMsg(bean.getErrorMsg() + "");
                }
            }
        });
    }

    @Override
    public void submitIdentity(String name, String card, String bankcard, String imagePath, String face, final String province, final String myCity, final String cityCode) {
        // Same outcome handling as verifyIdentity, plus one analytics event per branch,
        // "Authentication1" on success and "Authentication2" on failure, sent only when
        // MyApp.analyticsEnabled is set.
        model.fetchIdentityDetail(SharePrefs.getMobile(), SharePrefs.getSessionKey(), name, card, bankcard, imagePath, face, province, myCity, cityCode, new BaseModel2.ResultCallback<IdentifyBean>() {
            @Override
            public void onResult(IdentifyBean bean) {
                if (bean.isSuccess()) {
                    if (MyApp.analyticsEnabled) {
                        MobclickAgent.onEvent(context, "Authentication1");
                    }
                    SharePrefs.setRealName("Y");
                    view.showMsg(view.getResourceString(R.string.toast_auth_success));
                    view.showIdentitySuccess();
                } else {
                    if (MyApp.analyticsEnabled) {
                        MobclickAgent.onEvent(context, "Authentication2");
                    }
                    // Appending "" makes the argument a String even if getErrorMsg returns null,
                    // which then shows as "null".
                    view.showMsg(bean.getErrorMsg() + "");
                }
            }
        });
    }

    /**
     * 上传证件照片
     *
     * @param token
     * @param imagePath
     * @param type
     */
    @Override
    public void checkIdentity(String token, String imagePath, String type) {
        File file = new File(imagePath);
        // The whole file becomes the body with a multipart/form-data media type; imagePath is also
        // passed to the model separately.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        model.uploadIdentityPhoto(SharePrefs.getMobile(), SharePrefs.getSessionKey(), imagePath, requestBody, new BaseModel2.ResultCallback<CodeResult>() {
            @Override
            public void onResult(CodeResult result) {
                if (result.getSuccess()) {
                    // type is passed back unchanged on both branches, pairing the result with the
                    // request that made it.
                    view.showIdentityInfo(result.getResult(), type);
                } else {
                    // On failure the view still gets a showIdentityInfo call for this type, with
                    // an empty string, before the error message.
                    view.showIdentityInfo("", type);
                    view.showMsg(result.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }
}
