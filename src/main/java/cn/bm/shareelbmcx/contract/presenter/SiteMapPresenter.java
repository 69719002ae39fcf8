/*
 * Shows a searched place or site on an AMap map and fills the panel above it. init centres the
 * camera on the chosen item, then loads nearby sites and drops a marker for each one that has
 * coordinates. For a site it shows the details of the nearby site whose name matches the item; for
 * a plain place it shows how many sites are near, plus an apply entry when there are none. The
 * stored bean is read again by the callback and by unlock, which adds its coordinates to the scan
 * screen's intent.
 */
package cn.bm.shareelbmcx.contract.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.bm.shareelbmcx.bean.NearSiteBean;
import cn.bm.shareelbmcx.bean.PoiOrSiteBean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

import unnamed.BaseModel2;
import unnamed.BasePresenter2;
import unnamed.SearchSiteMapContract;
import unnamed.SiteMapRepository;

/**
 * 搜索结果的地图：站点显示其详情，地点显示附近站点数与申请入口
 */
public class SiteMapPresenter extends BasePresenter2<SearchSiteMapContract.View> implements SearchSiteMapContract.Presenter {
    private Context context;
    private AMap aMap;
    private SearchSiteMapContract.Model model = new SiteMapRepository();
    /**
     * Item last passed to init; may be null, in which case unlock sends no coordinates.
     */
    private PoiOrSiteBean bean;

    public SiteMapPresenter(Context context, SearchSiteMapContract.View view, AMap aMap) {
        super(view);
        this.context = context;
        this.aMap = aMap;
    }

    @Override
    public void init(PoiOrSiteBean bean) {
        // Stored before the null check so a null item also removes coordinates from later unlock
        // calls.
        this.bean = bean;
        if (bean == null) {
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(bean.getLatitude(), bean.getLongitude()), 16));
        // Only the exact type string "site" counts as a site; any other value, including null, is
        // treated as a place.
        final boolean isSite = "site".equals(bean.getType());
        if (isSite) {
            view.clearTopContent();
        } else {
            view.setAddressInfo(bean);
            view.showAddressInfo();
        }
        model.fetchNearSites(bean.getLatitude(), bean.getLongitude(), new BaseModel2.ResultCallback<NearSiteBean>() {
            @Override
            public void onResult(NearSiteBean data) {
                if (!data.isSuccess()) {
                    view.showMsg(data.getErrorMsg());
                    return;
                }
                List<NearSiteBean.Result> sites = data.getResult();
                for (NearSiteBean.Result site : sites) {
                    // Sites without extended info get no marker; their coordinate strings go
                    // through Double.parseDouble, which throws on non-numeric text.
                    if (site.extendInfoOfSingleSite != null) {
                        aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(site.extendInfoOfSingleSite.latitude),
                                Double.parseDouble(site.extendInfoOfSingleSite.longitude))).title(site.siteName));
                    }
                }
                if (isSite) {
                    for (NearSiteBean.Result site : sites) {
                        // The first site whose name equals the item's name fills the panel; if
                        // none matches, the panel stays cleared.
                        if (site.siteName != null && site.siteName.equals(SiteMapPresenter.this.bean.getSiteName())) {
                            view.setSiteInfo(site);
                            view.showSiteInfo();
                            return;
                        }
                    }
                } else {
                    // For example, three nearby sites give "附近有3个站点".
                    view.setSiteNumber("附近有" + sites.size() + "个站点");
                    // The apply entry is shown only when no site is nearby.
                    view.setApplyVisibility(sites.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    // 扫码用车
    @Override
    public void unlock() {
        // Opens the scan screen by class name; the coordinates are sent as strings made by
        // concatenating the doubles with an empty string.
        Intent intent = new Intent().setClassName(context, "cn.bm.shareelbmcx.ui.activity.QRCodeAct");
        if (bean != null) {
            intent.putExtra("lat", bean.getLatitude() + "");
            intent.putExtra("lng", bean.getLongitude() + "");
        }
        intent.putExtra("data", 1001);
        context.startActivity(intent);
    }

    /**
     * destroy and start2 both only drop pending model requests.
     */
    @Override
    public void destroy() {
        model.unsubscribe();
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }
}
