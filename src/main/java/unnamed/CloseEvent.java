package unnamed;

/**
 * 关闭充值页面
 */
public class CloseEvent {
}
