package unnamed;

/**
 * 本机登录的账户
 */
public class AccountUtils {

    // 清除账户的登录信息
    public static void clearAccount() {
        SharePrefs.clearUserInfo();
    }
}
