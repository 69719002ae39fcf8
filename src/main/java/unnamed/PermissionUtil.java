/*
 * Camera checks that probe the hardware rather than asking for permission state.
 */
package unnamed;

import android.hardware.Camera;

/**
 * 相机权限检查：有的系统报告已授权却打不开相机
 */
public class PermissionUtil {

    // 相机能打开
    public static boolean hasCameraPermission() {
        try {
            // Opening is the test: null or a thrown error means no access, and release frees the
            // camera at once.
            Camera camera = Camera.open();
            if (camera == null) {
                return false;
            }
            camera.release();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // 手机上有相机可用
    public static boolean hasOtherPermission() {
        return Camera.getNumberOfCameras() > 0;
    }
}
