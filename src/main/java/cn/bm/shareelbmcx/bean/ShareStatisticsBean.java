/*
 * Holds share statistics: the envelope plus a result with rechargeFriends and certifiedFriends,
 * both reached through getters.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 分享统计
 */
public class ShareStatisticsBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;
    private Result result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Both values are strings, so parse them before comparing or adding them.
     */
    public static class Result implements Serializable {
        private String rechargeFriends, certifiedFriends;

        public String getRechargeFriends() {
            return rechargeFriends;
        }

        public String getCertifiedFriends() {
            return certifiedFriends;
        }
    }
}
