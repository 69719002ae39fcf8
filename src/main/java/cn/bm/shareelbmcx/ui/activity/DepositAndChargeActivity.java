/*
 * Runs one screen that either sells a membership/deposit card or tops up the account balance,
 * chosen by the "data" intent extra ("deposit" or "recharge"). initViews wires the lists and
 * pay-type popup, then initData asks the presenter for the cards or the amounts and for the notice
 * text, which come back through the show* callbacks. Tapping an item sets the amount for the
 * current mode. Picking a channel in the popup runs pay and then submitPay, which calls
 * presenter.createOrder, and the presenter reports the order through setOrderId. Pay results
 * arrive via EventBus or onPayStatus and lead to checkPayStatus, with handler-driven re-queries
 * until onPaySuccess opens the success screen.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.app.PaySuccess;
import cn.bm.shareelbmcx.app.PayType;
import cn.bm.shareelbmcx.bean.BalanceRechargeBean;
import cn.bm.shareelbmcx.bean.DepositCardBean;
import cn.bm.shareelbmcx.bean.NoticeTextBean;
import cn.bm.shareelbmcx.bean.PayTypeBean;
import cn.bm.shareelbmcx.comm.Constants;
import cn.bm.shareelbmcx.contract.presenter.DepositPresenter;
import cn.bm.shareelbmcx.event.PayResultEvent;
import cn.bm.shareelbmcx.imagepick.view.PayTypePopup;
import cn.bm.shareelbmcx.ui.adapter.TipsAdapter;
import cn.bm.shareelbmcx.ui.adapter.DepositCardAdapter;
import cn.bm.shareelbmcx.ui.adapter.RechargeAdapter;
import cn.bm.shareelbmcx.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.PayStateEvent;
import unnamed.AccountUtils;
import unnamed.CommonUtils;
import unnamed.DepositContract;
import unnamed.NonNull;
import unnamed.Analytics;

/**
 * 功能描述: 会员充值 (会员卡购买 + 账户充值)
 */

