/*
 * Fault report screen with two three-column grids of fault types, a bike code field and a remark
 * field. initData reads the optional order id and device code from the Intent, creates the
 * presenter and requests fault types. The presenter answers through showFaultAdapters. The submit
 * button is throttled and sends the code, the remark and the stored name and mobile to the
 * presenter. finishAct, marked as the success path, opens ReportSuccessActivity with the order id
 * and then closes this screen.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.adapter.FaultTypeAdapter;
import unnamed.FaultReportContract;
import unnamed.FaultReportPresenter;
import unnamed.SharePrefs;

/**
 * 车辆故障上报: 选择故障类型, 填写说明, 提交后进入上报成功页
 */
public class BikeFaultNewAct extends BaseAct<FaultReportContract.FaultReportPresenter> implements FaultReportContract.FaultReportView {

    private RecyclerView faultFirst;
    private RecyclerView faultNext;
    private EditText bikeCode;
    private EditText remark;
    /** 故障所在行程的订单号 */
    private String orderId = "";

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_bike_fault_new);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.read_title_fault_vehicle);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        faultFirst = (RecyclerView) findViewById(R.id.rv_fault_first);
        faultNext = (RecyclerView) findViewById(R.id.rv_fault_next);
        bikeCode = (EditText) findViewById(R.id.fault_bike_code);
        remark = (EditText) findViewById(R.id.fault_remark);
        faultFirst.setLayoutManager(new GridLayoutManager(this, 3));
        faultNext.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 从行程卡片进入时带着该行程的订单号和车辆编号
        if (getIntent().getStringExtra("orderId") != null) {
            // orderId stays empty when no extra is given, so the success page always receives a
            // non-null string.
            orderId = getIntent().getStringExtra("orderId");
        }
        // A missing deviceCode leaves the field empty for the user to type in.
        bikeCode.setText(getIntent().getStringExtra("deviceCode"));
        presenter = new FaultReportPresenter(this, this);
        presenter.selectFaultType(1);
    }

    @Override
    protected void initListener(@Nullable Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // throttleFirst ignores further taps for 500 ms after one is accepted. bindToLifecycle
        // ends the subscription with the activity. Together they keep one burst of taps from
        // sending several reports.
        RxView.clicks(findViewById(R.id.fault_submit)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> presenter.submitFaultDetail(bikeCode.getText().toString(), remark.getText().toString(),
                        SharePrefs.getRealName(), SharePrefs.getMobile()));
    }

    @Override
    public void showFaultAdapters(FaultTypeAdapter mSelectedFaultAdapter, FaultTypeAdapter mAllFaultAdapter) {
        // The first grid gets the selected-faults adapter and the second gets the full list.
        faultFirst.setAdapter(mSelectedFaultAdapter);
        faultNext.setAdapter(mAllFaultAdapter);
    }

    /**
     * 上报成功
     */
    @Override
    public void finishAct() {
        // The success page is started before super.finishAct closes this screen.
        startAct(ReportSuccessActivity.class, orderId);
        super.finishAct();
    }
}
