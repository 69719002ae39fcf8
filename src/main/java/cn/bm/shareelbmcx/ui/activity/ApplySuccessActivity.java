/*
 * Shows a confirmation screen after a submission, titled "提交成功", where both the back control and
 * the "submit again" button simply close the activity. initData uses the bound fields, so binding
 * must have happened by then.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class ApplySuccessActivity extends BaseAct {
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.bt_again_submit)
    Button bt_again_submit;


    @Override
    protected void initLayout() {
        super.initLayout();
        // This layout must contain back, title and bt_again_submit, or required binding fails.
        setContentView(R.layout.activity_apply_success);
    }
    /**
     * Overriding without calling super skips the base toolbar setup for this screen.
     */
    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        title.setText("提交成功");
        // throttleFirst passes the first tap and drops others within 500 ms, e.g. taps at 0, 200,
        // 700 ms give finishes at 0 and 700; bindToLifecycle ends the subscription with the
        // activity.
        RxView.clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    finishAct();
                });
        // Also only closes the screen; returning to the previous screen is how a new submission
        // starts.
        RxView.clicks(bt_again_submit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    finishAct();
                });
    }
}
