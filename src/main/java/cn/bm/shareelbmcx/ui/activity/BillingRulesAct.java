/*
 * Shows the billing rules screen. initLayout sets its layout, and initViews sets the title text
 * and makes back close the screen. initToolbar is left empty, so no support action bar is set
 * here.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 作用：计费规则<br>
 */

public class BillingRulesAct extends BaseAct {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    FrameLayout back;

    @Override
    protected void initToolbar() {

    }
    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_billing_rules);
    }
    @Override
    protected void initViews() {
        super.initViews();
        title.setText(getResources().getString(R.string.operate_billing_rules));

        // Taps on back that come within 500 ms of the last accepted one are dropped, and the
        // subscription ends with the activity's lifecycle.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> finishAct());
    }
}
