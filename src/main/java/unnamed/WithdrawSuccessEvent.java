package unnamed;

/**
 * 金币提现成功
 */
public class WithdrawSuccessEvent {
}
