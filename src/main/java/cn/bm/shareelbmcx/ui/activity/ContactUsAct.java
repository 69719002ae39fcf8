/*
 * Contact screen whose phone number text opens the dialer when tapped.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

/**
 * 联系我们: 客服热线
 */
public class ContactUsAct extends BaseAct<Object> {

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_contact_us);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_contact_us);
        findViewById(R.id.back).setOnClickListener(v -> finishAct());
        TextView phone = (TextView) findViewById(R.id.tv_phone);
        // ACTION_DIAL only puts the number into the dialer and does not place the call. The number
        // is the view's text, read at the moment of the tap.
        phone.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone.getText()))));
    }
}
