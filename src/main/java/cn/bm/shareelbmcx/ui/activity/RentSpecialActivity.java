/*
 * Shows the signed-in user's masked phone number and the leased vehicle code with its expiry date,
 * and routes taps on the action rows to riding or battery operations. initData creates a
 * BatteryPresenter, registers the click rows and asks the presenter for the device tied to the
 * stored mobile number. The showDevice callback then keeps the returned result and fills the text
 * views. onClick reads that stored result, so taps made before a non-null result arrives only show
 * a message or do nothing.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.MyDeviceBean;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import unnamed.BatteryPresenter;
import unnamed.CommonUtils;
import unnamed.DeviceContract;
import unnamed.SharePrefs;

/**
 * 租车专用
 */

public class RentSpecialActivity extends BaseAct<DeviceContract.Presenter> implements DeviceContract.View2{

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.toolbar)
    Toolbar toolbar;


    @Bind(R.id.long_rent_user_phone)
    TextView long_rent_user_phone;

    @Bind(R.id.tv_car_number)
    TextView tv_car_number;
    @Bind(R.id.tv_car_use_time)
    TextView tv_car_use_time;

    @Bind(R.id.ll_long_rent_use_car)
    LinearLayout ll_long_rent_use_car;
    @Bind(R.id.ll_long_rent_open)
    LinearLayout ll_long_rent_open;
    @Bind(R.id.ll_long_rent_call)
    LinearLayout ll_long_rent_call;
    @Bind(R.id.ll_long_rent_close)
    LinearLayout ll_long_rent_close;

    /**
     * Holds the last non-null device result passed to showDevice. It stays null until then, and
     * every onClick branch checks for that.
     */
    MyDeviceBean.Result result;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_rent_special);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter is created here because the requestDevice call below uses it.
        presenter = new BatteryPresenter(this, this);

        ll_long_rent_use_car.setOnClickListener(this);
        ll_long_rent_open.setOnClickListener(this);
        ll_long_rent_call.setOnClickListener(this);
        ll_long_rent_close.setOnClickListener(this);
        // Keeps the first three characters and the characters at indices 7 to 10 of the mobile
        // number, so 12345678901 becomes 123****8901. A number shorter than 11 characters makes
        // substring throw.
        long_rent_user_phone.setText(SharePrefs.getMobile().substring(0, 3) + "****" + SharePrefs.getMobile().substring(7, 11));
        presenter.requestDevice(SharePrefs.getMobile());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Starts RidingActivity with the whole result only when the device is marked isRental.
            // Otherwise the device's msg is shown, and a missing result or deviceInfo shows a
            // fixed message instead.
            case R.id.ll_long_rent_use_car:  //用车
                if (result != null && result.deviceInfo != null) {
                    if (result.deviceInfo.isRental) {
                        startAct(RidingActivity.class, result);
                    } else {
                        showMsg(result.deviceInfo.msg);
                    }
                } else {
                    showMsg("数据为空");
                }
                break;
            case R.id.ll_long_rent_open:  //开电池
                // Opening needs the lease deviceCode plus the device secretKey and sn. If any of
                // them is missing or empty, the tap is ignored without a message.
                if (result != null && result.deviceInfo != null && result.leaseRecord != null && !TextUtils.isEmpty(result.deviceInfo.secretKey) && !TextUtils.isEmpty(result.deviceInfo.sn) && !TextUtils.isEmpty(result.leaseRecord.deviceCode))
                    presenter.submitOperation("BATTERY_OPEN", result.leaseRecord.deviceCode, result.deviceInfo.secretKey, result.deviceInfo.sn);
                break;
            case R.id.ll_long_rent_close:  //关电池
                // Closing makes the same checks as opening, but it goes through
                // submitOperationAsync rather than submitOperation.
                if (result != null && result.deviceInfo != null && result.leaseRecord != null && !TextUtils.isEmpty(result.deviceInfo.secretKey) && !TextUtils.isEmpty(result.deviceInfo.sn) && !TextUtils.isEmpty(result.leaseRecord.deviceCode))
                    presenter.submitOperationAsync("BATTERY_CLOSE", result.leaseRecord.deviceCode, result.deviceInfo.secretKey, result.deviceInfo.sn);
                break;
        }
    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // 16 is ActionBar's custom-view display flag. setDisplayOptions replaces all the
            // flags, so the other display options, including the default title, are turned off.
            ab.setDisplayOptions(16);
        }
        // throttleFirst lets through only the first back tap in each 500 ms window, so a double
        // tap finishes the activity once. bindToLifecycle ties the subscription to this activity.
        RxView.clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finishAct();
                    }
                });

        title.setText("租车专用");

    }

    @Override
    public void showDevice(MyDeviceBean.Result result) {
        // A null result is ignored and any earlier one stays in use. A non-null result replaces it
        // even when it carries no lease record.
        if (result != null) {
            this.result = result;
            if (result.leaseRecord != null) {
                MyDeviceBean.LeaseRecord leaseRecord = result.leaseRecord;
                // The vehicle code line is written only when the code is non-empty; otherwise the
                // view keeps its previous text.
                if (!TextUtils.isEmpty(leaseRecord.deviceCode)) {
                    tv_car_number.setText("专用车辆编码 " + leaseRecord.deviceCode);
                }
                // The expiry line is written whenever a lease record exists, even if the code
                // check above skipped its line.
                tv_car_use_time.setText("有效日期至 " + CommonUtils.formatDate("yyyy-MM-dd", leaseRecord.endTime));
            }
        }
    }

}
