/*
 * Runs a stepped onboarding screen that shows either a deposit step or an identity step in one
 * container. initData reads the IsBond flag from SharePrefs to pick DepositFgNew or IdentifyFgNew,
 * sets the title, right-hand text and step icons to match, and shows the choice through
 * replaceFragment. Later moves come from the presenter's setLocked callback and from EventBus
 * handlers. Those handlers are registered in onCreate and unregistered in onDestroy, and they
 * switch back to deposit, open payment, dim the window or finish.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.fragment.DepositFgNew;
import cn.bm.shareelbmcx.ui.fragment.IdentifyFgNew;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityStack;
import unnamed.BikeContract2;
import unnamed.ChangeTextEvent;
import unnamed.FinishActEvent;
import unnamed.MainDataPresenter;
import unnamed.OrderIdEvent;
import unnamed.PayEvent;
import unnamed.RepayEvent;
import unnamed.SharePrefs;
import unnamed.SpanUtils;
import unnamed.UpdateEvent;
import unnamed.WindowTranslucentEvent;

/**
 * 描述：身份认证
 */
public class UserIndentifyAct extends BaseAct<BikeContract2.Presenter> implements BikeContract2.View2 {


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.right_tv)
    TextView rightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.content)
    FrameLayout content;
    @Bind(R.id.step_one)
    ImageView iv_step_one;
    @Bind(R.id.step_two)
    ImageView iv_step_two;
    @Bind(R.id.step_three)
    ImageView iv_step_three;
    @Bind(R.id.step_four)
    ImageView iv_step_four;
    @Bind(R.id.color_text)
    TextView colorText;

    /**
     * Last order id delivered by OrderIdEvent; read when a PayEvent reports success.
     */
    private String orderId = "";
    Fragment currentFragment;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_unidentify);
    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // 16 is ActionBar.DISPLAY_SHOW_CUSTOM, and setting it alone turns the other display
        // options off, so only the toolbar's custom content shows.
        if (null != supportActionBar) supportActionBar.setDisplayOptions(16);
        // throttleFirst passes only the first click in each 500 ms window, so two taps 200 ms
        // apart close the screen once. bindToLifecycle ends the subscription with the activity.
        // The UserOpenRegist flag is reset to N before finishing, as in onBackPressed.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            SharePrefs.setUserOpenRegist("N");
            finishAct();
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        presenter = new MainDataPresenter(this);
        iv_step_one.setSelected(true);

        // Only the exact value N selects the deposit step; any other stored value takes the
        // identity branch.
        if (SharePrefs.getIsBond().equals("N")) {
            iv_step_two.setBackgroundResource(R.drawable.icon_step_select);
            title.setText(getString(R.string.title_cash_recharge));
            rightTv.setText(getString(R.string.operate_cash_explain));
            currentFragment = new DepositFgNew();
            // The right-hand text gets a click handler only in this branch, opening BridgeWebAct
            // with data set to question; in the identity branch the text is blank and has no
            // handler.
            RxView.clicks(rightTv).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
                Intent intent6 = new Intent(UserIndentifyAct.this, BridgeWebAct.class);
                intent6.putExtra("data", "question");
                startActivity(intent6);
            });
            replaceFragment();
        } else {

            colorText.setVisibility(View.VISIBLE);
            // Passes positions 4 and 9 of the instruction string and the colour resource
            // color_text_3AB747 to SpanUtils.colorSpan.
            colorText.setText(SpanUtils.colorSpan(4, 9, getResources().getString(R.string.indentity_instruction), getResources()
                    .getColor(R.color.color_text_3AB747)));

            iv_step_two.setSelected(true);
            iv_step_three.setBackgroundResource(R.drawable.icon_step_select);
            title.setText(getString(R.string.read_approve_type));
            rightTv.setText("");
            currentFragment = new IdentifyFgNew();
            replaceFragment();
        }
        // Checked after either branch, so a stored RealName of Y marks step three whichever
        // fragment is shown.
        if (SharePrefs.getRealName().equals("Y")) {
            iv_step_three.setSelected(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so a destroyed activity stops
        // receiving events.
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        presenter.start2();
    }

    /**
     * 支付成功后按订单ID发起请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        if (event.isSuccess()) {
            // Uses the id from the latest OrderIdEvent, so that event has to arrive before the
            // successful PayEvent.
            presenter.requestBike(orderId);
        }
    }

    /**
     * 接收续交保证金信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRepayEvent(RepayEvent payEvent) {
        // Only the fragment changes here; the title, right-hand text and step icons keep whatever
        // they showed before.
        currentFragment = new DepositFgNew();
        replaceFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateEvent event) {
        switch (event.getCode()) {
            case 1007:
                startAct(PayAct.class, null);
                finishAct();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onchagetext(ChangeTextEvent event) {
    }

    /**
     * 获取订单id
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrder(OrderIdEvent event) {
        orderId = event.getOrderId();
    }

    /**
     * 动态改变界面透明度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onchagewindow(WindowTranslucentEvent event) {
        if (event.isOpaque()) {
            setWindowTranslucent(1f);
        } else {
            setWindowTranslucent(0.5f);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onchageAct(FinishActEvent event) {
        if (event.isFinish()) {
            finishAct();
        }
    }

    public void replaceFragment() {
        // replace removes whatever fragment sits in R.id.content and adds currentFragment. commit
        // schedules the transaction and throws if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, currentFragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind fills the @Bind fields before any use, and register lets the @Subscribe methods
        // above receive events.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setLocked(boolean locked) {
        // true means the deposit step is done: IsBond becomes Y. The screen then closes if
        // real-name verification is already Y, or otherwise moves to IdentifyFgNew with the
        // identity title and icons. false changes nothing.
        if (locked) {
            SharePrefs.setIsBond("Y");
            if (SharePrefs.getRealName().equals("Y")) {
                iv_step_two.setSelected(true);
                iv_step_three.setSelected(true);
                finishAct();
            } else {
                currentFragment = new IdentifyFgNew();
                iv_step_two.setSelected(false);
                title.setText(getString(R.string.read_approve_type));
                iv_step_three.setBackgroundResource(R.drawable.icon_step_select);
                rightTv.setText("");
                replaceFragment();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharePrefs.setUserOpenRegist("N");
    }

}
