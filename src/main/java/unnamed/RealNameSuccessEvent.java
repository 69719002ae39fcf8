package unnamed;

/**
 * 实名认证成功
 */
public class RealNameSuccessEvent {
}
