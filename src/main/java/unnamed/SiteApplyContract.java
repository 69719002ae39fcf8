/*
 * Site-application contract: SiteApplyPresenter loads paged top sites, uploads picked images and
 * submits a short or full application. SiteApplyView shows the list, refresh state, uploaded photo
 * urls and success. SiteApplyModel performs the fetch, upload and application, and only its
 * fetchTopSites declares an ErrorCallback.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.ApplySiteBean;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.TopSiteBean;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * function: 站点申请 协议接口
 */
public interface SiteApplyContract {
    interface SiteApplyView extends BaseView {
        void showTopSiteList(List<TopSiteBean.Result> list, boolean isNeedLoadMore);

        void setRefreshing(boolean b);

        void hideRefreshing();

        void showPhotoUrls(List<String> photoUrls, String type);

        void showApplySuccess();
    }

    interface SiteApplyPresenter extends BasePresenter {
        void loadTopSites(List<TopSiteBean.Result> mList);

        void submitApply(String latStr, String lngStr, String type, String mLocationCity);

        void uploadImages(ArrayList<ImageItem> selImageList);

        /**
         * Takes latitude before longitude, while applySite below takes lngStr first and adds
         * userId. That gives thirteen strings here and fourteen there, so forwarding this call to
         * applySite needs reordering.
         */
        void submitFullApply(String latStr, String lngStr, String address, String content
                , String plateNumberName, String contentPic, String pointPic, String code
                , String phone, String name, String remark, String siteType, String mLocationCity);
    }

    interface SiteApplyModel extends BaseModel {
        /**
         * Page size and page number are passed as strings; the matching view call showTopSiteList
         * carries isNeedLoadMore.
         */
        void fetchTopSites(String lngStr, String latStr, String mPageSize,
                           String mPage
                , String mTopSite, String mLocationCity
                , BaseModel2.ResultCallback<TopSiteBean> resultCallback
                , BaseModel2.ErrorCallback<Throwable> errorCallback);

        void applySite(String lngStr, String latStr, String address
                , String content, String plateNumberName
                , String contentPic, String pointPic, String code
                , String userId, String phone, String name, String remark
                , String siteType, String mLocationCity
                , BaseModel2.ResultCallback<ApplySiteBean> resultCallback);

        void uploadPhoto(String type, String mLatLng
                , String mLocationCity, RequestBody body
                , BaseModel2.ResultCallback<CodeResult> resultCallback);
    }
}
