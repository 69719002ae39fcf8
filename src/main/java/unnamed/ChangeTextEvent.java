package unnamed;

/**
 * 认证页面文字变化
 */
public class ChangeTextEvent {
}
