/*
 * Event carrying one flag, set at construction, that tells the verification screen whether to
 * close.
 */
package unnamed;

/**
 * 关闭认证页面
 */
public class FinishActEvent {
    private boolean finish;

    public FinishActEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }
}
