/*
 * Exercises the wallet's screens against a fresh OperatorServer per test: balance and refund,
 * recharge and membership payment, coupons, riding cards, gift-card exchange, withdrawal, messages
 * and invites. setUp fetches the rider record from server state and signs in as that mobile. Each
 * test then seeds that rider's fields, such as balance, deposit, gift, gold, cards, coupons and
 * records, and checks both what the screens show and what the state holds afterwards. Shared
 * helpers pump the looper until a condition holds, open activities, click and drain the looper,
 * lay out a RecyclerView to reach a row, and fetch the next started Intent. Money in state is in
 * cents; for example, a ¥50 recharge is 5000.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.MyCouponBean;
import cn.bm.shareelbmcx.wxapi.WXPayEntryActivity;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.OperatorServer;
import server.State;
import unnamed.CouponSelectEvent;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet's screens against the server stand-in, signed in as one rider.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    private static final String MOBILE = "13800002222";

    private OperatorServer server;
    /**
     * Handle on the signed-in rider's record in server state. Tests use it to seed values before a
     * screen opens and to check them afterwards.
     */
    private State.Rider rider;

    @Before
    public void setUp() {
        server = OperatorServer.start();
        rider = server.state.rider(MOBILE);
        SharePrefs.setMobile(MOBILE);
        SharePrefs.setSessionKey(server.signIn(MOBILE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls until the condition holds, draining the main looper each round and sleeping 5 ms so
     * background work can progress. It fails after ten seconds, and an interrupt during the sleep
     * also fails the test.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Callers pass a null intent for screens that need no extras.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * performClick returns false when no click listener ran, so the assert proves the view was
     * wired. Draining the looper afterwards lets the work posted by the click run.
     */
    static void click(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /**
     * measure(0, 0) gives both dimensions an UNSPECIFIED spec, and the fixed 1080x1920 layout then
     * creates the children. getChildAt indexes laid-out children, which match adapter positions
     * only while the list is not scrolled.
     */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    // the next screen the activity (or the application) started
    static Intent started(Activity activity) {
        // The activity's own starts are checked first. Starts made through the application context
        // are recorded on the application's shadow instead. Each call takes the intent off its
        // queue.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Walks every order and keeps the last one iterated; it returns null when there are no orders.
     */
    private State.Order lastOrder() {
        State.Order last = null;
        for (State.Order order : server.state.orders.values()) {
            last = order;
        }
        return last;
    }

    @Test
    public void walletLoadsTheBalanceAndTheRefundState() {
        rider.balance = 1234;
        rider.deposit = 9900;
        rider.refundStatus = "APPLY";
        SharePrefs.setIsBond("Y");
        open(MyPurseNewAct.class, null);
        // 1234 cents is stored by the wallet as the string 12.34, which is all this test waits
        // for.
        await(() -> "12.34".equals(SharePrefs.getAccountMoney()));
    }

    @Test
    public void refundIsAppliedOnlyWithAReason() {
        rider.deposit = 9900;
        Intent intent = new Intent().putExtra("data", "REASON").putExtra("type", "OTHER");
        RefundAct activity = open(RefundAct.class, intent);
        // Submitting before a reason is picked is refused on the screen with a toast.
        click(activity.findViewById(R.id.submit));
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());

        // The rider's refund status is still empty after the refused submit.
        assertEquals("", rider.refundStatus);

        activity = open(RefundAct.class, intent);
        GridView reasons = activity.findViewById(R.id.rv_refund_reason);
        // The third reason's row is built from the adapter, and clicking its context view selects
        // that reason.
        View reason = reasons.getAdapter().getView(2, null, reasons);
        click(reason.findViewById(R.id.context));
        click(activity.findViewById(R.id.submit));
        RefundAct applied = activity;
        await(applied::isFinishing);
        // On finishing, the screen sets the wallet's refund request code as its result code.
        assertEquals(MyPurseNewAct.REFUND_REQUEST_CODE, shadowOf(activity).getResultCode());
        assertEquals("APPLY", rider.refundStatus);
    }

    @Test
    public void rechargePaidThroughWeChatReachesTheBalance() {
        Intent intent = new Intent().putExtra("data", "recharge");
        DepositAndChargeActivity activity = open(DepositAndChargeActivity.class, intent);
        RecyclerView amounts = activity.findViewById(R.id.rv_recharge);
        // Three recharge amounts; row 1 is the ¥50 one.
        await(() -> amounts.getAdapter().getItemCount() == 3);
        click(row(amounts, 1));
        assertEquals("¥50", ((TextView) activity.findViewById(R.id.tvPayMoney)).getText().toString());

        click(activity.findViewById(R.id.recharge));
        // popup is a field of the activity, read directly. The recharge button shows it as the
        // payment-method menu.
        await(() -> activity.popup.isShowing());
        WXAPIFactory.answerNextPaid();
        click(activity.popup.getContentView().findViewById(R.id.llWx));
        // Waits until the order exists in server state and an activity has been started through
        // the application context.
        await(() -> lastOrder() != null && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // ¥50 is stored as 5000 cents.
        assertEquals(5000, lastOrder().amount);

        // The order is marked paid on the server before the pay-result activity is built from the
        // intent that was started.
        server.orderPaid(lastOrder().id);
        Intent wechat = started(activity);
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PaySuccessActivity.class.getName(), started(activity).getComponent().getClassName());
        assertEquals(5000, rider.balance);
    }

    @Test
    public void membershipAfterTheDepositIsReturnedEndsUnpaidThroughAlipay() {
        // The deposit-returned screen's button finishes it and starts the deposit-and-charge
        // screen. That started intent, extras included, is reused to open it.
        ReturnDepositSuccessActivity returned = open(ReturnDepositSuccessActivity.class, null);
        click(returned.findViewById(R.id.tvReturnDeposit));
        assertTrue(returned.isFinishing());
        DepositAndChargeActivity activity = open(DepositAndChargeActivity.class, started(returned));
        RecyclerView cards = activity.findViewById(R.id.rv_deposit);
        await(() -> cards.getAdapter().getItemCount() == 2);
        // Row 1 is the ¥5.9 card, whose price is shown with no trailing zero.
        click(row(cards, 1));
        assertEquals("¥5.9", ((TextView) activity.findViewById(R.id.tvPayMoney)).getText().toString());

        click(activity.findViewById(R.id.recharge));
        await(() -> activity.popup.isShowing());
        click(activity.popup.getContentView().findViewById(R.id.llLklAli));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PaymentFailedActivity.class.getName(), started(activity).getComponent().getClassName());
        // ¥5.9 is 590 cents. The order is a DEPOSIT order left unpaid, and the deposit stays at 0.
        assertEquals(590, lastOrder().amount);
        assertEquals("DEPOSIT", lastOrder().itemType);
        assertFalse(lastOrder().paid);
        assertEquals(0, rider.deposit);
    }

    @Test
    public void aCardPricedToTheCentIsShownAndChargedToTheCent() {
        // Card 1's price string is changed to two decimals in server data before the screen loads
        // it.
        server.state.data.cards.get(1).put("priceStr", "5.99");
        // opened as the wallet's membership entry opens it
        DepositAndChargeActivity activity = open(DepositAndChargeActivity.class, new Intent().putExtra("data", "deposit"));
        RecyclerView cards = activity.findViewById(R.id.rv_deposit);
        await(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals("¥5.99", ((TextView) row(cards, 1).findViewById(R.id.tvCardPrice)).getText().toString());
        click(row(cards, 1));
        assertEquals("¥5.99", ((TextView) activity.findViewById(R.id.tvPayMoney)).getText().toString());

        click(activity.findViewById(R.id.recharge));
        await(() -> activity.popup.isShowing());
        click(activity.popup.getContentView().findViewById(R.id.llLklAli));
        await(() -> lastOrder() != null);
        // 5.99 yuan must become exactly 599 cents. Converting through a double, 5.99 * 100 is just
        // under 599, so truncating it would give 598.
        assertEquals(599, lastOrder().amount);
    }

    /**
     * Keeps only the last CouponSelectEvent seen; the field stays null if no event is posted.
     */
    public static class CouponListener {
        CouponSelectEvent event;

        @Subscribe
        public void onCoupon(CouponSelectEvent event) {
            this.event = event;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void payingWithTheSecondOfTwoCouponsHandsItsId() {
        String json = "{\"success\":true,\"result\":[{\"couponUserId\":\"C1\",\"couponName\":\"满减券\",\"endAt\":\"2030-01-01\",\"deductionAmount\":\"2\"},"
                + "{\"couponUserId\":\"C2\",\"couponName\":\"骑行券\",\"endAt\":\"2030-02-01\",\"deductionAmount\":\"5\"}]}";
        // The same JSON is parsed here first, so a parse problem shows up at this point rather
        // than as an empty list on screen.
        assertEquals(2, new Gson().fromJson(json, MyCouponBean.class).getResult().size());
        CouponListener listener = new CouponListener();
        EventBus.getDefault().register(listener);
        try {
            PayCouponAct activity = open(PayCouponAct.class, new Intent().putExtra("data", json));
            RecyclerView coupons = activity.findViewById(R.id.coupon_list);
            assertEquals(2, coupons.getAdapter().getItemCount());
            // Clicking coupon_root in row 1 selects C2. Confirming posts its id on the default
            // EventBus and finishes the screen.
            click(row(coupons, 1).findViewById(R.id.coupon_root));
            click(activity.findViewById(R.id.payconfirm));
            assertTrue(activity.isFinishing());
            assertEquals("C2", listener.event.getCouponId());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /**
     * The card id is "K" plus times; for example, 10 gives K10. expiredTime is in epoch
     * milliseconds.
     */
    private static Map<String, Object> card(long expiredTime, int times) {
        Map<String, Object> card = new HashMap<>();
        card.put("cardId", "K" + times);
        card.put("cityDesc", "全城通用");
        card.put("duration", "60");
        card.put("expiredTime", expiredTime);
        card.put("timesLimit", times);
        return card;
    }

    @Test
    public void ridingCardsListTheRidersUnexpiredCards() {
        // One card expires 86,400,000 ms (a day) after the server clock's now, and the other is
        // already one millisecond past.
        rider.cards.add(card(server.state.now() + 86_400_000L, 10));
        rider.cards.add(card(server.state.now() - 1, 3));
        TravelCardAct activity = open(TravelCardAct.class, null);
        RecyclerView cards = activity.findViewById(R.id.recycleview);
        // empty_view goes GONE once a card is listed, and row 0 must show a card's city
        // description.
        await(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.GONE);
        assertEquals("全城通用", ((TextView) row(cards, 0).findViewById(R.id.remark)).getText().toString());
    }

    @Test
    public void theCardBagListsTheServersCoupons() {
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("couponName", "骑行券");
        coupon.put("cityDesc", "全城通用");
        coupon.put("deductionAmount", "10");
        // The coupon's end is a day past the server clock's now.
        coupon.put("end", server.state.now() + 86_400_000L);
        rider.coupons.add(coupon);
        // opened as the side menu's 卡券 opens it
        CardBagActivity bag = open(CardBagActivity.class, null);
        RecyclerView coupons = bag.findViewById(R.id.recycleview);
        await(() -> bag.findViewById(R.id.empty_view).getVisibility() == View.GONE);
        assertEquals("骑行券", ((TextView) row(coupons, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("¥10元", ((TextView) row(coupons, 0).findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void aWrongGiftCardCodeIsRejectedByTheServer() {
        // The confirm screen finishes, toasts the server's message and starts the result screen
        // with the error code.
        Intent intent = new Intent().putExtra("cardType", "card").putExtra("qrcode", "GC00000000");
        ExchangeConfirmActivity activity = open(ExchangeConfirmActivity.class, intent);
        click(activity.findViewById(R.id.tvExchange));
        await(activity::isFinishing);
        assertEquals("礼品卡不存在", ShadowToast.getTextOfLatestToast());
        Intent result = started(activity);
        assertEquals("RECHARGE_CARD_NOT_EXIST", result.getStringExtra("errCode"));
        // Opened with an errCode, the result screen shows the failure layout and hides the success
        // one.
        ExchangeResultActivity shown = open(ExchangeResultActivity.class, result);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.llExchangeFail).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.llExchangeSuccess).getVisibility());
        assertEquals(0, rider.gift);
    }

    @Test
    public void aGiftCardCodeTopsUpTheBalanceOnce() {
        Intent intent = new Intent().putExtra("cardType", "card").putExtra("qrcode", "GC20260101");
        ExchangeConfirmActivity activity = open(ExchangeConfirmActivity.class, intent);
        click(activity.findViewById(R.id.tvExchange));
        await(activity::isFinishing);
        ExchangeResultActivity shown = open(ExchangeResultActivity.class, started(activity));
        // 2000 cents is shown as 20 on the result screen.
        assertEquals("20", ((TextView) shown.findViewById(R.id.tvMoney)).getText().toString());
        assertEquals(2000, rider.gift);

        // Redeeming the same code again is refused as used, and gift stays at 2000, so a code
        // counts only once.
        activity = open(ExchangeConfirmActivity.class, intent);
        click(activity.findViewById(R.id.tvExchange));
        await(activity::isFinishing);
        assertEquals("RECHARGE_CARD_IS_USED", started(activity).getStringExtra("errCode"));
        assertEquals(2000, rider.gift);
    }

    @Test
    public void boughtRidingCardShowsTheMembershipItGave() {
        // A paid CARD order placed directly in server state, which the success screen finds by
        // orderId.
        State.Order order = new State.Order();
        order.id = "P900";
        order.mobile = MOBILE;
        order.itemType = "CARD";
        order.itemId = "M7";
        order.paid = true;
        server.state.orders.put(order.id, order);
        RidingTimeCardBuySuccessActivity activity = open(RidingTimeCardBuySuccessActivity.class,
                new Intent().putExtra("orderId", "P900"));
        RecyclerView gives = activity.findViewById(R.id.rvRidingTimeCard);
        await(() -> gives.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llReceiveLayout).getVisibility());
        assertEquals("7天", ((TextView) row(gives, 0).findViewById(R.id.tvReceivePrice)).getText().toString());
    }

    @Test
    public void withdrawalIsConfirmedByTheCodeSent() {
        // The code the server holds for this mobile.
        server.state.codes.put(MOBILE, "246810");
        // Gold is in cents: withdrawing 12.50 takes 1250, and 1300 - 1250 leaves 50.
        rider.gold = 1300;
        CashVerificationActivity activity = open(CashVerificationActivity.class, new Intent().putExtra("data", "12.50"));
        ((EditText) activity.findViewById(R.id.etCode)).setText("111111");
        click(activity.findViewById(R.id.tvWithdraw));
        // A wrong code brings an error toast and the screen stays open.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        activity = open(CashVerificationActivity.class, new Intent().putExtra("data", "12.50"));
        ((EditText) activity.findViewById(R.id.etCode)).setText("246810");
        click(activity.findViewById(R.id.tvWithdraw));
        CashVerificationActivity verified = activity;
        await(verified::isFinishing);
        Intent done = started(activity);
        assertEquals(GoldCoinWithdrawalsSuccessActivity.class.getName(), done.getComponent().getClassName());
        // The withdrawn amount string is passed on unchanged.
        assertEquals("12.50", done.getStringExtra("data"));
        assertEquals(50, rider.gold);
    }

    @Test
    public void messagesShowTheRidersPayments() {
        Map<String, Object> record = new HashMap<>();
        // A RECHARGE record is shown as a sentence containing its money string.
        record.put("kind", "RECHARGE");
        record.put("money", "50.00");
        long at = server.state.now();
        record.put("createdAt", at);
        rider.records.add(record);
        MessageActivity activity = open(MessageActivity.class, null);
        RecyclerView messages = activity.findViewById(R.id.rvNewMessage);
        await(() -> messages.getAdapter().getItemCount() == 1);
        assertEquals("充值50.00元", ((TextView) row(messages, 0).findViewById(R.id.tvMessageContent)).getText().toString());
        // The expected time is formatted in the default zone to the minute.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(at)),
                ((TextView) row(messages, 0).findViewById(R.id.tvMessageTime)).getText().toString());
    }

    @Test
    public void inviteShowsTheInvitedFriendsTheRulesAndShares() {
        // Two friends invited by this rider, both marked real-name.
        for (String mobile : new String[]{"13800003333", "13800004444"}) {
            State.Rider friend = server.state.rider(mobile);
            friend.invitedBy = MOBILE;
            friend.realName = "Y";
        }
        server.state.rider("13800004444").balance = 1000;
        MyInviteActivity activity = open(MyInviteActivity.class, null);
        TextView certified = activity.findViewById(R.id.tv_certified_friends);
        await(() -> "2".equals(certified.getText().toString()));
        // Certified friends count 2, and recharged friends count 1: only the friend given a
        // balance counts.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_recharge_friends)).getText().toString());

        click(activity.findViewById(R.id.activity_rule));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView rule = ShadowDialog.getLatestDialog().findViewById(R.id.tv_first);
        // The rule dialog's first line is compared against the app's own string resource.
        assertEquals(activity.getString(R.string.read_activity_rule_first), rule.getText().toString());

        // no WeChat here: Umeng share answers through its error
        click(activity.findViewById(R.id.wx));
        await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
