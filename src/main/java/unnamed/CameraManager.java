/*
 * Process-wide holder for the android.hardware.Camera used by the scanner; get returns null until
 * init has run. openDriver opens the camera and attaches the preview surface, and startPreview and
 * stopPreview track the previewing flag. requestPreviewFrame hands one preview frame to a Handler,
 * and closeDriver stops the preview and releases the camera. The calls depend on this order: frame
 * requests and the torch do nothing before openDriver, and frame requests also need startPreview.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机：打开、预览、闪光灯，按需取一帧预览画面交给解码
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private Camera camera;
    private boolean previewing;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                // Camera.open returns null when the device has no back-facing camera, and that
                // case becomes an IOException for the caller.
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (camera != null) {
            // Stopping the preview first also clears any pending one-shot frame callback before
            // the camera is released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback keeps a pending frame request from being delivered
            // once the preview has stopped.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    // 下一帧预览画面作为 what 消息发给 handler：arg1 宽，arg2 高，obj 画面数据
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // Each request delivers only the next frame, so the decoder has to ask again for
            // another; the size is read from the camera's parameters at delivery time.
            camera.setOneShotPreviewCallback((data, cam) -> {
                Camera.Size size = cam.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            });
        }
    }

    public void setTorch(boolean enabled) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // The flash changes only when the device lists that mode; otherwise the call leaves the
        // camera as it was.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
