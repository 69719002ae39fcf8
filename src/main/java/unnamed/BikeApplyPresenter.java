/*
 * Drives a bike application form: checkBike sends a non-empty token, and submitBikeReport sends
 * form fields plus up to two photos. Photos must be handed in first through uploadBikeImages.
 * submitBikeReport caches the form fields, clears the URL list and starts cancelBike on the first
 * image. With a second image, that upload chains into reportBike, which uploads it and joins both
 * returned URLs. The joined string, or the single URL, then goes to fetchBikeResult. With no
 * images the form goes out straight away with photoUrls as it stands. The async steps communicate
 * only through the fields uploadImage, photoUrls and the cached form values.
 */
package unnamed;

import android.text.TextUtils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.BaseRespNew;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BikeApplyPresenter extends BasePresenter2<BikeContract.BikeView> implements BikeContract.BikePresenter {
    /**
     * URLs returned by each successful photo upload, in upload order; submitBikeReport clears it
     * before each image chain so the first URL sits at index 0.
     */
    private List<String> uploadImage = new ArrayList<>();
    /**
     * Comma-joined photo URLs sent with the form; stays "" when submitBikeReport runs without
     * images.
     */
    private String photoUrls;
    /**
     * Null until uploadBikeImages is called; submitBikeReport treats null and empty the same.
     */
    private ArrayList<ImageItem> images;
    /**
     * Cached by submitBikeReport so the upload callbacks, which run later, can pass them on to
     * fetchBikeResult.
     */
    private String remark, carSery, faultCode, mobile;

    private BikeContract.BikeModel model = new BikeRepository();

    public BikeApplyPresenter(BikeContract.BikeView view) {
        super(view);
        // Fields start as empty strings rather than null, so a form sent before any upload carries
        // "" for photos.
        photoUrls = "";
        carSery = "";
        remark = "";
        faultCode = "";
        mobile = "";
    }

    @Override
    public void checkBike(String token) {
        // TextUtils.isEmpty treats null and "" alike: both show a toast and send nothing.
        if (TextUtils.isEmpty(token)) {
            view.showMsg(view.getResourceString(R.string.toast_no_empty));
        } else {
            view.showLoading(true);
            model.fetchBikeBase(SharePrefs.getMobile(), SharePrefs.getSessionKey(), token, new BaseModel2.ResultCallback<BaseRespNew>() {
                @Override
                public void onResult(BaseRespNew bean) {
                    String msg;
                    // Success calls showBikeSuccess and uses the commit-success text; failure uses
                    // the server's error text. Both paths show the message and then hide loading.
                    if (bean.isSuccess()) {
                        view.showBikeSuccess();
                        msg = view.getResourceString(R.string.title_commit_success);
                    } else {
                        msg = bean.getErrorMsg();
                    }
                    view.showMsg(msg);
                    view.hideLoading();
                }
            });
        }
    }

    @Override
    public void reportBike(String token, String imagePath) {
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        model.uploadBikePhoto(SharePrefs.getMobile(), SharePrefs.getSessionKey(), token, requestBody, new BaseModel2.ResultCallback<CodeResult>() {
            @Override
            public void onResult(CodeResult bean) {
                if (bean.getSuccess()) {
                    uploadImage.add(bean.getResult());
                    // Joins exactly the first two entries: after cancelBike stored "a" and this
                    // upload adds "b", photoUrls becomes "a,b".
                    photoUrls = uploadImage.get(0) + "," + uploadImage.get(1);
                    model.fetchBikeResult(carSery, faultCode, mobile, remark, photoUrls, SharePrefs.getMobile(), SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<BikeResult>() {
                        @Override
                        public void onResult(BikeResult bean) {
                            // Loading is hidden first. A false getSuccess shows the server text,
                            // where + "" turns null into "null". A false result shows the
                            // apply-fail toast. Only a true result also calls hideBikeLoading.
                            view.hideLoading();
                            if (bean.getSuccess()) {
                                if (bean.getResult()) {
                                    view.showMsg(view.getResourceString(R.string.toast_apply_success));
                                    view.hideBikeLoading();
                                } else {
                                    view.showMsg(view.getResourceString(R.string.toast_apply_fail));
                                }
                            } else {
                                view.showMsg(bean.getErrorMsg() + "");
                            }
                        }
                    });
                } else {
                    // A failed second upload stops the chain; the form is not sent.
                    view.hideLoading();
                    view.showMsg(bean.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void cancelBike(String token, String imagePath) {
        // With more than one image, the first upload hands off to reportBike for images.get(1).
        // Images after the second are never uploaded. With one image, its URL is sent alone.
        if (images.size() > 1) {
            File file = new File(imagePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            model.uploadBikePhoto(SharePrefs.getMobile(), SharePrefs.getSessionKey(), token, requestBody, new BaseModel2.ResultCallback<CodeResult>() {
                @Override
                public void onResult(CodeResult bean) {
                    if (bean.getSuccess()) {
                        uploadImage.add(bean.getResult());
                        // Each ImageItem's name is used as the upload token and its path as the
                        // file.
                        reportBike(images.get(1).name, images.get(1).path);
                    } else {
                        view.showMsg(bean.getErrorMsg());
                    }
                }
            });
        } else {
            File file = new File(imagePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            model.uploadBikePhoto(SharePrefs.getMobile(), SharePrefs.getSessionKey(), token, requestBody, new BaseModel2.ResultCallback<CodeResult>() {
                @Override
                public void onResult(CodeResult bean) {
                    if (bean.getSuccess()) {
                        uploadImage.add(bean.getResult());
                        // Single photo: photoUrls is just this URL, with no comma.
                        photoUrls = bean.getResult();
                        model.fetchBikeResult(carSery, faultCode, mobile, remark, photoUrls, SharePrefs.getMobile(), SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<BikeResult>() {
                            @Override
                            public void onResult(BikeResult bean) {
                                view.hideLoading();
                                if (bean.getSuccess()) {
                                    if (bean.getResult()) {
                                        view.showMsg(view.getResourceString(R.string.toast_apply_success));
                                        view.hideBikeLoading();
                                    } else {
                                        view.showMsg(view.getResourceString(R.string.toast_apply_fail));
                                    }
                                } else {
                                    view.showMsg(bean.getErrorMsg() + "");
                                }
                            }
                        });
                    } else {
                        view.showMsg(bean.getErrorMsg() + "");
                    }
                }
            });
        }
    }

    @Override
    public void submitBikeReport(String carSery, String faultCode, String mobile, String remark) {
        // Stored before any async work, because the upload callbacks read these fields rather than
        // the parameters.
        this.carSery = carSery;
        this.remark = remark;
        this.mobile = mobile;
        this.faultCode = faultCode;

        // Clearing here keeps URLs from an earlier submission out of indexes 0 and 1, which
        // reportBike joins.
        if (images != null && !images.isEmpty()) {
            uploadImage.clear();
            cancelBike(images.get(0).name, images.get(0).path);
        } else {
            // No images: the form is sent immediately with whatever photoUrls holds, "" unless set
            // before.
            model.fetchBikeResult(carSery, faultCode, mobile, remark, photoUrls, SharePrefs.getMobile(), SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<BikeResult>() {
                @Override
                public void onResult(BikeResult bean) {
                    view.hideLoading();
                    if (bean.getSuccess()) {
                        if (bean.getResult()) {
                            view.showMsg(view.getResourceString(R.string.toast_apply_success));
                            view.hideBikeLoading();
                        } else {
                            view.showMsg(view.getResourceString(R.string.toast_apply_fail));
                        }
                    } else {
                        view.showMsg(bean.getErrorMsg() + "");
                    }
                }
            });
        }
    }

    @Override
    public void uploadBikeImages(ArrayList<ImageItem> images) {
        // Only keeps the reference; nothing is uploaded until submitBikeReport runs.
        this.images = images;
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }
}
