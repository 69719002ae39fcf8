/*
 * Shows the stored mobile number split into groups and offers a button to start changing it.
 * initToolbar sets the title, wires the back button and fills tv_user_phone from SharePrefs.
 * initData registers the activity in ActivityStack and sends button clicks to UserVerifyActivity,
 * and onDestroy removes the activity from ActivityStack again.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityStack;
import unnamed.SharePrefs;
import unnamed.ValidateCodeContract;

public class UserPhoneDetailsActivity extends BaseAct<ValidateCodeContract.Presenter> implements ValidateCodeContract.View2 {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_user_phone)
    TextView tv_user_phone;
    @Bind(R.id.bun_amend_phone)
    Button bun_amend_phone;
    @Bind(R.id.ll_phone_details)
    RelativeLayout ll_phone_details;

    /**
     * Stays empty unless the stored number has exactly 11 characters.
     */
    String formattedPhone = "";

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_phone_details);
    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (null != supportActionBar) supportActionBar.setDisplayOptions(16);
        title.setText(getResourceString(R.string.operate_change_phone));
        // throttleFirst lets one click through per 500 ms, and bindToLifecycle ends the
        // subscription with the activity.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> finishAct());

        //设置当前手机号码格式
        if (SharePrefs.getMobile().length() == 11) {
            // Substrings at 3 and 7 split an 11-character number into groups of 3, 4 and 4
            // separated by spaces; any other length leaves the text empty.
            formattedPhone = SharePrefs.getMobile().substring(0, 3) + " " + SharePrefs.getMobile().substring(3, 7) + " " + SharePrefs
                    .getMobile().substring(7, 11);
        }
        tv_user_phone.setText(formattedPhone);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        // This screen stays open under UserVerifyActivity; nothing here finishes it.
        RxView.clicks(bun_amend_phone).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> startAct(
                UserVerifyActivity.class, null));
    }

    @Override
    public void showCountdown(boolean enable) {


    }

    @Override
    public void onCodeSent() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setButtonEnabled(boolean enabled) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in initData, so the stack no longer holds this destroyed
        // activity.
        ActivityStack.getInstance().removeActivity(this);
    }
}
