/*
 * Entry screen for a free ride. Tapping the rent area asks for the camera permission through
 * RxPermissions. When it is granted and a PermissionUtil check passes, the screen opens QRCodeAct
 * with the stored coordinates, 1001 under "data" and the isFree flag, then closes itself. When it
 * is granted but neither check passes, PermissionAct is shown. When it is denied, this app's page
 * in the system settings opens instead.
 */
package cn.bm.shareelbmcx.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import android.widget.TextView
import cn.bm.shareelbmcx.R
import com.jakewharton.rxbinding2.view.RxView
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.concurrent.TimeUnit
import unnamed.AccountUtils
import unnamed.PermissionUtil

class FreeRidingStartActivity : BaseAct<Any>() {


    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_free_riding_start)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvTitle).text="开始"
        RxView.clicks(findViewById(R.id.back))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe { finishAct() }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        findViewById<TextView>(R.id.tvFreeTip).text="恭喜，\n你有一次免费骑行机会"
            RxView.clicks(findViewById<View>(R.id.llRentCar))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle<Any>())
                .subscribe { requestCameraPermission() }
    }


    /**
     * 申请相机权限
     */
    private fun requestCameraPermission() {
        // For the one permission requested, result is true only if the camera permission was
        // granted.
        RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe { result ->
                    if (result) {
                        // Either check leads to startFreeRide, and PermissionAct is reached only
                        // when both return false.
                        if (PermissionUtil.hasCameraPermission()) {
                            startFreeRide()

                        } else if (PermissionUtil.hasOtherPermission()) {
                            startFreeRide()
                        } else {
                            startAct(PermissionAct::class.java, null)
                        }
                    } else {
                        // Builds a package URI for this app so that
                        // ACTION_APPLICATION_DETAILS_SETTINGS opens its own details page, where
                        // the user can grant the camera permission by hand.
                        val intent = Intent()
                        intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", packageName, null)
                        startActivity(intent)
                    }
                }
    }

    private fun startFreeRide() {
        // Assigns the activity's own intent property, so from here on getIntent returns this
        // QRCodeAct intent, not the one that started this screen.
        intent = Intent(this, QRCodeAct::class.java)
        intent.putExtra("lat", AccountUtils.getLatitude())
        intent.putExtra("lng", AccountUtils.getLongitude())
        intent.putExtra("data", 1001)
        intent.putExtra("isFree", true)//是否免费骑行
        startActivity(intent)
        // Closing here means pressing back on the scanner does not return to this start screen.
        finishAct()
    }
}
