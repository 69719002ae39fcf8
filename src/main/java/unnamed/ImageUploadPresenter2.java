/*
 * Uploads a local file as a multipart request body through the order-upload repository, using the
 * stored mobile number and session key. It then reports the server's result text or its error
 * message to the view.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.CodeResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ImageUploadPresenter2 extends BasePresenter2<UploadContract.View2> implements UploadContract.Presenter {
    private UploadContract.Model model;

    public ImageUploadPresenter2(UploadContract.View2 view) {
        super(view);
        model = new OrderUploadRepository();
    }

    @Override
    public void start2() {
        // Only calls unsubscribe on the model.
        model.unsubscribe();
    }

    @Override
    public void submitPair(String type, String des) {
        // 创建文件
        File file = new File(des);
        //创建RequestBody,类型为multipart/form-data
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // des is used both as the file path and as the name argument of the upload. On success the
        // view gets result.getResult() through showMessage, and on failure it gets the error
        // message through showMsg.
        model.uploadFile(SharePrefs.getMobile(), SharePrefs.getSessionKey(), des, fileBody, new HttpSuccess<CodeResult>() {
            @Override
            public void onResponse(CodeResult result) {
                if (result.getSuccess()) {
                    view.showMessage(result.getResult());
                } else {
                    view.showMsg(result.getErrorMsg());
                }
            }
        });
    }
}
