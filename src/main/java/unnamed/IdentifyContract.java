/*
 * Identity-verification contract: IdentifyPresenter checks, verifies and submits identity data,
 * and IdentifyView shows success or a user id and name. IdentifyModel performs the fetches and the
 * photo upload, each answering through a BaseModel2.ResultCallback. fetchIdentity and
 * fetchIdentityDetail both report an IdentifyBean, while uploadIdentityPhoto reports a CodeResult.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.IdentifyBean;

import okhttp3.RequestBody;

/**
 * function: 身份认证 协议接口
 */
public interface IdentifyContract {
    interface IdentifyView extends BaseView {
        void showIdentitySuccess();

        void showIdentityInfo(String userId, String name);
    }


    interface IdentifyPresenter extends BasePresenter {
        void checkIdentity(String type, String mLatStr, String userId);

        void verifyIdentity(String apiUserId, String name, String idCard);

        void submitIdentity(String type, String mLatStr, String apiUserId, String imgUrl1, String photoFileName
                , String name, String idCard, String bizNo);
    }


    interface IdentifyModel extends BaseModel {
        void fetchIdentity(String mobile, String sessionKey, String name, String cerNo, String cerType,
                           BaseModel2.ResultCallback<IdentifyBean> resultCallback);

        /**
         * Accepts imgUrl1, photoUrl1 and photoFileName. Here mLatStr sits after the image fields,
         * whereas submitIdentity takes it second, so arguments forwarded between the two must be
         * reordered.
         */
        void fetchIdentityDetail(String type, String apiUserId, String name, String exc,
                                 String imgUrl1, String photoFileName, String mLatStr
                , String userId, String bizNo, String photoUrl1
                , BaseModel2.ResultCallback<IdentifyBean> resultCallback);

        void uploadIdentityPhoto(String mobile, String sessionKey, String fileName
                , RequestBody body, BaseModel2.ResultCallback<CodeResult> resultCallback);
    }
}
