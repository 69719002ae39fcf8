/*
 * Confirmation screen for a free ride. initData copies the vehicle code, key, type, blueSn,
 * distance and limits from the launching Intent into fields and shows the code and distance. The
 * two map buttons open FreeRidingMapActivity with "site" or "eleFence". The confirm button
 * forwards the stored fields to UnLockAct with the current coordinates and isFreeRide. Confirm
 * clicks rely on initData having filled those fields first.
 */
package cn.bm.shareelbmcx.ui.activity

import android.content.Intent
import android.os.Bundle
import cn.bm.shareelbmcx.R
import com.jakewharton.rxbinding2.view.RxView
import kotlinx.android.synthetic.main.activity_free_riding_use.*
import unnamed.AccountUtils
import java.util.concurrent.TimeUnit

/**
 * 自由行确认用车页面
 */
class FreeRidingUseActivity : BaseAct<Any>() {


    private var distance: String? = null
    private var deviceCode: String? = null
    private var blueKey: String? = null
    private var operateType: String? = null
    private var blueSn: String? = null
    /**
     * Both limits stay 0f unless initData finds the matching extras.
     */
    private var mlowerLimit = 0f
    private var mupperLimit = 0f

    override fun initLayout() {
        super.initLayout()
        setContentView(R.layout.activity_free_riding_use)
    }

    override fun initViews() {
        tvTitle.text = "确认用车"

        // throttleFirst keeps only the first click in each 500 ms window, so double taps don't act
        // twice; the same pattern guards every button here.
        RxView.clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle<Any>())
                .subscribe { finishAct() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        deviceCode = intent.getStringExtra("code")
        blueKey = intent.getStringExtra("key")
        operateType = intent.getStringExtra("type")
        blueSn = intent.getStringExtra("blueSn")
        distance = intent.getStringExtra("distance")
        // getFloatExtra returns the given default 0f when the extra is absent.
        mlowerLimit = intent.getFloatExtra("lowerLimit", 0f)
        mupperLimit = intent.getFloatExtra("upperLimit", 0f)

        // If the "code" extra is missing, deviceCode is null and Kotlin concatenation shows the
        // text "null" after the label.
        tvDeviceCode.text = "车号：" + deviceCode
        tvDistance.text = distance

        //选取营业点
        RxView.clicks(tvSite)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle<Any>())
                .subscribe { startAct(FreeRidingMapActivity::class.java, "site") }

        //服务区
        RxView.clicks(tvServiceArea)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle<Any>())
                .subscribe { startAct(FreeRidingMapActivity::class.java, "eleFence") }

        //确认用车
        RxView.clicks(tvUseCar)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle<Any>())
                .subscribe {
                    // Assigning here replaces the activity's own intent property. The original
                    // extras were already copied into fields, so later reads are unaffected.
                    intent = Intent(this, UnLockAct::class.java)
                    intent.putExtra("lat", AccountUtils.getLatitude())
                    intent.putExtra("lng", AccountUtils.getLongitude())
                    intent.putExtra("code", deviceCode)
                    intent.putExtra("key", blueKey)
                    intent.putExtra("blueSn", blueSn)
                    intent.putExtra("type", operateType)
                    intent.putExtra("isFreeRide", true)
                    intent.putExtra("lowerLimit", mlowerLimit)
                    intent.putExtra("upperLimit", mupperLimit)
                    finishAct()
                    startActivity(intent)
                }

    }
}
