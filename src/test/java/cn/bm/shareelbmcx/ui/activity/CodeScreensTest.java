/*
 * Drives the screens that act on an SMS code under Robolectric against an OperatorServer. The
 * server records the code it sends to each phone, and awaitCode reads it back so the tests can
 * enter it. Each test seeds the rider's balance or deposit in the server state, drives the screen,
 * and then checks both the app's stored session and the server's riders and sessions maps. Clicks
 * on the same button are spaced by pastThrottle. Screens with a running countdown are destroyed,
 * or it is stopped through InReach in tearDown.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.AccountCancelCheckBean.AccountCancelCheckResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import device.InReach;
import server.OperatorServer;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens that act on an SMS code: logging in, cancelling the account, binding a phone to a
 * third-party login and changing phone after a face check, against the server stand-in, which keeps
 * the code each phone was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeScreensTest {

    private static final String MOBILE = "13800001111";
    private static final String NEW_MOBILE = "13900002222";

    private OperatorServer server;

    @Before
    public void setUp() {
        server = OperatorServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // Stops the code countdowns that InReach runs, so none outlives the test.
        InReach.stopCountdowns();
    }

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
            // 600 ms is past the 500 ms window. An interrupt fails the test.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for the server to record a code for the phone and returns it. A code left from an
     * earlier send satisfies the wait at once.
     */
    private String awaitCode(String mobile) {
        await(() -> server.codeSentTo(mobile) != null);
        return server.codeSentTo(mobile);
    }

    // a 4-digit code that is not the one sent
    private static String wrong(String code) {
        // Adds one and keeps four digits with wraparound: 0042 becomes 0043, and 9999 becomes
        // 0000.
        return String.format("%04d", (Integer.parseInt(code) + 1) % 10_000);
    }

    private static String startedScreen(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when the screen has started nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneLogsIn() {
        Intent intent = new Intent().putExtra("data", MOBILE).putExtra("from", "login");
        LoginVerificationActivity activity = Robolectric.buildActivity(LoginVerificationActivity.class, intent).setup().get();
        // Opening the screen with a mobile sends the code without a click.
        String code = awaitCode(MOBILE);

        // Filling the code field submits it, with no button press.
        activity.verificationCode.setText(wrong(code));
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code clears the field for the next try.
        assertEquals("", activity.verificationCode.getVerCode());
        assertFalse(activity.isFinishing());

        activity.verificationCode.setText(code);
        await(activity::isFinishing);
        assertEquals(MOBILE, SharePrefs.getMobile());
        assertEquals(MOBILE, server.state.sessions.get(SharePrefs.getSessionKey()));
    }

    @Test
    public void theAccountIsCancelledByCodeUnlessSomethingStandsInTheWay() {
        SharePrefs.setMobile(MOBILE);
        SharePrefs.setSessionKey(server.signIn(MOBILE));
        // A deposit still held blocks the cancellation, so the first attempt ends on the failure
        // screen with its reasons.
        server.state.rider(MOBILE).deposit = 29900;
        Intent intent = new Intent().putExtra("data", MOBILE);
        AccountCancellationVerificationActivity activity =
                Robolectric.buildActivity(AccountCancellationVerificationActivity.class, intent).setup().get();
        activity.verificationCode.setText(awaitCode(MOBILE));
        await(activity::isFinishing);
        Intent failed = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountCancellationFailActivity.class.getName(), failed.getComponent().getClassName());
        ArrayList<AccountCancelCheckResult> reasons = (ArrayList<AccountCancelCheckResult>) failed.getSerializableExtra("data");
        assertEquals("押金未退还", reasons.get(0).title);
        assertTrue(server.state.riders.containsKey(MOBILE));

        server.state.rider(MOBILE).deposit = 0;
        // Cleared so awaitCode waits for the code sent by the new screen and does not return the
        // old one.
        server.state.codes.clear();
        activity = Robolectric.buildActivity(AccountCancellationVerificationActivity.class, intent).setup().get();
        activity.verificationCode.setText(awaitCode(MOBILE));
        await(activity::isFinishing);
        assertEquals(AccountCancellationSuccessActivity.class.getName(), startedScreen(activity));
        // With no deposit the rider is removed from the server.
        assertFalse(server.state.riders.containsKey(MOBILE));
    }

    @Test
    public void anEmptyPhoneIsRefusedAndACodedOneIsBoundAndLoggedIn() {
        ActivityController<BindMobileNumberActivity> screen = Robolectric.buildActivity(BindMobileNumberActivity.class,
                new Intent().putExtra("data", "wx-open-id")).setup();
        BindMobileNumberActivity activity = screen.get();
        activity.findViewById(R.id.tvOk).performClick();
        // An empty phone is refused before any request, so no code is recorded.
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.codeSentTo(MOBILE));

        ((EditText) activity.findViewById(R.id.etNewPhone)).setText(MOBILE);
        activity.findViewById(R.id.tvCode).performClick();
        ((EditText) activity.findViewById(R.id.etCode)).setText(awaitCode(MOBILE));
        // tvOk was already clicked above, so this click must come after the throttle window.
        pastThrottle();
        activity.findViewById(R.id.tvOk).performClick();
        await(activity::isFinishing);
        // The server maps the new session key to the bound phone, so binding also logged the rider
        // in.
        assertEquals(MOBILE, server.state.sessions.get(SharePrefs.getSessionKey()));
        // the code countdown's thread ends with the screen
        screen.pause().stop().destroy();
    }

    @Test
    public void afterTheFaceCheckTheAccountMovesToTheNewPhoneByItsCode() {
        // A balance is set here so the test can check later that it moved to the new phone.
        server.state.rider(MOBILE).balance = 1200;
        ActivityController<ChangePhoneFromFaceRecognitionActivity> screen =
                Robolectric.buildActivity(ChangePhoneFromFaceRecognitionActivity.class).setup();
        ChangePhoneFromFaceRecognitionActivity activity = screen.get();
        activity.findViewById(R.id.tvNext).performClick();
        // The first click with empty fields is refused locally. The throttle wait below is needed
        // because tvNext was just clicked.
        assertEquals("请输入原手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etOldPhone)).setText(MOBILE);
        ((EditText) activity.findViewById(R.id.etNewPhone)).setText(NEW_MOBILE);
        activity.findViewById(R.id.tvCode).performClick();
        String code = awaitCode(NEW_MOBILE);
        // The code button stops taking clicks once its countdown runs, which shows the send was
        // accepted.
        await(() -> !((TextView) activity.findViewById(R.id.tvCode)).isClickable());
        ((EditText) activity.findViewById(R.id.etCode)).setText(code);
        pastThrottle();
        activity.findViewById(R.id.tvNext).performClick();
        await(activity::isFinishing);
        assertEquals(ChangePhoneNumberSuccessActivity.class.getName(), startedScreen(activity));
        // The balance now sits under the new phone and the old phone's rider is removed, so the
        // account moved rather than being copied.
        assertEquals(1200, server.state.riders.get(NEW_MOBILE).balance);
        assertFalse(server.state.riders.containsKey(MOBILE));
        // the code countdown's thread ends with the screen
        screen.pause().stop().destroy();
    }
}
