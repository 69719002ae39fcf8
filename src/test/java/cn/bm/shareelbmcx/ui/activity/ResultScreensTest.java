/*
 * Opens result screens directly with Robolectric, each from a hand-built Intent or none, and
 * checks what they show and that their buttons finish them. No server is started here. The click
 * helper asserts that performClick found a listener, then runs the main looper. The last test also
 * registers an EventBus subscriber to count AccountCancelledEvent posts and checks that SharePrefs
 * is emptied.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.AccountCancelCheckBean.AccountCancelCheckResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import unnamed.AccountCancelledEvent;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The result screens, opened through BaseAct with their layouts: their back and confirm buttons close them.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    /**
     * setup() runs the screen through create, start and resume, so its layout is inflated before
     * any lookup.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * performClick returns true only when a click listener is attached, so a button that is not
     * wired up fails here. Idling afterwards runs posted work before isFinishing is checked.
     */
    private static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cancellationFailListsTheReasonsItIsHanded() {
        // Each reason has only its title set. The list travels as the Serializable "data" extra.
        ArrayList<AccountCancelCheckResult> reasons = new ArrayList<>();
        for (String title : new String[]{"Unfinished trip", "Deposit not refunded"}) {
            AccountCancelCheckResult reason = new AccountCancelCheckResult();
            reason.title = title;
            reasons.add(reason);
        }
        Intent intent = new Intent().putExtra("data", reasons);
        AccountCancellationFailActivity activity = open(AccountCancellationFailActivity.class, intent);

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Laying out the list creates its row views, so getChildAt(1) gives the second row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView second = list.getChildAt(1).findViewById(R.id.tvTitle);
        assertEquals("Deposit not refunded", second.getText().toString());

        click(activity, R.id.back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paymentFailedGoesBackFromEitherButton() {
        PaymentFailedActivity activity = open(PaymentFailedActivity.class, null);
        assertEquals("支付结果", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        click(activity, R.id.tvGoBack);
        assertTrue(activity.isFinishing());

        // A new instance is opened because the first one is already finishing after its button.
        activity = open(PaymentFailedActivity.class, null);
        click(activity, R.id.back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneChangedScreenIsDoneFromItsRightButton() {
        ChangePhoneNumberSuccessActivity activity = open(ChangePhoneNumberSuccessActivity.class, null);
        assertEquals("完成", ((TextView) activity.findViewById(R.id.tvRight)).getText().toString());
        click(activity, R.id.tvRight);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withdrawalSuccessShowsTheAmountItIsHanded() {
        Intent intent = new Intent().putExtra("data", "12.50");
        GoldCoinWithdrawalsSuccessActivity activity = open(GoldCoinWithdrawalsSuccessActivity.class, intent);
        assertEquals("12.50", ((TextView) activity.findViewById(R.id.amount)).getText().toString());
        // isShown is false here, so this screen hides its back button and only the right-hand
        // button closes it.
        assertFalse(activity.findViewById(R.id.back).isShown());
        click(activity, R.id.tvRight);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledAccountLoginErrorGoesBack() {
        LoginErrorAccountCancelledActivity activity = open(LoginErrorAccountCancelledActivity.class, null);
        assertTrue(((TextView) activity.findViewById(R.id.tvBottomContent)).getText().toString().contains("400 555 0100"));
        click(activity, R.id.back);
        assertTrue(activity.isFinishing());
    }

    /**
     * Public and static so EventBus can find and call the public subscriber method on an instance
     * created outside any test object.
     */
    public static class CancelledListener {
        int events;

        @Subscribe
        public void onCancelled(AccountCancelledEvent event) {
            events++;
        }
    }

    @Test
    public void cancelledAccountIsLoggedOutWhenDone() {
        // Both values are seeded so the test can see that finishing the success screen clears
        // them.
        SharePrefs.setSessionKey("a1b2c3");
        SharePrefs.setMobile("13800001111");
        CancelledListener listener = new CancelledListener();
        EventBus.getDefault().register(listener);
        try {
            AccountCancellationSuccessActivity activity = open(AccountCancellationSuccessActivity.class, null);
            click(activity, R.id.tvRight);
            assertTrue(activity.isFinishing());
            // Exactly one event per tap; a second post would show up as 2.
            assertEquals(1, listener.events);
            assertEquals("", SharePrefs.getSessionKey());
            assertEquals("", SharePrefs.getMobile());
        } finally {
            // Unregistering in finally keeps the listener off the default bus for later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(listener);
        }
    }
}
