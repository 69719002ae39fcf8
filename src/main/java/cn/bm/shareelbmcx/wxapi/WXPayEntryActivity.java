/*
 * Receives the WeChat pay result. The launching intent, and any later one, is passed to the shared
 * API handler, which calls onResp. onResp posts a PayEvent with the stored payAmount and a
 * PayResultEvent, both carrying the success flag, then closes this screen.
 */
package cn.bm.shareelbmcx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.event.PayResultEvent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import unnamed.PayEvent;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** 充值的出行卡卡号 */
    public static String cardNo = "";
    /** 支付金额 */
    public static String payAmount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() on the newest intent.
        setIntent(intent);
        MyApp.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 0 支付成功, -1 错误, -2 用户取消
        boolean success = resp.errCode == BaseResp.ERR_OK;
        // Only ERR_OK counts as success; cancelled and failed payments both post false.
        EventBus.getDefault().post(new PayEvent(success, payAmount));
        EventBus.getDefault().post(new PayResultEvent(success));
        finish();
    }
}
