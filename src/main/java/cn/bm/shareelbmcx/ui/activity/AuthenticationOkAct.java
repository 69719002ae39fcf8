/*
 * Shows the verified-identity screen: it sets the title, wires the back button and fills in the
 * real name stored in SharePrefs.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import unnamed.SharePrefs;

/**
 * 已实名认证
 */
public class AuthenticationOkAct extends BaseAct<Object> {

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_authentication_ok);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_authentication);
        findViewById(R.id.back).setOnClickListener(v -> finishAct());
        ((TextView) findViewById(R.id.tv_real_name)).setText(SharePrefs.getRealName());
    }
}
