/*
 * Event carrying whether a login attempt succeeded, as one flag set at construction.
 */
package unnamed;

/**
 * 登录结果
 */
public class LoginEvent {
    private boolean success;

    public LoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
