package cn.bm.shareelbmcx.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import cn.bm.shareelbmcx.R;
import unnamed.H5PayEvent;

/**
 * 微信H5支付: 打开支付页, 由其拉起微信; 回到商户页即支付结束
 */
public class H5WXPayActivity extends BaseAct<Object> {

    private WebView webView;
    /** 支付结束后回到的商户页 */
    private String paymentUrl;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_h5_wx_pay);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.wechat_pay);
        findViewById(R.id.back).setOnClickListener(v -> finishAct());
        webView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled so that the payment page's scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        paymentUrl = getIntent().getStringExtra("paymenturl");
        ((TextView) findViewById(R.id.tv_money)).setText(getIntent().getStringExtra("money"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the scheme itself. If WeChat is
                // not installed, the Intent has no handler and a message is shown instead.
                if (url.startsWith("weixin://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        showMsg(getResourceString(R.string.wechat_not_installed));
                    }
                    return true;
                }
                // This is a prefix match, so the return page still matches with any query string
                // added. Without a paymenturl extra, this branch never fires.
                if (paymentUrl != null && url.startsWith(paymentUrl)) {
                    // The event is posted before the screen finishes, and the return page itself
                    // is never loaded here.
                    EventBus.getDefault().post(new H5PayEvent());
                    finishAct();
                    return true;
                }
                // false lets the WebView load every other URL itself.
                return false;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("mweburl"));
    }
}
