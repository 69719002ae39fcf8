/*
 * Holds one display entry: a name, an int picture resource, and whether the current VIP has that
 * entry. Each is set through setters, with no constructor arguments.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

public class VipEquityBean implements Serializable {
    private String name;
    /**
     * Stored as an int that stays 0 when it is never set.
     */
    private int picResource;

    private boolean haveVipEquity;//当前Vip是否拥有该权益

    public String getName() {
        return name;
    }

    public int getPicResource() {
        return picResource;
    }

    public boolean isHaveVipEquity() {
        return haveVipEquity;
    }

    public void setHaveVipEquity(boolean haveVipEquity) {
        this.haveVipEquity = haveVipEquity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicResource(int picResource) {
        this.picResource = picResource;
    }
}
