package unnamed;

/**
 * 续交保证金
 */
public class RepayEvent {
}
