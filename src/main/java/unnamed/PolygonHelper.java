/*
 * Draws a filled polygon on an AMap map from a list of points and returns it, so the caller can
 * later remove or change it.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.List;

/**
 * 在地图上画区域(电子围栏)
 */
public class PolygonHelper {

    public static Polygon drawPolygon(AMap aMap, List<LatLng> points, int strokeColor, int fillColor) {
        return aMap.addPolygon(new PolygonOptions().addAll(points)
                .strokeColor(strokeColor)
                .fillColor(fillColor)
                .strokeWidth(2));
    }
}
