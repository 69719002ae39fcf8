/*
 * Screen shown while a vehicle is being unlocked. It reads location, vehicle code and limits from
 * the launching intent, passes them with a signature to a BikeUnlockPresenter2, and tracks the
 * result on a circular progress view. The presenter answers through showCount, which starts a slow
 * fill, and setLocked, which either completes the fill, posts an OperateEvent and closes, or opens
 * QRCodeAct and closes. A Handler holds the delayed finish task so that onDestroy can cancel it.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.event.OperateEvent;
import cn.bm.shareelbmcx.ui.view.circleprogress.CircleProgressView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import unnamed.BikeLockContract;
import unnamed.BikeUnlockPresenter2;
import unnamed.CommonUtils;
import unnamed.SharePrefs;

public class UnLockAct extends BaseAct<BikeLockContract.Presenter> implements BikeLockContract.View2 {

    @Bind(R.id.title) TextView title;
    @Bind(R.id.back) FrameLayout back;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.unlock_progress) CircleProgressView unlockProgress;
    @Bind(R.id.device_code) TextView deviceCodeTv;

    private Handler handler = new Handler();
    private UnlockFinishTask finishTask = new UnlockFinishTask();

    @Override protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(16);
        }
        title.setText(getResourceString(R.string.read_unlocking));
        // Back clicks are throttled to the first one in 500 ms and tied to the activity lifecycle,
        // so rapid taps close the screen once.
        RxView.clicks(back)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
            .subscribe(aVoid -> finishAct());
    }

    @Override protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.unlock_layout);
    }

    @Override protected void onResume() {
        super.onResume();
    }

    /**
     * All extras are read into fields before sendLocation uses them; the float limits default to 0
     * when absent.
     */
    @Override protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = new BikeUnlockPresenter2(this, this);
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        code = getIntent().getStringExtra("code");
        key = getIntent().getStringExtra("key");
        type = getIntent().getStringExtra("type");
        blueSn = getIntent().getStringExtra("blueSn");
        lowerLimit = getIntent().getFloatExtra("lowerLimit", 0f);
        upperLimit = getIntent().getFloatExtra("upperLimit", 0f);
        String deviceCode = getResourceString(R.string.read_vehicle_code) + code;
        deviceCodeTv.setText(deviceCode);

        // The signature is built from the stored mobile and session key with lng before lat, while
        // sendLocation itself takes lat first.
        presenter.sendLocation(lat, lng, code, blueSn, type, key,
            CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), lng, lat, "rentalAutograph"),
            lowerLimit, upperLimit);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override public void showCount(int num) {
        // The num argument is not read; the bar fills from 0 to 97 over 18 seconds, leaving the
        // last 3 points for setLocked to complete.
        unlockProgress.animateValue(0f, 97f, 18 * 1000);
    }

    @Override public void setLocked(boolean locked) {
        if (locked) {
            if (finishTask == null) {
                finishTask = new UnlockFinishTask();
            }
            // Continues from wherever the slow fill has reached, e.g. 60, up to 100 over 800 ms,
            // the same delay as the finish task posted next.
            unlockProgress.animateValue(unlockProgress.getCurrentValue(), 100f, 800);
            handler.postDelayed(finishTask, 800);
            return;
        }
        Intent intent = new Intent(this, QRCodeAct.class);
        intent.putExtra("lat", "" + lat);
        intent.putExtra("lng", "" + lng);
        intent.putExtra("data", 1001);
        startActivity(intent);
        finishAct();
    }

    class UnlockFinishTask implements Runnable {
        @Override public void run() {
            // Subscribers receive the code, blueSn, limits and the isFreeRide extra, which is
            // false if absent, before the screen closes.
            EventBus.getDefault().post(new OperateEvent(true, 1001, code, blueSn, lowerLimit, upperLimit, getIntent().getBooleanExtra("isFreeRide", false)));
            finishAct();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.start2();
        // The pending task is removed before the handler is dropped, so a destroyed screen does
        // not post OperateEvent later.
        handler.removeCallbacks(finishTask);
        handler = null;
    }

    private String code, key, blueSn, type, lng, lat;
    private float lowerLimit, upperLimit;
}
