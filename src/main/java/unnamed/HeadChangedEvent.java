package unnamed;

/**
 * 头像已更换
 */
public class HeadChangedEvent {
}
