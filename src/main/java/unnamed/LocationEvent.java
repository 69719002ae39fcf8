/*
 * Carries a point picked on the search page and a flag telling whether the map should move there.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.PoiOrSiteBean;

/**
 * 搜索页选定的位置：地图移到该处
 */
public class LocationEvent {
    private boolean moveMap;
    private PoiOrSiteBean point;

    public LocationEvent(boolean moveMap, PoiOrSiteBean point) {
        this.moveMap = moveMap;
        this.point = point;
    }

    public boolean shouldMoveMap() {
        return moveMap;
    }

    public PoiOrSiteBean getPoint() {
        return point;
    }
}
