// Plain stand-in for the WeChat SDK (com.tencent.mm.sdk), a billing service not to be had here.
// WeChat answers each payment as WeChat would, by starting the app's wxapi.WXPayEntryActivity whose
// handleIntent call hands over the answer: nobody pays, so the answer is unpaid (cancelled by the user).
// Only a test's own call of answerNextPaid() has the next payment answered paid. Other requests
// (shares) are taken and never answered.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String PREPAY_ID = "_wxapi_payresp_prepayid";
    private static volatile boolean nextPaid;

    /** For tests only: the next payment through WeChat is answered paid. */
    public static void answerNextPaid() {
        nextPaid = true;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        Context app = context.getApplicationContext();
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!req.checkArgs()) {
                    return false;
                }
                if (req instanceof PayReq) {
                    boolean paid;
                    synchronized (WXAPIFactory.class) {
                        paid = nextPaid;
                        nextPaid = false;
                    }
                    app.startActivity(new Intent()
                            .setComponent(new ComponentName(app, app.getPackageName() + ".wxapi.WXPayEntryActivity"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(ERR_CODE, paid ? BaseResp.ERR_OK : BaseResp.ERR_USER_CANCEL)
                            .putExtra(PREPAY_ID, ((PayReq) req).prepayId));
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ERR_USER_CANCEL);
                resp.prepayId = intent.getStringExtra(PREPAY_ID);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
