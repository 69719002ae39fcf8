/*
 * Runs the account recharge screen, where the user picks an amount and a payment channel and
 * starts a recharge through the presenter. Amount options arrive through showBalance and fill a
 * two-column grid, and the recharge button sends the selected amount, the fixed type "CHARGE" and
 * the current channel to requestRecharge. The payChannel string is shared by the checkbox
 * listener, the row clicks and the recharge click, and it decides which branch runs. Results come
 * back two ways: through view callbacks (the order id, and the WeChat H5 data that opens a web pay
 * screen) and through EventBus events that query the order or refresh the balance.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.BalanceRechargeBean;
import cn.bm.shareelbmcx.bean.H5WeCheatBean;
import cn.bm.shareelbmcx.ui.adapter.RechargeMoneyAdapter;

import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CloseEvent;
import unnamed.H5PayEvent;
import unnamed.PayEvent;
import unnamed.PaymentResultEvent;
import unnamed.PayPresenter4;
import unnamed.RechargeContract;
import unnamed.SharePrefs;
import unnamed.SpanUtils;

/**
 * Acts as the presenter's view. The generic presenter field is cast to RechargeContract.Presenter
 * only where requestRecharge is needed.
 */
public class PayAct extends BaseAct<RechargeContract.Presenter> implements CompoundButton.OnCheckedChangeListener, RechargeContract.View2 {

    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.right_tv)
    TextView right_tv;
    @Bind(R.id.total_amount)
    TextView amount;
    @Bind(R.id.wxpay)
    CheckBox wxpay;
    @Bind(R.id.alipay)
    CheckBox alipay;

    @Bind(R.id.chargeback)
    TextView chargeback;
    @Bind(R.id.recharge)
    Button recharge;
    @Bind(R.id.rl_wx)
    RelativeLayout rlWx;
    @Bind(R.id.rl_ali)
    RelativeLayout rlAli;
    @Bind(R.id.rl_more)
    RelativeLayout rl_more;
    @Bind(R.id.rv_recharge)
    RecyclerView rv_recharge;
    @Bind(R.id.charge_copywrite)
    TextView chargeCopywrite;
    @Bind(R.id.tv_rules)
    TextView rules;

    private RechargeMoneyAdapter rechargeAdapter;
    /**
     * The adapter and showBalance share this one list instance, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<BalanceRechargeBean.details> rechargeDetails = new ArrayList<>();


    /**
     * Overwritten with the adapter's selection on every recharge click, and later passed to the H5
     * pay screen as "money".
     */
    private String rechargeAmount = "100";
    /**
     * Holds "ALIPAY", "WX_H5PAY", "WECHAT" or "" for no channel. initData replaces the initial
     * value with "ALIPAY".
     */
    private String payChannel = "WECHAT";
    private String orderNote = "";
    private Handler handler = new Handler();
    /**
     * Hides loading, shows the success message and closes the screen. onDestroy removes it from
     * the handler before nulling both.
     */
    private PaySuccessTask paySuccessTask = new PaySuccessTask();

    /**
     * Stays empty until the presenter reports an order id through requestOrder. onPayEvent and
     * showProgress(true) pass it back for an order query.
     */
    private String orderId = "";


    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_recharge);
    }

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(16);
        }
        title.setText("账号充值");
        title.setTextColor(getResourceColor(R.color.color_text_373A4D));

        // throttleFirst drops repeat taps within 500 ms, and bindToLifecycle ends the subscription
        // with the activity. Every click stream below follows the same pattern.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> finishAct());
    }

    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (MyApp.analyticsEnabled) {
            MobclickAgent.onEvent(this, "Recharge_interface");
        }

        right_tv.setText("计费规则");
        right_tv.setTextColor(getResourceColor(R.color.color_text_FF6000));
        if (SharePrefs.isCopywrite()){
            // The concatenation turns the stored value into text before it is shown.
            chargeCopywrite.setText(""+ SharePrefs.getCharge());
        }

        presenter = new PayPresenter4(this, this);
        // The listener is attached before setChecked(true) below, so that call already runs
        // onCheckedChanged and sets the channel. The next line sets it again.
        alipay.setOnCheckedChangeListener(this);
        wxpay.setOnCheckedChangeListener(this);
        alipay.setOnCheckedChangeListener(this);

        presenter.refresh();
        alipay.setChecked(true);
        payChannel = "ALIPAY";
        // The WeChat row stays hidden behind the "more" row until that row is tapped.
        rl_more.setVisibility(View.VISIBLE);
        rlWx.setVisibility(View.GONE);

        //支付宝支付
        RxView.clicks(rlAli).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            // A row click can only check its box and never uncheck it, so tapping the selected row
            // changes nothing.
            if (!alipay.isChecked()) {
                alipay.setChecked(true);
                payChannel = "ALIPAY";
            }
        });
        //微信支付
        RxView.clicks(rlWx).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            if (!wxpay.isChecked()) {
                wxpay.setChecked(true);
                payChannel = "WX_H5PAY";
            }
        });

        //显示支付微信按钮
        RxView.clicks(rl_more).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            rl_more.setVisibility(View.GONE);
            rlWx.setVisibility(View.VISIBLE);
        });

        //计费规则
        RxView.clicks(right_tv).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {
            if (MyApp.analyticsEnabled) {
                MobclickAgent.onEvent(this, "Charging_rule2");
            }
            Intent intent=new Intent(this,BridgeWebAct.class);
            intent.putExtra("data","baimi");
            intent.putExtra("url","billingRules");
            startActivity(intent);
        });

        //我要充值
        RxView.clicks(recharge).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(aVoid -> {

            // Accounts whose stored mobile starts with "0" are refused as internal. The null check
            // runs first so startsWith is never called on null.
            if (SharePrefs.getMobile()!= null && SharePrefs.getMobile().startsWith("0")) {
                showMsg("内部账户，无法充值");
            } else {
                rechargeAmount = rechargeAdapter.getSelectedAmount();
                // An empty selection stops here, before the channel is even checked.
                if (TextUtils.isEmpty(rechargeAmount)) {
                    showMsg(getResourceString(R.string.forgot_fill_amount));
                    return;
                }

                // The channel is empty when the user unchecks the active box, which leaves neither
                // box checked.
                if (!TextUtils.isEmpty(payChannel)) {

                    if (payChannel.equals("WECHAT")) {
                        ((RechargeContract.Presenter) presenter).requestRecharge(rechargeAmount, "CHARGE", payChannel);
                    }else if("WX_H5PAY".equals(payChannel)){

                        if (MyApp.analyticsEnabled) {
                            MobclickAgent.onEvent(this,"Wcpay");
                        }
                        // WeChat H5 payment goes ahead only when MyApp.wxApi reports the app
                        // installed and its API supported. Otherwise only a message is shown.
                        if(isWeChatAvailable()){
                            ((RechargeContract.Presenter) presenter).requestRecharge(rechargeAmount, "CHARGE", payChannel);
                        }else{
                            showMsg("微信客户端未安装，请先安装微信客户端");
                        }
                    } else {
                        if (MyApp.analyticsEnabled) {
                            MobclickAgent.onEvent(this,"Alipay");
                        }

                        ((RechargeContract.Presenter) presenter).requestRecharge(rechargeAmount, "CHARGE", payChannel);
                    }
                    // This runs after whichever branch was taken, including the WeChat branch when
                    // the app is missing.
                    reportRecharge(rechargeAmount, payChannel);
                } else {
                    showMsg(getResourceString(R.string.select_recharge_channel));

                }
            }
        });

        rechargeAdapter = new RechargeMoneyAdapter(PayAct.this, rechargeDetails);
        rechargeAdapter.setSelectListener(new RechargeMoneyAdapter.OnMoneySelectListener() {
            @Override
            public void onDescribeSelected(String describeText, int position) {
            }


            @Override
            public void onDetailSelected(BalanceRechargeBean.details detail, int position) {
                if (detail.rideCardCount > 0) {
                    // "充值成功后获得" is seven characters plus a space, so the count starts at index 8.
                    // For a count of 12, the span covers 8 to 10 and colours just "12".
                    SpannableStringBuilder style = SpanUtils.colorSpan(8,
                            (8 + (detail.rideCardCount + "").length() )  , "充值成功后获得"+" " + detail.rideCardCount + " " + "张"+" "+"免费骑行卡", getResources().getColor(R.color.color_text_FF6000));

                    chargeback.setText(style);
                }else   chargeback.setText("");
            }
        });

        // Two columns of amount options.
        GridLayoutManager gridlayout=new GridLayoutManager(this,2);
        rv_recharge.setLayoutManager(gridlayout);
        rv_recharge.setAdapter(rechargeAdapter);

    }
    private boolean isWeChatAvailable(){
        return MyApp.wxApi.isWXAppInstalled() && MyApp.wxApi.isWXAppSupportAPI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.start2();
        EventBus.getDefault().unregister(this);
        // The pending success task is removed before the references are dropped, so it cannot run
        // on a destroyed screen.
        handler.removeCallbacks(paySuccessTask);
        paySuccessTask = null;
        handler = null;

    }
    /**
     * Any CloseEvent posted while registered closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent event) {
        finishAct();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {
        // On success, the order stored by requestOrder is queried. The Alipay analytics events
        // fire only when the current channel is "ALIPAY".
        if (payEvent.isSuccess()) {
            //阿里支付成功
            if ("ALIPAY".equals(payChannel)) {
                if (MyApp.analyticsEnabled) {
                    MobclickAgent.onEvent(PayAct.this,"Alipay1");
                }
            }
            Log.i("dms","onPayEvent");
            presenter.requestOrder(orderId);
        }else{
            if ("ALIPAY".equals(payChannel)) {
                if (MyApp.analyticsEnabled) {
                    MobclickAgent.onEvent(PayAct.this,"Alipay2");
                }
            }
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onH5PayEvent(H5PayEvent event) {
        //微信H5支付完成
        Log.i("dms","onH5PayEvent");
        // Completion of WeChat H5 payment reloads the balance through the presenter and
        // rebroadcasts success as PaymentResultEvent(true) for other subscribers.
        refreshBalance();
        EventBus.getDefault().post(new PaymentResultEvent(true));
    }
    @Override
    public void showProgress(boolean show) {
        // This does not show a spinner; show=true starts an order query with the stored orderId,
        // and false does nothing.
        if (show) {
            presenter.requestOrder(orderId);
        }
    }

    @Override
    public void requestOrder(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void showBalance(BalanceRechargeBean.Result result) {
        // The total is shown exactly as the account info gives it.
        amount.setText(result.getAccountInfo().totalAmount);

        rechargeDetails.clear();
        rechargeDetails.addAll(result.getDetails());
        rechargeAdapter.setDetails(rechargeDetails);
    }

    @Override
    public void refreshBalance() {
        presenter.refresh();
    }
    @Override
    public void showWeCheat(H5WeCheatBean bean) {
        // Opens the H5 pay screen only when the amount, the bean and its mwebUrl are present;
        // otherwise it silently does nothing. paymentUrl is passed even if null.
        if(rechargeAmount!=null&&bean !=null&&bean.mwebUrl!=null){
            Intent intent=new Intent(this,H5WXPayActivity.class);
            intent.putExtra("money", rechargeAmount);
            intent.putExtra("mweburl", bean.mwebUrl);
            intent.putExtra("paymenturl", bean.paymentUrl);
            startActivity(intent);
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Calling setChecked on the other box re-enters this method with isChecked false, which
        // clears payChannel. For example, checking alipay unchecks wxpay and briefly sets "", and
        // only then does the assignment below restore "ALIPAY". The channel must therefore be
        // assigned after the setChecked calls.
        switch (buttonView.getId()) {
            case R.id.alipay:
                if (isChecked) {
                    wxpay.setChecked(false);
                    alipay.setChecked(true);
                    payChannel = "ALIPAY";
                } else {
                    // Unchecking the active box leaves no channel, and the recharge click then
                    // asks the user to choose one.
                    payChannel = "";
                    alipay.setChecked(false);
                }
                break;
            case R.id.wxpay:
                if (isChecked) {
                    wxpay.setChecked(true);
                    alipay.setChecked(false);
                    payChannel = "WX_H5PAY";
                } else {
                    payChannel = "";
                    wxpay.setChecked(false);
                }
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields and registers the EventBus subscribers above. onDestroy
        // unregisters them.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking under "ChargeActivity" is paired with onPause and, unlike the event calls,
        // is not gated by MyApp.analyticsEnabled.
        MobclickAgent.onPageStart("ChargeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChargeActivity");
        MobclickAgent.onPause(this);
    }

    private void reportRecharge(String amount, String payMethod) {
        // Sends the amount, channel and saved city as one analytics event with the value 1000,
        // whatever the outcome of the recharge.
        HashMap<String, String> params = new HashMap<>();
        params.put("money", amount);
        params.put("type", payMethod);
        params.put("city", SharePrefs.getCity());
        MobclickAgent.onEventValue(this, "bmTAccountRechargeEvent", params, 1000);
    }

    /**
     * An inner class, so run() calls the enclosing activity's hideLoading, showMsg and finishAct
     * directly.
     */
    class PaySuccessTask implements Runnable {

        @Override
        public void run() {
            hideLoading();
            showMsg(getResourceString(R.string.pay_success));
            finishAct();
        }
    }

}
