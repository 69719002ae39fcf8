/*
 * Models a response envelope whose result is a single VipInfo record with score, level range,
 * expiry and flag fields, read through VipInfo's public fields.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

public class VipInfoBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private VipInfo result;
    private boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public VipInfo getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResult(VipInfo result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public class VipInfo implements Serializable {
        public int afterScore;//积分详情(根据积分算等级)
        public String cityName;
        public long expirationTime;
        public int level;//等级 0 普通 1 白金 2 钻石 3 皇
        public int levelEndScore;
        /**
         * levelStartScore and levelEndScore are separate ints; nothing here checks that the start
         * is below the end or that score lies between them.
         */
        public int levelStartScore;
        /**
         * Kept as a String, so callers must parse it before doing any arithmetic.
         */
        public String percentage;//达到下一等级的百分比
        public int reserve;
        public int score;//总积分
        public int vipFlg;//未开通 1 续费 2 升级 3 开通
    }
}
