/*
 * Event carrying a success flag and the picked PoiOrSiteBean, both set once in the constructor and
 * read through getters.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.PoiOrSiteBean;

/**
 * 首页搜索选定的地点或站点
 */
public class PoiPickEvent {
    private boolean success;
    private PoiOrSiteBean point;

    public PoiPickEvent(boolean success, PoiOrSiteBean point) {
        this.success = success;
        this.point = point;
    }

    public boolean isSuccess() {
        return success;
    }

    public PoiOrSiteBean getPoint() {
        return point;
    }
}
