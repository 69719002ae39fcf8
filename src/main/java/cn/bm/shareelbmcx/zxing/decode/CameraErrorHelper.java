/*
 * Shows a dialog that back presses and outside taps cannot dismiss; its confirm button finishes
 * the scanning activity and is the only way out.
 */
package cn.bm.shareelbmcx.zxing.decode;

import android.app.Activity;
import android.app.AlertDialog;

import cn.bm.shareelbmcx.R;

/**
 * 相机打不开时提示用户并关闭扫码页
 */
public final class CameraErrorHelper {

    public void showError(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.qr_code_camera_error)
                .setCancelable(false)
                .setPositiveButton(R.string.operate_confirm, (dialog, which) -> activity.finish())
                .show();
    }
}
