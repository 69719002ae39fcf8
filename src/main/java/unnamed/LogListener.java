/*
 * Single-method callback that receives each log message as one string.
 */
package unnamed;

/**
 * 蓝牙锁的日志
 */
public interface LogListener {

    void onLog(String log);
}
