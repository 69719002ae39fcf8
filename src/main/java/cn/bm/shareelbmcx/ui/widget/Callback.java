/*
 * Callback with no arguments and no result, run through invoke(), for code that only needs to be
 * told when to act.
 */
package cn.bm.shareelbmcx.ui.widget;

public interface Callback {
    public void invoke();
}
