/*
 * Drives the site-application screen. It submits an application, fetches top sites for a place and
 * checks on a background thread whether any of them is within 300 by its nearDistance. It also
 * uploads a batch of images and joins their URLs, reporting every outcome to the view. All
 * requests go through a SiteModelImpl made in the constructor. The image upload shares imageUrls
 * and urlBuilder across its per-image callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.TopSiteBean;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SitePresenter extends BasePresenter2<SiteApplyContract.SiteApplyView> implements SiteApplyContract.SiteApplyPresenter {


    private List<TopSiteBean.Result> topSites = new ArrayList<>();

    private SiteApplyContract.SiteApplyModel siteApi;

    /**
     * Recreated by uploadImages for each batch and filled by uploadImage callbacks. Calling
     * uploadImage before any uploadImages call would find it null.
     */
    List<String> imageUrls;

    StringBuilder urlBuilder;

    private Context context;

    public SitePresenter(Context context, SiteApplyContract.SiteApplyView view) {
        super(view);
        this.siteApi = new SiteModelImpl();
        this.context = context;
    }

    @Override
    public void submitFullApply(String siteName, String timeType, String bookingUserName, String bookingUserPhone,
                                String address, String remark,String handsel,String floor_type, String floor_code,String contract,
                                String lng, String lat,String logoImg) {
        siteApi.applySite(siteName,timeType,bookingUserName,bookingUserPhone,address,remark,handsel,floor_type,floor_code,contract,lng,lat,
                logoImg,SharePrefs.getSessionKey(), bean ->{
                    // On success the view shows a fixed confirmation and closes. Otherwise the
                    // server's error message is shown and the screen stays open.
                    if(bean.isSuccess()){
                        view.showMsg("提交成功，我们将尽快审核，谢谢！");
                        view.finishAct();
                    }else{
                        view.showMsg(bean.getErrorMsg());
                    }
                }
        );
    }

    @Override
    public void submitApply(String placeName, String lat, String lng, String siteType) {

        // Without a network no request is sent and only the toast_net_error text is shown. A null
        // stored mobile is swapped for an empty string before the call.
        if (CommonUtils.isNetworkAvailable(context)) {
            siteApi.fetchTopSites(SharePrefs.getMobile() != null ? SharePrefs.getMobile():"", "ANDROID", placeName, lat, lng, siteType,
                    bean -> {
                        if(bean.isSuccess()){
                            List<TopSiteBean.Result> sites = bean.getResult();
                            // A null or empty list, a failed response and a request error all end
                            // the same way: the refresh indicator is hidden and no list is shown.
                            if(sites == null || sites.size()<=0){
                                view.hideRefreshing();
                            }else{
                                view.showTopSiteList(bean.getResult(),true);
                            }
                        }else{
                            view.hideRefreshing();
                        }
                    },
            errorTopSite -> view.hideRefreshing()
            );
        } else {
            view.showMsg(view.getResourceString(R.string.toast_net_error));
        }

    }

    //后台检查是否有站点距离在300以内
    @Override
    public void loadTopSites(List<TopSiteBean.Result> sites) {
        // The scan runs on a background thread via AsyncTask, and its answer arrives later through
        // onPostExecute on the UI thread.
        new CheckSitesTask(sites).execute(sites);
    }

    //上传图片
    @Override
    public void uploadImages(ArrayList<ImageItem> images) {

        if (images != null && !images.isEmpty()){
            view.showLoading(true);
            imageUrls = new ArrayList<>();
            urlBuilder = new StringBuilder();
            for (ImageItem image:images) {
                // Each image gets its own request and all requests start at once. The batch size
                // is passed along so each callback can tell when the last URL has arrived.
                uploadImage(image.name, image.path, images.size());
            }
        }

    }

    //上传单张图片
   public void uploadImage(String name, String path, int length) {

        File file = new File(path);
        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        siteApi.uploadPhoto(SharePrefs.getMobile(), SharePrefs.getSessionKey(), name, reqFile, photoUrl ->{
            if(photoUrl.getSuccess()){

                imageUrls.add(photoUrl.getResult());

                // Completion is judged by count, not by which image answered, so URLs are joined
                // in arrival order. With three images answering a, b and c, the builder holds "a,"
                // then "a,b," and ends as "a,b,c" with no trailing comma.
                if(imageUrls.size() == length){
                    view.hideLoading();
                    urlBuilder.append(photoUrl.getResult());
                    String photos = urlBuilder.toString();
                    view.showPhotoUrls(null, photos);

                } else {
                    urlBuilder.append(photoUrl.getResult()).append(",");
                }

            } else {
                // A failed upload adds nothing to imageUrls, so in that batch the count stays
                // below length and showPhotoUrls is not reached.
                view.hideLoading();
                view.showMsg(photoUrl.getErrorMsg());
            }

        });
    }



    @Override
    public void start2() {

    }

    public class CheckSitesTask extends AsyncTask<List<TopSiteBean.Result>, Boolean, Boolean> {

        List<TopSiteBean.Result> sites;

        public CheckSitesTask(List<TopSiteBean.Result> sites) {
            this.sites = sites;
        }

        @Override
        protected Boolean doInBackground(List<TopSiteBean.Result>... params) {
            return checkSitesValid(params);
        }

        protected Boolean checkSitesValid(List<TopSiteBean.Result>... params) {
            if (this.sites != null) {
                for (TopSiteBean.Result site : sites) {
                    String cDist = site.nearDistance;
                    if(cDist == null){
                        cDist = "-1";
                    }
                    int distance = Integer.parseInt(cDist);
                    // A distance counts when it lies between 0 and 300 inclusive: "300" returns
                    // true and "301" does not. A missing distance was set to -1 and is skipped,
                    // and a non-integer string such as "12.5" makes parseInt throw. A null list,
                    // or one with no near site, yields false.
                    if (distance < 301 && distance > -1) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onPostResult(result);
        }

        protected void onPostResult(Boolean result) {
            super.onPostExecute(result);
            // Runs on the UI thread and passes true only when some site was found near enough.
            view.setRefreshing(result);
        }
    }

}
