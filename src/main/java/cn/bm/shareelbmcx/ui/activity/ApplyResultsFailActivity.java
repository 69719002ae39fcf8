/*
 * Shows why an application was rejected and lets the user apply again. initData titles the screen
 * and reads the result from the "data" extra into the result field. It then wires throttled clicks
 * on back and resubmit, and last calls showFailReason, which needs that field already set.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.AuthenticateResultBean;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class ApplyResultsFailActivity extends BaseAct {

    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_fail_reason)
    TextView tv_fail_reason;
    @Bind(R.id.bt_again_submit)
    Button bt_again_submit;

    AuthenticateResultBean.Result result;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_apply_results_fail);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        title.setText("申请结果");
        // Null when the extra is absent; showFailReason guards for that.
        result = (AuthenticateResultBean.Result)getIntent().getSerializableExtra("data");

        // throttleFirst passes the first click and drops others for 500 ms, so a quick double tap
        // on back finishes only once.
        Observable<Void> back_obs = RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle());
        back_obs.subscribe(aVoid -> finishAct());
        Observable<Void> bt_again_submit_obs = RxView.clicks(bt_again_submit).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle());
        // Opens MoreApplyActivity with no extras, then finishes this screen.
        bt_again_submit_obs.subscribe(aVoid -> {startAct(MoreApplyActivity.class, null);finishAct();});

        showFailReason();
    }

    private void showFailReason(){
        // With no result or an empty reason, the text view keeps its layout default.
        if (result != null && !TextUtils.isEmpty(result.reason)){
            tv_fail_reason.setText(result.reason);
        }
    }

    @Override
    protected void initToolbar() {

    }

}
