/*
 * Uploads the chosen feedback photos, one request per image, and submits the feedback with the
 * returned URLs joined by commas once every upload has returned one. uploadFeedbackImages must run
 * first to supply the images. submitFeedback keeps the order number, reason and remark in fields
 * because the last upload callback needs them. uploadedUrls is shared by all callbacks and shows
 * when the batch is complete.
 */
package unnamed;

import cn.bm.shareelbmcx.imagepick.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ImageUploadPresenter extends BasePresenter2<FeedbackContract.FeedbackView> implements FeedbackContract.FeedbackPresenter{

    private String imageUrls = "";
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private List<String> uploadedUrls = new ArrayList<>();
    private FeedbackContract.FeedbackModel model = new BikeOrderPresenter();
    private String orderNo, reason, remark;

    public ImageUploadPresenter(FeedbackContract.FeedbackView view) {
        super(view);
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }

    @Override
    public void submitFeedback(String orderNo, String reason, String remark) {
        this.orderNo = orderNo;
        this.reason = reason;
        this.remark = remark;
        // Covers both a null list and never having called uploadFeedbackImages; no request is sent
        // in either case.
        if (selectedImages == null || selectedImages.isEmpty()) {
            view.showMsg("请选择图片");
            return;
        }
        // Cleared so that URLs from an earlier attempt don't count toward this batch.
        uploadedUrls.clear();
        for (int i = 0; i < selectedImages.size(); i++){
            uploadImage(selectedImages.get(i).name,selectedImages.get(i).path);
        }
    }

    @Override
    public void uploadFeedbackImages(ArrayList<ImageItem> urls) {
        selectedImages = urls;
    }

    // 上传图片到服务器
    public void uploadImage(String name, String path) {
        // 根据图片路径准备图片文件
        File imageFile = new File(path);
        // 将图片文件转换为可以通过网络传输的数据格式
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);

        // Each upload has its own callback, and URLs are appended in the order the responses
        // arrive, not the order in which the images were selected.
        model.uploadFeedbackPhoto(SharePrefs.getMobile(), SharePrefs.getSessionKey(), name, requestBody, result -> {
            if (result.getSuccess()){
                try {
                    uploadedUrls.add(result.getResult());
                    // Only the response that brings the count up to the number of selected images
                    // submits the feedback; with three images, the third success does it.
                    if (uploadedUrls.size() == selectedImages.size()) {
                        imageUrls = "";
                        // Joins with commas and no trailing comma: a, b and c become "a,b,c".
                        for (int i = 0; i < uploadedUrls.size(); i++){
                            if((i+1) != uploadedUrls.size()){
                                imageUrls += uploadedUrls.get(i) + ",";
                            }else {
                                imageUrls += uploadedUrls.get(i);
                            }
                        }
                        model.submitFeedbackDetail(orderNo, reason, remark, imageUrls, SharePrefs.getMobile(), SharePrefs.getSessionKey(), submitResult -> {
                            if (submitResult.getSuccess()){
                                view.showFeedbackSuccess();
                            }else {
                                view.showMsg("" + submitResult.getErrorMsg());
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }else{
                // A failed upload leaves the count short of the total, so the feedback is never
                // submitted for this batch.
                view.hideLoading();
                view.showMsg("" + result.getErrorMsg());
            }
        });
    }
}
