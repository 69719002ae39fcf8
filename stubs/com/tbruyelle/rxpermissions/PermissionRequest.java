// Part of the stand-in for RxPermissions (com.tbruyelle.rxpermissions and rxpermissions2), which is
// not served: a headless fragment that asks the platform for runtime permissions and hands back
// whether all of them were granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

public class PermissionRequest extends Fragment {

    public interface Result {
        void onResult(boolean granted);
    }

    private static final String TAG = "RxPermissions";

    private String[] permissions;
    private Result result;

    /** Answers at once when every permission is held; else asks the user and answers with the outcome. */
    public static void ask(Activity activity, String[] permissions, Result result) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            result.onResult(true);
            return;
        }
        PermissionRequest request = new PermissionRequest();
        request.permissions = permissions;
        request.result = result;
        activity.getFragmentManager().beginTransaction().add(request, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } else {
            requestPermissions(permissions, 42);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
        boolean granted = grantResults.length == requested.length;
        for (int grant : grantResults) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        result.onResult(granted);
    }
}