public class DepositAndChargeActivity extends BaseAct<DepositContract.Presenter> implements DepositContract.View2 {
    /**
     * Message code shared by queryPayResult, retryPayQuery and the handler; each such message
     * triggers one presenter.queryOrderStatus for the current orderId.
     */
    private final static int MSG_RETRY_PAY_QUERY = 1;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    FrameLayout back;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.recharge)
    TextView recharge;
    /**
     * Created in initPayTypePopup before any data loads; the null checks elsewhere guard code
     * paths that run before or after it exists.
     */
    PayTypePopup popup;

    /**
     * 会员卡
     */
    @BindView(R.id.ll_deposit_card)
    LinearLayout llDepositCard; // 会员卡容器
    @BindView(R.id.rv_deposit)
    RecyclerView rvDeposit; // 会员卡 list
    @BindView(R.id.rvDepositTips)
    RecyclerView rvDepositTips; // 会员卡温馨提示列表
    private DepositCardAdapter depositAdapter;
    /**
     * Set when a card row is tapped and sent as the "info" extra to the success screen in deposit
     * mode; it stays null if no card was tapped.
     */
    private DepositCardBean.Result selectedDeposit; // 选择的会员卡

    @BindView(R.id.llWarning)
    LinearLayout llWarning;
    @BindView(R.id.ivWarningClose)
    ImageView ivWarningClose;

    /**
     * 账户充值
     */
    @BindView(R.id.ll_recharge_money)
    LinearLayout llRechargeMoney;
    @BindView(R.id.rv_recharge)
    RecyclerView rvRecharge; // 充值金额明细
    @BindView(R.id.rvRechargeTips)
    RecyclerView rvRechargeTips; // 账户充值温馨提示
    private RechargeAdapter rechargeAdapter;
    /**
     * Set when a recharge item is selected and sent as the "info" extra in recharge mode; it stays
     * null if nothing was selected.
     */
    private BalanceRechargeBean.details selectedRecharge; // 充值项
    private TipsAdapter rechargeTipsAdapter; // 充值提示适配器
    private TipsAdapter depositTipsAdapter; // 会员卡温馨提示适配器

    @BindView(R.id.tvPayMoney)
    TextView tvPayMoney; // 支付金额
    @BindView(R.id.tvDiscountPrice)
    TextView tvDiscountPrice; // 优惠信息
    @BindView(R.id.tvMemberTips)
    TextView tvMemberTips;

    /**
     * Counts across the activity's lifetime. Starting at 1 with the limit "< 2", the first
     * retryPayQuery schedules one delayed query and raises it to 2, and the next call gives up.
     */
    private int retryCount = 1;
    /**
     * Default channel until the popup reports a selection through onPayTypeSelected.
     */
    private PayType payType = PayType.WX;

    /**
     * Amounts are kept as the strings passed to createOrder and stay "0" until an item is chosen.
     * depositAmount comes from formatCents on a card's amount, while rechargeAmount is copied from
     * the item unchanged.
     */
    private String depositAmount = "0"; // 会员充值金额
    private String rechargeAmount = "0"; // 账户充值金额
    private String defaultAmount = "0";

    private List<DepositCardBean.Result> depositCards = new ArrayList<>();  // 会员卡
    private List<BalanceRechargeBean.details> rechargeDetails = new ArrayList<>();  // 充值明细
    private List<String> rechargeTips = new ArrayList<>(); // 充值
    private List<String> depositTips = new ArrayList<>(); // 会员卡
    /**
     * Taken from the deposit adapter's selected coupon in deposit mode and cleared to "" in
     * recharge mode before each order.
     */
    private String couponId = "";

    /**
     * Overwritten in initViews from the "data" extra. If that extra is absent, mode is null, no
     * mode branch anywhere matches, and only the notice text is requested.
     */
    private String mode = "recharge"; // 入口类型: deposit(押金会员), recharge(账户充值)
    /**
     * Filled by setOrderId after an order is created. It is read whenever a queued query runs, not
     * when the message is posted. An empty value means no pending order, so onResume skips its
     * query.
     */
    private String orderId = "";
    private boolean haveDepositCard = false; // 是否存在会员卡


    // 支付成功后重试查询
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_RETRY_PAY_QUERY == msg.what) {
                presenter.queryOrderStatus(orderId);
            }
        }
    };

    @Override
    public void queryPayResult() {
        // Queues an immediate status query without touching retryCount.
        Message msg = Message.obtain();
        msg.what = MSG_RETRY_PAY_QUERY;
        handler.sendMessage(msg);
    }

    /**
     * 判断微信是否可用
     */
    private boolean isWeChatInstalled() {
        return MyApp.wxApi.isWXAppInstalled();
    }

    /**
     * Validates before ordering. The default "0" is not empty, so it passes the first check and is
     * sent to createOrder as is.
     */
    private void submitPay(String amount, String rechargeType) {
        if (TextUtils.isEmpty(amount)) {
            showMsg(getResourceString(R.string.forgot_fill_amount));
            return;
        }
        if (payType == null) {
            showMsg(getResourceString(R.string.select_recharge_channel));
            return;
        }

        // The three WeChat-based channels need the WeChat app installed. Every other channel is
        // logged under the "Alipay" event and ordered directly.
        if (PayType.WX == payType || PayType.LKLWX == payType || PayType.BAOFUWX == payType) {
            if (isWeChatInstalled()) {
                presenter.createOrder(amount, couponId, rechargeType, payType);
            } else {
                showMsg("微信客户端未安装，请先安装微信客户端");
            }
        } else {
            Analytics.onEvent(DepositAndChargeActivity.this, "Alipay");
            presenter.createOrder(amount, couponId, rechargeType, payType);
        }
    }


    /**
     * Shows the current mode's amount in both the popup and the bottom label. For example,
     * rechargeAmount "30" makes the label read "¥30".
     */
    private void refreshPayAmount() {
        if ("deposit".equals(mode)) {
            if (popup != null) {
                popup.setAmount(depositAmount);
            }
            tvPayMoney.setText("¥" + depositAmount);

        } else if ("recharge".equals(mode)) {
            if (popup != null) {
                popup.setAmount(rechargeAmount);
            }

            tvPayMoney.setText("¥" + rechargeAmount);
        }
    }

    @Override
    public void retryPayQuery() {
        // Trace: count 1 schedules a query 1000 ms later and becomes 2; the following call fails
        // the test and takes the else branch.
        if (retryCount < 2) {
            Message msg = Message.obtain();
            msg.what = MSG_RETRY_PAY_QUERY;
            handler.sendMessageDelayed(msg, 1000);
            retryCount++;
        } else {
            // Clearing orderId stops onResume from re-querying an order already reported as
            // failed.
            orderId = "";
            showMsg("支付失败");
        }
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_deposit_and_charge);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mode = getIntent().getStringExtra("data");
        haveDepositCard = getIntent().getBooleanExtra("haveDepositCard",false);

        // Must exist before initData runs at the end of this method, because initData calls the
        // presenter.
        presenter = new DepositPresenter(this, this);

        tvMemberTips.setVisibility(View.GONE);
        recharge.setVisibility(View.VISIBLE);

        initPayTypePopup();
        initTipsAdapters();

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        rvDeposit.setLayoutManager(manager1);
        depositAdapter = new DepositCardAdapter(this, depositCards);
        rvDeposit.setAdapter(depositAdapter);
        rvDeposit.setNestedScrollingEnabled(false);

        GridLayoutManager manager2 = new GridLayoutManager(this, 2);
        rvRecharge.setLayoutManager(manager2);
        // Card taps convert the card's amount from cents into a display string. The discount
        // passed to DateUtil.getDiscountPrice takes original parsed as yuan and amount divided by
        // 100. For example, amount 2500 becomes 25.0, and the result is shown with one decimal,
        // such as "已优惠5.0元". A non-numeric original makes Double.parseDouble throw.
        depositAdapter.setItemClickListener(new DepositCardAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String price, int position) {
                if (depositCards != null && depositCards.get(position) != null) {
                    depositAmount = CommonUtils.formatCents(depositCards.get(position).amount);

                    selectedDeposit = depositCards.get(position);
                    if (selectedDeposit != null && selectedDeposit.isDiscount) {
                        double discount = DateUtil.getDiscountPrice(Double.parseDouble(selectedDeposit.original), selectedDeposit.amount / 100d);
                        tvDiscountPrice.setText("已优惠" + String.format("%.1f", discount) + "元");
                    } else {
                        tvDiscountPrice.setText("");
                    }
                }

                // Runs even when the tapped entry was null, redisplaying whatever amount was
                // already set.
                refreshPayAmount();
            }

            @Override
            public void onItemDataClick(Object data, int position) {
            }
        });

        rechargeAdapter = new RechargeAdapter(this, rechargeDetails);
        rvRecharge.setAdapter(rechargeAdapter);
        rvRecharge.setNestedScrollingEnabled(false);

        rechargeAdapter.setItemClickListener(new RechargeAdapter.RechargeItemListener() {
            @Override
            public void onItemSelected(BalanceRechargeBean.details obj, int position) {
                // No cents conversion here, unlike the card path, and any discount text from a
                // card is cleared.
                rechargeAmount = obj.rechargeAmount;

                selectedRecharge = obj;
                tvDiscountPrice.setText("");

                refreshPayAmount();
            }

            @Override
            public void onItemClick(String price, int position) {
            }
        });

        recharge.setOnClickListener(this);
        back.setOnClickListener(this);
        ivWarningClose.setOnClickListener(this);

        // Called last so the views, adapters and presenter it uses are all set up.
        initData();
    }

    protected void initView() {
        // no-op
    }

    public void initData() {
        // Deposit mode shows only the card section. Its title depends on Constants.isVipEdition.
        if ("deposit".equals(mode)) {
            Analytics.onEvent(this, "BuyMcard");
            llDepositCard.setVisibility(View.VISIBLE);
            llRechargeMoney.setVisibility(View.GONE);

            if (Constants.isVipEdition) {
                title.setText("购买会员卡");
            } else {
                title.setText("押金资格");
            }

            rvDepositTips.setVisibility(View.VISIBLE);
            presenter.loadDepositCards("1");

        } else if ("recharge".equals(mode)) {
            llDepositCard.setVisibility(View.GONE);
            llRechargeMoney.setVisibility(View.VISIBLE);

            title.setText("账户充值");
            rvRechargeTips.setVisibility(View.VISIBLE);
            presenter.loadRechargeDetails();
        }

        // Requested in both modes; showNoticeText keeps only the field matching the current mode.
        presenter.loadNoticeText();
    }

    /**
     * The adapters hold the same list objects that showNoticeText appends to, so
     * notifyDataSetChanged is enough to show new tips.
     */
    public void initTipsAdapters() {
        rvDepositTips.setLayoutManager(new LinearLayoutManager(this));
        rvRechargeTips.setLayoutManager(new LinearLayoutManager(this));
        rvDepositTips.setNestedScrollingEnabled(false);
        rvRechargeTips.setNestedScrollingEnabled(false);

        rechargeTipsAdapter = new TipsAdapter(this, rechargeTips);
        rvRechargeTips.setAdapter(rechargeTipsAdapter);

        depositTipsAdapter = new TipsAdapter(this, depositTips);
        rvDepositTips.setAdapter(depositTipsAdapter);
    }

    /**
     * Choosing a channel stores it and starts payment at once, then closes the popup. Closing
     * restores the window alpha that showPayPopup dims to 0.5.
     */
    public void initPayTypePopup() {
        popup = new PayTypePopup(this);
        popup.setPayTypeListener(new PayTypePopup.PayTypeListener() {
            @Override
            public void onPayTypeSelected(PayType type) {
                payType = type;
                pay(mode);
                if (popup != null) {
                    popup.dismiss();
                }
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowTranslucent(1.0f);
            }
        });
    }


    public void pay(String mode) {
        // Account ids whose first character is "0" are refused as internal accounts. An empty id
        // skips the check and proceeds to payment.
        if ((!TextUtils.isEmpty(AccountUtils.getAccountId())) && "0".equals(AccountUtils.getAccountId().substring(0, 1))) {
            showMsg("内部账户，无法充值");
        } else {
            if ("deposit".equals(mode)) {
                Analytics.onEvent(DepositAndChargeActivity.this, "BuyMcard_pay");
                if (depositAdapter != null) {
                    // Reads the coupon chosen in the card list just before ordering, so a later
                    // coupon change is picked up.
                    couponId = depositAdapter.getSelectedCouponId();
                }
                submitPay(depositAmount, "DEPOSIT");

            } else if ("recharge".equals(mode)) {
                couponId = "";
                submitPay(rechargeAmount, "CHARGE");
            }
        }
    }

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; onPayEvent only receives
        // events between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.release();
        }
    }

    // for  event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        // Only success is acted on, and both modes make the same checkPayStatus call. A failed
        // event does nothing here.
        if (event.isSuccess()) {
            if ("deposit".equals(mode)) {
                presenter.checkPayStatus(orderId);
            } else if ("recharge".equals(mode)) {
                presenter.checkPayStatus(orderId);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 拉卡拉支付宝支付返回页面后主动查询一次支付结果
        if (!TextUtils.isEmpty(orderId) && PayType.LKLALI == payType) {
            queryPayResult();
        }
    }

    @Override
    public void showPayPopup(PayTypeBean.PayTypeInfo payTypeInfo) {
        // The channel info is set even when the popup won't show. It is shown only while the
        // activity is alive, since showing a window on a finishing activity fails.
        popup.setPayTypeInfo(payTypeInfo);
        if (!isFinishing() && !isDestroyed()) {
            setWindowTranslucent(0.5f);
            popup.showAtLocation(rlRoot, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void showDepositCards(List<DepositCardBean.Result> result) {
        // Refilled in place so the adapter keeps working on the same list instance.
        depositCards.clear();
        depositCards.addAll(result);
        depositAdapter.setData(depositCards);
    }

    @Override
    public void showRechargeDetails(BalanceRechargeBean.Result result) {
        rechargeDetails.clear();
        // A null getDetails() result makes addAll throw.
        rechargeDetails.addAll(result.getDetails());
        rechargeAdapter.setData(rechargeDetails);
    }

    @Override
    public void showNoticeText(NoticeTextBean.Result result) {
        if ("recharge".equals(mode)) {
            if (result != null && !TextUtils.isEmpty(result.noticeTextCharge)) {
                // 温馨提示
                String chargeTips = result.noticeTextCharge;
                // Tips are separated by "&", so "a&b" becomes two rows, "a" and "b". They are
                // appended to whatever the list already holds.
                String[] chargeTipArray = chargeTips.split("&");
                Collections.addAll(rechargeTips, chargeTipArray);
                rechargeTipsAdapter.notifyDataSetChanged();
            }
        } else if ("deposit".equals(mode)) {
            if (result != null && !TextUtils.isEmpty(result.noticeTextDepositCard)) {
                // 温馨提示
                String depositTips = result.noticeTextDepositCard;
                String[] depositTipArray = depositTips.split("&");
                // The local variable depositTips shadows the field, so the field is reached
                // through this.
                Collections.addAll(this.depositTips, depositTipArray);
                depositTipsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPayStatus(boolean success) {
        if (success) {
            if ("deposit".equals(mode)) {
                presenter.checkPayStatus(orderId);
            } else if ("recharge".equals(mode)) {
                presenter.checkPayStatus(orderId);
            }
        }


    }

    @Override
    public void onPaySuccess() {
        // Drops any pending delayed queries so none fires after this screen moves to the success
        // page.
        handler.removeCallbacksAndMessages(null);

        if (popup != null) {
            popup.dismiss();
        }
        // Tells other EventBus subscribers the payment succeeded before this screen finishes.
        EventBus.getDefault().post(new PayStateEvent(true));

        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("orderId", orderId);
        // The extras depend on mode, and the "info" item may be null if nothing was selected.
        if ("deposit".equals(mode)) {
            intent.putExtra("data", PaySuccess.MEMBER);
            intent.putExtra("info", selectedDeposit);
        } else if ("recharge".equals(mode)) {
            intent.putExtra("data", PaySuccess.RECHARGE);
            intent.putExtra("info", selectedRecharge);
        }
        startActivity(intent);
        finishAct();
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void openPaymentFailed() {
        startAct(PaymentFailedActivity.class, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The recharge button only notifies the presenter. Closing the warning records the hidden
        // state through AccountUtils and hides the banner.
        switch (v.getId()) {
            case R.id.recharge:
                presenter.onRechargeClick();
                break;
            case R.id.ivWarningClose:
                Analytics.onEvent(this, "BuyMcard_tipsclose");
                AccountUtils.setWarningVisible(false);
                llWarning.setVisibility(View.GONE);
                break;
            case R.id.back:
                finishAct();
                break;
        }
    }
}
