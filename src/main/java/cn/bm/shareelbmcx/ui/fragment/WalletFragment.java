/*
 * Shows a wallet screen with balances, the deposit or membership-card status, the user's virtual
 * cards and a coupon count, all filled in by a presenter that reports back through the View
 * methods below. Each time the fragment becomes visible it asks the presenter for account, coupon
 * and gold data. showAccount decides whether the deposit row is shown and sets depositState, and
 * the throttled deposit-row click reads that state to decide whether to open the deposit screen.
 * showCoupons rebuilds the shared cards list that the adapter from initView renders, and the other
 * rows open their own activities, most after logging an analytics event.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.app.VirtualCard;
import cn.bm.shareelbmcx.bean.CouponInfoBean;
import cn.bm.shareelbmcx.bean.MineAccountBean;
import cn.bm.shareelbmcx.bean.MyAccountBean;
import cn.bm.shareelbmcx.bean.MyCardBean;
import cn.bm.shareelbmcx.bean.UserAccountBean;
import cn.bm.shareelbmcx.bean.UserCenterBean;
import cn.bm.shareelbmcx.comm.Constants;
import cn.bm.shareelbmcx.contract.presenter.WalletPresenter;
import cn.bm.shareelbmcx.ui.activity.CardBagActivity;
import cn.bm.shareelbmcx.ui.activity.DepositAndChargeActivity;
import cn.bm.shareelbmcx.ui.activity.GoldCoinActivity;
import cn.bm.shareelbmcx.ui.activity.MyGiftCardsActivity;
import cn.bm.shareelbmcx.ui.activity.TransactionRecordActivity;
import cn.bm.shareelbmcx.ui.adapter.AccountCardAdapter;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.ListDividerDecoration;
import unnamed.SpanUtils;
import unnamed.WalletContract;

public class WalletFragment extends BaseFragment implements WalletContract.View {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvCityDecommissioningTips)
    TextView tvCityDecommissioningTips;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.tvYue)
    TextView tvYue;
    @BindView(R.id.tvGiftCard)
    TextView tvGiftCard;
    @BindView(R.id.rvCards)
    RecyclerView rvCards;
    @BindView(R.id.llRecharge)
    LinearLayout llRecharge;
    @BindView(R.id.llGiftCards)
    LinearLayout llGiftCards;
    @BindView(R.id.llCoupon)
    LinearLayout llCoupon;
    @BindView(R.id.tvCouponAmount)
    TextView tvCouponAmount;
    @BindView(R.id.llDeposit)
    LinearLayout llDeposit;
    @BindView(R.id.tvDepositText)
    TextView tvDepositText;
    @BindView(R.id.tv_deposit_tips)
    TextView tvDepositTips;
    @BindView(R.id.ivDepositArrow)
    ImageView ivDepositArrow;
    @BindView(R.id.llGold)
    RelativeLayout llGold;
    @BindView(R.id.tvGoldCoin)
    TextView tvGoldCoin;

    /**
     * Backing list handed to cardAdapter in initView. showCoupons clears and refills this same
     * instance, so it must not be reassigned, or the adapter would keep showing the old list.
     */
    private List<MyCardBean> cards = new ArrayList<>();
    private AccountCardAdapter cardAdapter;
    /**
     * Created in createPresenter and detached in onDestroy; onVisibilityChanged calls it on every
     * show.
     */
    private WalletContract.Presenter presenter;

    //0 为初始化， 1是可点击状态， 2是点击不跳转
    private int depositState = 0;
    /**
     * Saved by the edition-specific tips methods, on the same paths that can set depositState to
     * 1, so the deposit click can pick a matching analytics event.
     */
    private UserAccountBean.Result accountResult;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallet;
    }


    /**
     * Sets up the card list and one click stream per row. Each stream is bound to the fragment
     * lifecycle through bindToLifecycle, so its subscription ends with the fragment.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        cardAdapter = new AccountCardAdapter(getActivity(), cards);
        rvCards.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off so the list moves with its scrolling parent rather than
        // scrolling on its own.
        rvCards.setNestedScrollingEnabled(false);
        rvCards.setAdapter(cardAdapter);
        rvCards.addItemDecoration(new ListDividerDecoration(getContext(), R.color.bg_lane_EBEBEB));
        // The label follows the build-wide edition flag, the same flag showDepositTips uses to
        // choose between the VIP and normal tips.
        if (Constants.isVipEdition) {
            tvDepositText.setText("会员卡");
        } else {
            tvDepositText.setText("押金资格");
        }
        // throttleFirst passes the first click and drops any further clicks for 500 ms, so a
        // double tap opens only one screen.
        RxView.clicks(tvRight).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    Analytics.onEvent(getActivity(), "V5_5_Wallet_Bill");
                    startAct(TransactionRecordActivity.class, null);
                });
        RxView.clicks(llRecharge).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    Analytics.onEvent(getActivity(), "Wallet_charge");
                    // The same activity is opened with "recharge" here and with "deposit" from the
                    // deposit row.
                    startAct(DepositAndChargeActivity.class, "recharge");
                });
        RxView.clicks(llGiftCards).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    Analytics.onEvent(getActivity(), "Giftcard");
                    startAct(MyGiftCardsActivity.class, null);
                });
        RxView.clicks(llCoupon).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    Analytics.onEvent(getActivity(), "Wallet_coupon");
                    startAct(CardBagActivity.class, null);
                });
        RxView.clicks(llGold).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    startAct(GoldCoinActivity.class, null);
                });
        RxView.clicks(llDeposit).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    // Only state 1 navigates. State 0 (reset in showAccount), 2 (set when
                    // userIsBondPay is 1) and 3 (more than 180 days left) make the tap do nothing.
                    if (1 == depositState) {
                        if (accountResult != null) {
                            // The event follows the VIP tips branches: "N" gives 03, "E" gives 04,
                            // 1 to 7 days left gives 02, and 8 to 180 gives 01. For example,
                            // depositLastDay 30 logs the 01 event, while 0 or less, or more than
                            // 180, logs nothing.
                            if ("N".equals(accountResult.depositDay)) {
                                Analytics.onEvent(getActivity(), "V5_4_Wallet_BuyMcard03");
                            } else if ("E".equals(accountResult.depositDay)) {
                                Analytics.onEvent(getActivity(), "V5_4_Wallet_BuyMcard04");
                            } else {
                                if (accountResult.depositLastDay > 0) {
                                    if (accountResult.depositLastDay <= 7) {
                                        Analytics.onEvent(getActivity(), "V5_4_Wallet_BuyMcard02");
                                    } else if (accountResult.depositLastDay <= 180) {
                                        Analytics.onEvent(getActivity(), "V5_4_Wallet_BuyMcard01");
                                    }
                                }
                            }
                        }
                        startAct(DepositAndChargeActivity.class, "deposit");
                    }
                });
    }

    @Override
    protected void createPresenter() {
        presenter = new WalletPresenter(this);
    }

    /**
     * On every show the three presenter requests are sent again, so the balances, coupons and gold
     * row refresh whenever the user returns to this page.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            Analytics.onEvent(getContext(), "Wallet");
            presenter.requestAccount();
            presenter.requestCoupons();
            presenter.requestGoldState();
            // The banner follows an app-wide flag and is checked again on each show.
            if (MyApp.cityDecommissioned) {
                tvCityDecommissioningTips.setVisibility(View.VISIBLE);
            } else {
                tvCityDecommissioningTips.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showUserCenter(UserCenterBean.Result result) {
    }

    /**
     * A null result leaves the screen unchanged. A blank totalAmount keeps the previous total
     * text, while the other amounts are always rewritten.
     */
    @Override
    public void showAccount(UserAccountBean.Result result) {
        if (result != null) {
            if (!TextUtils.isEmpty(result.totalAmount)) {
                amount.setText(result.totalAmount + "元");
            }
            tvYue.setText(result.amount + "元");
            tvGiftCard.setText(result.activityAmount + "元");
            tvGoldCoin.setText(result.goldAmount);
            // The row and arrow are made visible and depositState is reset first, so values from
            // an earlier refresh don't carry over; the branches below hide the row or set a new
            // state.
            llDeposit.setVisibility(View.VISIBLE);
            ivDepositArrow.setVisibility(View.VISIBLE);
            depositState = 0;
            // If cityIsBondCard is not 1, the row is hidden. If cityIsBondCard, cityIsBondPay and
            // userIsBondPay are all 1, the row shows the paid text in state 2. Any other
            // combination, for example cityIsBondCard 1 with cityIsBondPay 0, goes to the
            // edition-specific tips.
            if (1 == result.cityIsBondCard) {
                if (1 == result.cityIsBondPay) {
                    if (1 == result.userIsBondPay) {
                        tvDepositTips.setText("已缴纳押金");
                        tvDepositTips.setTextColor(getResourceColor(R.color.color_text_999999));
                        depositState = 2;
                    } else {
                        showDepositTips(result);
                    }
                } else {
                    showDepositTips(result);
                }
            } else {
                llDeposit.setVisibility(View.GONE);
            }
        }
    }

    private void showDepositTips(UserAccountBean.Result result) {
        if (Constants.isVipEdition) {
            showDepositTipsVip(result);
        } else {
            showDepositTipsNormal(result);
        }
    }

    /**
     * Both "N" and "E" give a clickable prompt in state 1. Otherwise depositLastDay decides: 1 to
     * 7 shows a red day count, 8 to 180 a grey count, both in state 1, and over 180 shows the
     * expiry date in state 3 with the arrow hidden. With 0 or less and any other depositDay,
     * nothing changes, so the state stays 0.
     */
    private void showDepositTipsVip(UserAccountBean.Result result) {
        accountResult = result;
        if ("N".equals(result.depositDay)) {
            tvDepositTips.setText("越用越优惠，立即购卡");
            tvDepositTips.setTextColor(getResourceColor(R.color.color_text_999999));
            depositState = 1;
        } else if ("E".equals(result.depositDay)) {
            tvDepositTips.setText("会员卡已过期，立即续费");
            tvDepositTips.setTextColor(getResourceColor(R.color.color_FF4B1C));
            depositState = 1;
        } else {
            if (result.depositLastDay > 0) {
                if (result.depositLastDay <= 7) {
                    tvDepositTips.setTextColor(getResourceColor(R.color.color_FF4B1C));
                    tvDepositTips.setText("剩余 " + result.depositLastDay + " 天");
                    depositState = 1;
                } else if (result.depositLastDay <= 180) {
                    tvDepositTips.setTextColor(getResourceColor(R.color.color_text_999999));
                    tvDepositTips.setText("剩余 " + result.depositLastDay + " 天");
                    depositState = 1;
                } else {
                    tvDepositTips.setTextColor(getResourceColor(R.color.color_text_999999));
                    tvDepositTips.setText("至" + result.depositExpireDate);
                    depositState = 3;
                    ivDepositArrow.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * When userIsBondCard is not 1, or depositDay is "N" or "E", the row shows the red
     * not-obtained text in state 1. Otherwise it uses the same day thresholds as the VIP tips, but
     * the number is styled through SpanUtils.
     */
    private void showDepositTipsNormal(UserAccountBean.Result result) {
        accountResult = result;
        if (1 == result.userIsBondCard) {
            if ("N".equals(result.depositDay) || "E".equals(result.depositDay)) {
                tvDepositTips.setText("未获取");
                tvDepositTips.setTextColor(getResourceColor(R.color.color_FF4B1C));
                depositState = 1;
            } else {
                if (result.depositLastDay > 0) {
                    if (result.depositLastDay <= 7) {
                        //7天以内
                        tvDepositTips.setTextColor(getResourceColor(R.color.color_FF4B1C));
                        String dayText = "剩余 " + result.depositLastDay + " 天";
                        // The styled range starts just after 余 and ends at 天. For 5 days the text
                        // "剩余 5 天" gives st 1 and end 5, so the range runs from 2 to 5 and covers
                        // the number with its spaces.
                        int st = dayText.indexOf("余");
                        int end = dayText.indexOf("天");
                        tvDepositTips.setText(SpanUtils.createStyledText(getContext(), st + 1, end, dayText, R.style.text_size16_ff4b1c));
                        depositState = 1;
                    } else if (result.depositLastDay <= 180) {
                        //大于7天 小于180天
                        tvDepositTips.setTextColor(getResourceColor(R.color.color_text_999999));
                        String dayText = "剩余 " + result.depositLastDay + " 天";
                        int st = dayText.indexOf("余");
                        int end = dayText.indexOf("天");
                        tvDepositTips.setText(SpanUtils.createStyledText(getContext(), st + 1, end, dayText, R.style.text_size16_99999));
                        depositState = 1;
                    } else {
                        //大于180天
                        tvDepositTips.setTextColor(getResourceColor(R.color.color_text_999999));
                        String dayText = "至" + result.depositExpireDate;
                        // st is 0 because the text begins with 至, so the range runs from 1 to the
                        // end and covers the whole date.
                        int st = dayText.indexOf("至");
                        tvDepositTips.setText(SpanUtils.createStyledText(getContext(), st + 1, dayText.length(), dayText, R.style.text_size16_99999));
                        depositState = 3;
                        ivDepositArrow.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            tvDepositTips.setText("未获取");
            tvDepositTips.setTextColor(getResourceColor(R.color.color_FF4B1C));
            depositState = 1;
        }
    }

    /**
     * Null data leaves the list and coupon text untouched. Otherwise the list is cleared, and up
     * to three cards are added in a fixed order (repeat card, ride card, gift card) before a
     * single adapter refresh.
     */
    @Override
    public void showCoupons(CouponInfoBean.Result data) {
        if (data == null) {
            return;
        }
        if (cards != null) {
            cards.clear();
        }
        // The list is shown only when at least one card flag is set, so an empty list doesn't take
        // up space.
        if (data.isRideCard || data.isChargeCard || data.isRepeatCard) {
            rvCards.setVisibility(View.VISIBLE);
        } else {
            rvCards.setVisibility(View.GONE);
        }
        if (data.isRepeatCard) {
            MyCardBean bean = new MyCardBean();
            bean.setType(VirtualCard.RIDINGTIME);
            bean.setEffectiveDay(data.effectiveDay);
            bean.setCardTitle("骑行次卡");
            bean.setRepeatCardAdv(data.repeatCardAdv);
            bean.setRepeatType(data.repeatType);
            bean.setRepeatValidTime(data.repeatValidTime);
            cards.add(bean);
        }
        if (data.isRideCard) {
            MyCardBean bean = new MyCardBean();
            bean.setType(VirtualCard.RIDING);
            bean.setEffectiveDay(data.effectiveDay);
            bean.setCardTitle("骑行卡");
            // When effectiveDay and validNum are both above 0, validNum 2 and couponMinute 30
            // build "今天剩余 2 次前30分钟免费骑行". validNum 0 gives the used-up text, and effectiveDay 0 or
            // less falls back to rideCardText from the data.
            if (data.effectiveDay > 0) {
                if (data.validNum > 0) {
                    bean.setCardExplain("今天剩余 " + data.validNum + " 次前" + data.couponMinute + "分钟免费骑行");
                } else {
                    bean.setCardExplain("今日免费骑行次数已用完");
                }
            } else {
                bean.setCardExplain(data.rideCardText);
            }
            bean.setCardState(data.purchaseType);
            bean.setRideCardAdv(data.rideCardAdv);
            cards.add(bean);
        }
        if (data.isChargeCard) {
            cards.add(new MyCardBean(VirtualCard.GIFT, "礼品卡", "优惠购卡，用于骑行支付", "1", 0));
        }
        // One notify after all the adds, because the whole list is replaced rather than changed
        // item by item.
        cardAdapter.notifyDataSetChanged();
        // For voucherCount 3 the text is "3张" with st 0 and end 1, so only the digits get the
        // green style; for 12 the end is 2.
        if (data.voucherCount > 0) {
            tvCouponAmount.setTextColor(getResourceColor(R.color.color_text_43C75E));
            String tickCountStr = data.voucherCount + "张";
            int st = 0;
            int end = tickCountStr.indexOf("张");
            tvCouponAmount.setText(SpanUtils.createStyledText(getContext(), st, end, tickCountStr, R.style.text_size16_43c75e));
        } else {
            tvCouponAmount.setText("无可用优惠券");
            tvCouponAmount.setTextColor(getResourceColor(R.color.color_text_999999));
        }
    }

    @Override
    public void showMineAccounts(List<MineAccountBean.Result> data) {

    }

    @Override
    public void showMineAccountsFailed(List<MineAccountBean.Result> data) {

    }

    /**
     * Updates only the balance texts, taking tvYue from rechargeAmount; the deposit row and
     * depositState are left unchanged.
     */
    @Override
    public void showRechargeAccount(MyAccountBean.Result result) {
        if (result != null) {
            if (!TextUtils.isEmpty(result.totalAmount)) {
                amount.setText(result.totalAmount + "元");
            }
            tvYue.setText(result.rechargeAmount + "元");
            tvGiftCard.setText(result.activityAmount + "元");
        }
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the presenter is detached; the null check covers a
        // fragment where createPresenter never ran.
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void setGoldVisibility(int type) {
        // type goes straight to setVisibility, so callers must pass View.VISIBLE, View.INVISIBLE
        // or View.GONE.
        llGold.setVisibility(type);
    }
}
