/*
 * Declares the view, presenter and model interfaces of an authentication feature. The model
 * fetches the current authentication result and a city list. It uploads authentication data either
 * as separate okhttp3 RequestBody values or as a map of RequestBody fields plus multipart parts.
 * Every model result comes back through BaseModel2.ResultCallback.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.AuthenticateBean;
import cn.bm.shareelbmcx.bean.AuthenticateResultBean;
import cn.bm.shareelbmcx.bean.CityBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface AuthenticateContract {
    interface AuthenticateView extends BaseView {
        void showAuthResult(AuthenticateResultBean.Result mAuthResult);

        void showCities(List<CityBean.Result> cityList);
    }

    interface AuthenticatePresenter extends BasePresenter {
        void checkAuth();

        void loadCities();

        /**
         * Takes plain file paths and a card number, but the model accepts only RequestBody or
         * multipart data, so an implementation has to convert them first.
         */
        void submitAuth(String userId, int type, String path, String path2, String cardNumber);
    }

    interface AuthenticateModel extends BaseModel {
        void fetchAuthResult(BaseModel2.ResultCallback<AuthenticateResultBean> resultCallback);

        void fetchCities(BaseModel2.ResultCallback<CityBean> responseResultCallback);

        void uploadAuth(String itemIds, int itemId, String photoFileName
                , RequestBody body2, RequestBody body
                , BaseModel2.ResultCallback<AuthenticateBean> resultCallback);

        /**
         * In this variant, form fields go in bodyMap under String keys and files travel as
         * MultipartBody.Part entries.
         */
        void uploadAuthParts(Map<String, RequestBody> bodyMap, List<MultipartBody.Part> parts, BaseModel2.ResultCallback<AuthenticateBean> resultCallback);
    }
}
