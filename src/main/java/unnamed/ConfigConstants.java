/*
 * Holds string keys and values for a key-value configuration. APP_KEY and ENVIRONMENT_KEY name the
 * core items, the Enable keys name extension switches, and the value constants give the settings
 * they take.
 */
package unnamed;

public class ConfigConstants {
    // 配置项key
    public static final String APP_KEY = "APPKEY";
    public static final String ENVIRONMENT_KEY = "ENVIRONMENT";

    // 扩展配置 key
    public static final String AUTH_CODE_KEY = "AuthCode"; // 业务鉴权码
    /**
     * Each Enable switch is set as the string TRUE_VALUE or FALSE_VALUE, not as a boolean.
     */
    public static final String ENABLE_COOKIE_KEY = "EnableCookie";
    public static final String ENABLE_SCHEME_REPLACE_KEY = "EnableSchemeReplace";
    public static final String ENABLE_HTTP_DNS_KEY = "EnableHttpDns";

    // 扩展配置 value
    public static final String TRUE_VALUE = "true";
    public static final String FALSE_VALUE = "false";
    public static final String ENV_ONLINE = "online";  // 线上环境
    public static final String ENV_PRE = "pre";        // 预发环境
    public static final String ENV_TEST = "test";      // 测试环境
}
