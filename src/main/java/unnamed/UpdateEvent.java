/*
 * Event carrying one integer code, fixed at construction.
 */
package unnamed;

/**
 * 认证流程的进度 (1007: 实名认证成功)
 */
public class UpdateEvent {
    private int code;

    public UpdateEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
