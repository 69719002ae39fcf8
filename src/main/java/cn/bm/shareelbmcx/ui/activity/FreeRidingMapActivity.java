/*
 * Map screen that shows either the service area fence or the business sites around the stored
 * location. The "data" extra picks the mode: "eleFence" draws a fence polygon, and any other value
 * draws site markers. The camera is centred on the stored coordinates at zoom 15 when they parse.
 * The MapView receives the activity's create, resume, pause and destroy calls, so the map follows
 * the activity lifecycle.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.ElectricFenceBean;
import cn.bm.shareelbmcx.bean.TopSiteBean;
import unnamed.BikeRepositoryImpl;
import unnamed.MapContract;
import unnamed.PolygonHelper;
import unnamed.SharePrefs;

/**
 * 自由骑行的地图: 营业点("site")或服务区("eleFence")
 */
public class FreeRidingMapActivity extends BaseAct<Object> {

    private MapView mapView;
    private AMap aMap;
    /**
     * The repository is created here directly, not through a presenter. Its results come back
     * through the lambdas passed to fetchFence and fetchTopSites.
     */
    private final MapContract.MapModel model = new BikeRepositoryImpl();

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_free_riding_map);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.back).setOnClickListener(v -> finishAct());
        mapView = (MapView) findViewById(R.id.mapView);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The MapView gets onCreate with the saved state before getMap is called.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        String lat = SharePrefs.getLat();
        String lng = SharePrefs.getLng();
        try {
            // Empty or non-numeric stored coordinates throw NumberFormatException, and the map
            // then keeps its default view.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 15));
        } catch (NumberFormatException e) {
            // 还没有定位
        }
        TextView title = (TextView) findViewById(R.id.tvTitle);
        if ("eleFence".equals(getIntent().getSerializableExtra("data"))) {
            title.setText(R.string.title_service_area);
            // The argument order differs between the two requests: the fence request takes lng
            // then lat, and the site request below takes lat, lng twice.
            model.fetchFence(SharePrefs.getMobile(), SharePrefs.getSessionKey(), lng, lat, result -> showFence(result));
        } else {
            title.setText(R.string.title_business_site);
            // If the site request fails on the network, only a generic error message is shown.
            model.fetchTopSites("", SharePrefs.getMobile(), "", lat, lng, lat, lng, result -> showSites(result), e -> showMsg(getResourceString(R.string.toast_net_error)));
        }
    }

    private void showSites(TopSiteBean bean) {
        // A failed response or a null result list shows the server message and draws nothing.
        if (!bean.isSuccess() || bean.getResult() == null) {
            showMsg(bean.getErrorMsg());
            return;
        }
        for (TopSiteBean.Result site : bean.getResult()) {
            // Each site becomes a marker titled with its name, with the site object attached
            // through setObject; its coordinates must parse as numbers.
            aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(site.latitude), Double.parseDouble(site.longitude)))
                    .title(site.siteName)).setObject(site);
        }
    }

    private void showFence(ElectricFenceBean bean) {
        if (!bean.isSuccess() || bean.getResult() == null) {
            showMsg(bean.getErrorMsg());
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (ElectricFenceBean.Result point : bean.getResult()) {
            // The points keep their response order, which becomes the polygon's vertex order.
            points.add(new LatLng(Double.parseDouble(point.latitude), Double.parseDouble(point.longitude)));
        }
        PolygonHelper.drawPolygon(aMap, points, getResourceColor(R.color.color_FF5CA8FF), getResourceColor(R.color.color_5CA8FF));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed after the activity's own teardown has run.
        mapView.onDestroy();
    }
}
