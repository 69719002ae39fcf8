/*
 * Event carrying a success flag and a scanned code string, both fixed at construction.
 */
package unnamed;

/**
 * 扫码得到的车辆编号
 */
public class PoiItemEvent {
    private boolean success;
    private String code;

    public PoiItemEvent(boolean success, String code) {
        this.success = success;
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }
}
