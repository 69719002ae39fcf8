/*
 * Shows the fees and time for a bike return and lets the rider cancel or force the return.
 * initData reads the device id, coordinates, key and site code from the launching intent, creates
 * a BikeReturnPresenter and asks it for the return details. The presenter reports back through
 * showReturnInfo, which fills the total, remaining fee, minutes used and dispatch-fee text.
 * initViews wires throttled clicks: cancel closes the screen, and forced sends the stored values
 * back to the presenter through giveBackBike.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.StickOrderInfoBean;

import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import unnamed.BikeReturnPresenter;
import unnamed.ForcedReturnContract;
import unnamed.SpanUtils;

/**
 * 强制还车
 */
public class ForcedReturnCarAct extends BaseAct<ForcedReturnContract.ForcedReturnPresenter> implements ForcedReturnContract.ForcedReturnView{
    @Bind(R.id.btn_cancel)
    Button cancel;
    @Bind(R.id.btn_forced)
    Button forced;
    @Bind(R.id.tv_travel_total)
    TextView total;
    @Bind(R.id.tv_travel_money)
    TextView money;
    @Bind(R.id.tv_travel_time)
    TextView time;
    @Bind(R.id.force_fee)
    TextView forceFee;
    @Bind(R.id.force_fee_type)
    TextView forceFeeType;
    private String deviceId;
    private double posX;
    private double posY;
    private String key;
    /**
     * The empty default is replaced in initData by the "siteCode" extra, which is null when the
     * intent lacks it.
     */
    private String siteCode ="";
    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_forced_return_car);
    }
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if(MyApp.analyticsEnabled){
            MobclickAgent.onEvent(ForcedReturnCarAct.this,"Persistent_page");
        }
        presenter =new BikeReturnPresenter(this);
        deviceId =getIntent().getStringExtra("deviceId");
        // Missing coordinates default to 0.0 and are later sent as the string "0.0".
        posX =getIntent().getDoubleExtra("POS_X",0.0);
        posY =getIntent().getDoubleExtra("POS_Y",0.0);
        key =getIntent().getStringExtra("key");
        siteCode =getIntent().getStringExtra("siteCode");
        // Coordinates become strings by concatenation, so 116.4 is sent as "116.4"; the last two
        // arguments are sent empty.
        presenter.queryBackCarInfo(deviceId,posX+"",posY+"",key,"","");
    }
    @Override
    protected void initViews() {
        super.initViews();
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap closes
        // once; bindToLifecycle ends the subscription with the activity.
        RxView.clicks(cancel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> {
                    if(MyApp.analyticsEnabled){
                        MobclickAgent.onEvent(ForcedReturnCarAct.this,"Stick_cancel");
                    }
                    ForcedReturnCarAct.this.finishAct();
                });
        RxView.clicks(forced)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> {
                    if(MyApp.analyticsEnabled){
                        MobclickAgent.onEvent(ForcedReturnCarAct.this,"Stick_car2");
                    }
                    // Resends the same device, position and key used for the query, plus siteCode,
                    // so the return matches the details shown.
                    presenter.giveBackBike(siteCode,deviceId,posX+"",posY+"",key,"",null,"");
                });
    }

    @Override
    public void showReturnInfo(StickOrderInfoBean.Result result) {
        //显示还车总费用
        total.setText(SpanUtils.createSpan(ForcedReturnCarAct.this, R.style.text_style3, R.style.text_style4,
                result.getFee()+"\u5143", "\u5143"));
        // The remaining fee is the total minus the dispatch fee. For example, "12.5" minus "10"
        // gives 2.5, which the 0.00 format shows as "2.50". If either value is empty, money keeps
        // its previous text.
        if(!TextUtils.isEmpty(result.getFee())&&!TextUtils.isEmpty(result.getTransferFree())){
            //剩余费用
            double leftFee=Double.parseDouble(result.getFee())-Double.parseDouble(result.getTransferFree());
            DecimalFormat df = new DecimalFormat("0.00");
            String leftFeeS = df.format(leftFee);
            money.setText(SpanUtils.createSpan(ForcedReturnCarAct.this, R.style.text_style2, R.style.text_style1,
                    leftFeeS+"\u5143", "\u5143"));
        }
        //已用时间
        String timeUsed=null;
        // Time is read as hours:minutes. "01:25" becomes 1*60+25 = 85 minutes, because the int sum
        // is done before the string append.
        String[] _time=result.getTime().trim().split(":");
        if(!_time[0].equals("00")){
            int h = Integer.parseInt(_time[0])*60 ;
            timeUsed=h+Integer.parseInt(_time[1])+"";
        }else {
            // With zero hours, the minute text is used as is, so "00:07" shows "07".
            timeUsed=_time[1];
        }
        time.setText(SpanUtils.createSpan(ForcedReturnCarAct.this, R.style.text_style2, R.style.text_style1,
                timeUsed+"\u5206\u949f", "\u5206\u949f"));
        //调度费
        forceFee.setText("现在还车将收取"+result.getTransferFree()+"元调度费");
        //描述
        if(result.getTransferType()!=null){
            // transferType is unboxed here. 0 clears the description, 1 and 2 set a reason, and
            // any other value leaves the text unchanged.
            switch (result.getTransferType()){
                case 0:
                    forceFeeType.setText("");
                    break;
                case 1:
                    forceFeeType.setText("(当前不在还车站点范围)");
                    break;
                case 2:
                    forceFeeType.setText("(当前超出运营区域范围)");
                    break;
            }
        }
    }
}
