/*
 * Handles identity verification. It uploads a name, a number, a path string and two ID photos, and
 * it fetches a city list and a verification result, passing each to the view. A successful upload
 * sets the applied flag in SharePrefs, opens ApplySuccessActivity and finishes the current screen.
 * A failed upload shows the error and clears the flag. All requests go through one AuthRepository
 * created in the constructor.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.AuthenticateBean;
import cn.bm.shareelbmcx.bean.AuthenticateResultBean;
import cn.bm.shareelbmcx.bean.CityBean;
import cn.bm.shareelbmcx.ui.activity.ApplySuccessActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AuthPresenter extends BasePresenter2<AuthenticateContract.AuthenticateView> implements AuthenticateContract.AuthenticatePresenter {
    /**
     * Package-private and created once in the constructor, so all three requests share it.
     */
    AuthenticateContract.AuthenticateModel model;

    public AuthPresenter(AuthenticateContract.AuthenticateView view) {
        super(view);
        model = new AuthRepository();
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }

    @Override
    public void submitAuth(String name, int number, String path, String path1, String path2) {
        // path1 supplies the front photo and path2 the back photo; the first path argument is
        // passed on to the model unchanged as a string.
        File pathImg = new File(path1);
        File pathImg1 = new File(path2);
        // Both photos are labelled image/png. A file-backed OkHttp body reads the file only when
        // the body is written, so a missing file fails during the upload and not at this line.
        RequestBody idCardFrontPhoto = RequestBody.create(MediaType.parse("image/png"), pathImg);
        RequestBody idCardBackPhoto = RequestBody.create(MediaType.parse("image/png"), pathImg1);
        model.uploadAuth(name, number, path, idCardFrontPhoto, idCardBackPhoto, new BaseModel2.ResultCallback<AuthenticateBean>() {
            @Override
            public void onResult(AuthenticateBean data) {
                if (data.isSuccess()) {
                    // The flag is written before the success screen starts and before the current
                    // screen is finished.
                    SharePrefs.setApplySuccess(true);
                    //认证提交成功
                    view.startAct(ApplySuccessActivity.class, null);
                    view.finishAct();
                } else {
                    view.showMsg(data.getErrorMsg());
                    SharePrefs.setApplySuccess(false);
                }
            }
        });
    }

    /**
     * Wraps a plain string in a request body labelled text/plain.
     */
    public RequestBody toRequestBody(String value) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

    @Override
    public void checkAuth() {
        // checkAuth fetches the city list and loadCities fetches the verification result, and each
        // sends a success to its own show method.
        model.fetchCities(new BaseModel2.ResultCallback<CityBean>() {
            @Override
            public void onResult(CityBean data) {
                if (data.isSuccess()) {
                    view.showCities(data.getResult());
                } else {
                    view.showMsg(data.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void loadCities() {
        model.fetchAuthResult(new BaseModel2.ResultCallback<AuthenticateResultBean>() {
            @Override
            public void onResult(AuthenticateResultBean data) {
                if (data.isSuccess()) {
                    view.showAuthResult(data.getResult());
                } else {
                    view.showMsg(data.getErrorMsg());
                }
            }
        });
    }
}
