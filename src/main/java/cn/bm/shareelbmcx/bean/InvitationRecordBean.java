/*
 * Holds three display strings, left, center and right, set together by the constructor and
 * replaced one at a time by the setters. No value is checked, so any of them may be null.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

public class InvitationRecordBean implements Serializable {
    private String leftContent;
    private String centerContent;
    private String rightContent;

    /**
     * This is the only constructor, so every instance starts with all three values given in left,
     * center, right order. Passing them in another order silently swaps what each getter returns.
     */
    public InvitationRecordBean(String leftContent, String centerContent, String rightContent) {
        this.leftContent = leftContent;
        this.centerContent = centerContent;
        this.rightContent = rightContent;
    }

    public String getCenterContent() {
        return centerContent;
    }

    public String getLeftContent() {
        return leftContent;
    }

    public String getRightContent() {
        return rightContent;
    }

    public void setCenterContent(String centerContent) {
        this.centerContent = centerContent;
    }

    public void setLeftContent(String leftContent) {
        this.leftContent = leftContent;
    }

    public void setRightContent(String rightContent) {
        this.rightContent = rightContent;
    }
}
