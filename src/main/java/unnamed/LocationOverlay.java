/*
 * Turns the map's location marker to follow the phone's heading, read from the rotation-vector
 * sensor. registerSensor and unregisterSensor start and stop the updates. The marker is supplied
 * through setCurrentMarker and may be absent.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.amap.api.maps.model.Marker;

/**
 * 定位点的朝向: 随手机方向转动定位图标
 */
public class LocationOverlay implements SensorEventListener {
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private Marker currentMarker;
    private float angle;

    public LocationOverlay(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null on devices without this sensor; registerSensor then does nothing.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    public void registerSensor() {
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregisterSensor() {
        sensorManager.unregisterListener(this, sensor);
    }

    public Marker getCurrentMarker() {
        return currentMarker;
    }

    public void setCurrentMarker(Marker marker) {
        this.currentMarker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotation = new float[9];
        float[] orientation = new float[3];
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        // The azimuth from getOrientation is in radians from minus pi to pi, so degree runs from
        // -180 to 180.
        float degree = (float) Math.toDegrees(orientation[0]);
        // Changes under 3 degrees are ignored: from 10, a reading of 12 is dropped and 14 is kept.
        // Near the wrap, 179 against -179 counts as 358 and updates.
        if (Math.abs(degree - angle) < 3.0f) {
            return;
        }
        // The angle is stored even when there is no marker, so a marker set later waits for the
        // next change of at least 3 degrees.
        angle = degree;
        if (currentMarker != null) {
            // 地图的角度为逆时针
            currentMarker.setRotateAngle(360 - angle);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
