package unnamed;

/**
 * 优惠券兑换完成
 */
public class ExchangeEvent {
}
