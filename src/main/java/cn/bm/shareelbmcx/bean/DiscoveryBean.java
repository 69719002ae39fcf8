/*
 * Holds the activity center list: the envelope with a list of DiscoverInfo items.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动中心
 */
public class DiscoveryBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;
    private List<DiscoverInfo> result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<DiscoverInfo> getResult() {
        return result;
    }

    /**
     * Each item carries its id, a messageName, a materialUrl and a redirectUrl, all as strings.
     */
    public static class DiscoverInfo implements Serializable {
        public String id, messageName, materialUrl, redirectUrl;
    }
}
