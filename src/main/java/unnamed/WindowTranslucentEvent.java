/*
 * Event carrying one opacity flag, fixed at construction and read through isOpaque.
 */
package unnamed;

/**
 * 动态改变界面透明度
 */
public class WindowTranslucentEvent {
    private boolean opaque;

    public WindowTranslucentEvent(boolean opaque) {
        this.opaque = opaque;
    }

    public boolean isOpaque() {
        return opaque;
    }
}
