/*
 * Carries whether one-key login succeeded, as a single immutable flag.
 */
package cn.bm.shareelbmcx.event;

/**
 * 一键登录结果
 */
public class OneKeyLoginEvent {
    private boolean loggedIn;

    public OneKeyLoginEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
