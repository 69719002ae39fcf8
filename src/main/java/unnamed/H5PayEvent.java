package unnamed;

/**
 * 微信H5支付完成
 */
public class H5PayEvent {
}
