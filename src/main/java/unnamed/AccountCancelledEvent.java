package unnamed;

/**
 * 账号已注销
 */
public class AccountCancelledEvent {
}
