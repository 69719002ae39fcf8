/*
 * Tests PayAct's Alipay recharge, MineAccountAct's records and TransactionRecordActivity's tabs
 * against OperatorServer. Before each test the server is started, the Rider for MOBILE is taken
 * from its state, and MOBILE is signed in through SharePrefs. The tests change that Rider
 * directly: records go into its list, and its balance is read back. The helpers wait with a
 * ten-second limit while idling the main looper (await, toastSays). pastThrottle sleeps past the
 * 500 ms button throttle. row lays a list out so its rows exist. lastOrder reads the server's
 * orders while holding the lock on the server state. Because the server's orders are read
 * directly, the tests can see what a click made the server record.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.fragment.AllTransactionRecordFragment;
import cn.bm.shareelbmcx.ui.fragment.ConsumeFragment;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.OperatorServer;
import server.State;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Recharging the balance through Alipay, and the account's recharge and consumption records,
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRecordsTest {

    private static final String MOBILE = "13800003333";

    private OperatorServer server;
    /**
     * The same object the server holds, so changes made here are what the server answers with.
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
     * Returns at once if the condition already holds. Otherwise it idles and yields until it does,
     * failing after ten seconds.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("the screen did not get there");
            }
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }

    // the buttons take one click in 500 ms
    private static void pastThrottle() {
        try {
            // 600 ms leaves a 100 ms margin over the 500 ms throttle.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void toastSays(String text) {
        long end = System.currentTimeMillis() + 10_000;
        // Waits for this exact text as the latest toast; on timeout the failure names the text
        // last seen.
        while (!text.equals(ShadowToast.getTextOfLatestToast())) {
            if (System.currentTimeMillis() > end) {
                fail("no toast \"" + text + "\", last: " + ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }

    private static View row(RecyclerView list, int position) {
        // Zero measure specs mean UNSPECIFIED. The layout to 1080 by 1920 makes the list create
        // its row views, which getChildAt can then return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    private State.Order lastOrder() {
        State.Order last = null;
        // Holding the state's lock while iterating keeps the server's threads from changing the
        // orders meanwhile. The result is the last value in iteration order, or null when there
        // are no orders.
        synchronized (server.state) {
            for (State.Order order : server.state.orders.values()) {
                last = order;
            }
        }
        return last;
    }

    /**
     * Adds a record with the given kind, money and items, timestamped now and paid by Alipay;
     * chargeCut repeats money.
     */
    private void record(String kind, String money, String items) {
        Map<String, Object> record = new HashMap<>();
        record.put("kind", kind);
        record.put("createdAt", System.currentTimeMillis());
        record.put("money", money);
        record.put("payType", "ALIPAY");
        record.put("items", items);
        record.put("chargeCut", money);
        rider.records.add(record);
    }

    @Test
    public void rechargesOfTwoAmountsEndUnpaidAndOneAnsweredPaidIsConfirmedOnceTheServerKnowsIt() {
        PayAct activity = Robolectric.buildActivity(PayAct.class).setup().get();
        // At least two recharge amounts are needed to compare two orders.
        await(() -> activity.rv_recharge.getAdapter().getItemCount() >= 2);

        // Selects the first amount. No paid answer was queued, so the payment ends unpaid.
        row(activity.rv_recharge, 0).findViewById(R.id.tv_money).performClick();
        activity.recharge.performClick();
        toastSays("支付未完成");
        State.Order first = lastOrder();

        pastThrottle();
        ShadowToast.reset();
        row(activity.rv_recharge, 1).findViewById(R.id.tv_money).performClick();
        row(activity.rv_recharge, 1);
        activity.recharge.performClick();
        toastSays("支付未完成");
        State.Order second = lastOrder();
        // The two options gave orders with different amounts, so the selection does reach the
        // order.
        assertTrue(first.amount != second.amount);
        // Neither payment completed, so nothing was credited.
        assertEquals(0, rider.balance);

        // Alipay answers paid while the server has not been told: the server's answer (after the loading) is no success
        pastThrottle();
        ShadowToast.reset();
        ShadowDialog.reset();
        // Makes the next PayTask answer paid; the server itself has not been told.
        PayTask.answerNextPaid();
        activity.recharge.performClick();
        // Waits until a dialog has been shown and then dismissed, the loading.
        await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // A new order exists but is unpaid, and no toast was shown.
        assertTrue(lastOrder() != second && !lastOrder().paid);
        assertEquals(0, ShadowToast.shownToastCount());

        // told by the payment provider before the app asks, the server confirms it
        pastThrottle();
        PayTask.answerNextPaid();
        State.Order answered = lastOrder();
        activity.recharge.performClick();
        // the main looper is held, so the app has not asked yet
        for (long end = System.currentTimeMillis() + 10_000; lastOrder() == answered && System.currentTimeMillis() < end; ) {
            Thread.yield();
        }
        // Marks the order paid on the server before the app's follow-up request is handled;
        // toastSays then idles the looper so it runs.
        server.orderPaid(lastOrder().id);
        toastSays("支付成功");
        // The second option is still selected, so this order's amount equals the second one's, and
        // it is the only paid order.
        assertEquals(second.amount, rider.balance);
    }

    @Test
    public void theAccountListsItsRechargesThenItsConsumption() {
        record("RECHARGE", "20.00", "CHARGE");
        record("CONSUME", "3.00", "TRIP");
        MineAccountAct activity = Robolectric.buildActivity(MineAccountAct.class).setup().get();
        // Waits for more than one item.
        await(() -> activity.recyclerView.getAdapter().getItemCount() > 1);
        assertEquals("充值 20.00 元", ((TextView) row(activity.recyclerView, 0).findViewById(R.id.money_num)).getText().toString());

        pastThrottle();
        // Switches the list to consumption, whose first row shows the payment total.
        activity.history.performClick();
        await(() -> ((TextView) row(activity.recyclerView, 0).findViewById(R.id.money_num)).getText().toString().contains("支付总额"));
        assertEquals("支付总额 3.00 元", ((TextView) row(activity.recyclerView, 0).findViewById(R.id.money_num)).getText().toString());
    }

    @Test
    public void theTransactionRecordsShowAllThenOnlyConsumption() {
        record("RECHARGE", "20.00", "CHARGE");
        record("CONSUME", "3.00", "TRIP");
        TransactionRecordActivity activity = Robolectric.buildActivity(TransactionRecordActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        RecyclerView all = ((AllTransactionRecordFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0)).getView().findViewById(R.id.recyclerView);
        // The "all" tab shows three items for the two records.
        await(() -> all.getAdapter().getItemCount() == 3);

        // Tab 2 holds ConsumeFragment, whose list shows two items.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        RecyclerView consumption = ((ConsumeFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2)).getView().findViewById(R.id.recyclerView);
        await(() -> consumption.getAdapter().getItemCount() == 2);
    }
}
