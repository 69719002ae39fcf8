/*
 * Event carrying one success flag, fixed at construction.
 */
package unnamed;

/**
 * 从行程列表回到进行中的行程
 */
public class TripInfoEvent {
    private boolean success;

    public TripInfoEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
