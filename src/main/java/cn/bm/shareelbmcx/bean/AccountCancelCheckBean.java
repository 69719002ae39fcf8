package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The checks the server runs before an account may be cancelled; each failed one is a reason it may not.
 */
public class AccountCancelCheckBean implements Serializable {
    public String errorCode;
    public String errorMsg;
    public boolean success;
    public List<AccountCancelCheckResult> result;

    public static class AccountCancelCheckResult implements Serializable {
        public String title;
        public String content;
    }
}
