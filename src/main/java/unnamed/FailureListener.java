/*
 * Single-method callback that receives a LocationInfo snapshot of location, battery and mileage.
 */
package unnamed;

/**
 * 蓝牙锁连接后上报的车辆状态
 */
public interface FailureListener {

    void onStatus(LocationInfo info);
}
