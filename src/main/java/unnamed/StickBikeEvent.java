/*
 * Event with a single success flag, fixed when constructed.
 */
package unnamed;

/**
 * 靠站还车完成
 */
public class StickBikeEvent {
    private boolean success;

    public StickBikeEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
