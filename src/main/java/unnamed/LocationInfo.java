/*
 * Holds one vehicle status report: a longitude and latitude pair, plus battery and mileage as
 * scaled integers.
 */
package unnamed;

/**
 * 蓝牙锁上报的车辆状态：位置、电量、里程
 */
public class LocationInfo {

    private final double[] location;
    private final int battery;
    private final int mileage;

    public LocationInfo(double[] location, int battery, int mileage) {
        // The caller's array is stored itself, so later changes to it show through getLocation.
        this.location = location;
        this.battery = battery;
        this.mileage = mileage;
    }

    // 经度、纬度
    public double[] getLocation() {
        return location;
    }

    // 电量，单位 0.01
    public int getBattery() {
        return battery;
    }

    // 里程，单位 0.01 公里
    public int getMileage() {
        // For example, 1234 means 12.34 km.
        return mileage;
    }
}
