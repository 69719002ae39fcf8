/*
 * Pairs a level name, fixed at construction, with a flag marking it as the current level; the flag
 * stays false until setCurrentVipLevel sets it.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

public class VipLevelBean implements Serializable {
    private String name;
    private boolean isCurrentVipLevel;

    public VipLevelBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isCurrentVipLevel() {
        return isCurrentVipLevel;
    }

    public void setCurrentVipLevel(boolean currentVipLevel) {
        isCurrentVipLevel = currentVipLevel;
    }

    public void setName(String name) {
        this.name = name;
    }
}
