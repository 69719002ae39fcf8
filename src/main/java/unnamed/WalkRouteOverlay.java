/*
 * Draws one walking route on an AMap map and keeps every object it adds so they can be removed
 * together. addRouteToMap builds a single polyline from the start point through each step's points
 * to the end point. It also adds a node marker at the first point of every step, and an end marker
 * only for the LOCAL end type. removeFromMap removes all of these and empties the lists.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.EndMarker;

/**
 * 地图上的步行路线: 沿路的折线、各段节点和终点
 */
public class WalkRouteOverlay {
    private final Context context;
    private final AMap aMap;
    private final WalkPath walkPath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<Polyline> lines = new ArrayList<>();
    private final List<Marker> nodeMarkers = new ArrayList<>();
    private Marker endMarker;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.aMap = aMap;
        this.walkPath = walkPath;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
    }

    /**
     * 画出路线, 终点用 endIcon 标出
     */
    public void addRouteToMap(EndMarker endMarkerType, int endIcon, String title) {
        PolylineOptions options = new PolylineOptions().width(18)
                .color(ContextCompat.getColor(context, R.color.color_5CA8FF));
        options.add(startPoint);
        // Steps are added in path order, so the line runs without gaps. Every step must have at
        // least one point, since its first point places the node marker.
        for (WalkStep step : walkPath.getSteps()) {
            List<LatLonPoint> polyline = step.getPolyline();
            for (LatLonPoint point : polyline) {
                options.add(toLatLng(point));
            }
            nodeMarkers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(polyline.get(0)))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_walk_node))));
        }
        options.add(endPoint);
        lines.add(aMap.addPolyline(options));
        // Only the LOCAL type gets an end marker; for other types endMarker stays null, which
        // removeFromMap allows for.
        if (endMarkerType == EndMarker.LOCAL) {
            endMarker = aMap.addMarker(new MarkerOptions().position(endPoint).title(title)
                    .icon(BitmapDescriptorFactory.fromResource(endIcon)));
        }
    }

    /**
     * 显示或隐藏各段节点
     */
    public void setNodeIconVisibility(boolean visible) {
        // Affects only the step nodes; the line and the end marker keep their visibility.
        for (Marker marker : nodeMarkers) {
            marker.setVisible(visible);
        }
    }

    public void removeFromMap() {
        for (Polyline line : lines) {
            line.remove();
        }
        // Clearing after removal keeps the lists from holding objects already gone from the map.
        lines.clear();
        for (Marker marker : nodeMarkers) {
            marker.remove();
        }
        nodeMarkers.clear();
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
    }

    /**
     * Converts the route service's point type to the map's coordinate type.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
