/*
 * Pairs a long id, which is 0 until set, with a list of FreeRidingFinishBean.Result entries, which
 * is null until setUserGrantList runs.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

public class UserGrantDetail implements Serializable {
    private long id;
    private List<FreeRidingFinishBean.Result> userGrantList;

    public long getId() {
        return id;
    }

    public List<FreeRidingFinishBean.Result> getUserGrantList() {
        return userGrantList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserGrantList(List<FreeRidingFinishBean.Result> userGrantList) {
        this.userGrantList = userGrantList;
    }
}
