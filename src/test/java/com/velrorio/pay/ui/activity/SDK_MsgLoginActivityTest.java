/*
 * Drives the pay module's SMS login activity against a local server: it requests a code, has a
 * wrong code refused, then logs in with the right one. The server keeps each code it sends, so the
 * test reads it back through codeSentTo instead of from a phone. On success the activity finishes
 * with result code 2 and returns the mobile number and a login flag.
 */
package com.velrorio.pay.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.velrorio.pay.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.OperatorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay module's login by SMS code, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SDK_MsgLoginActivityTest {

    private static final String MOBILE = "13800001111";

    private OperatorServer server;

    @Before
    public void setUp() {
        server = OperatorServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls until the condition holds and idles the main looper between checks so posted callbacks
     * run; fails after ten seconds.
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

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneLogsInWithTheUsersDetails() {
        Intent intent = new Intent().putExtra("merchantId", "M1").putExtra("mercUserNo", "U1").putExtra("isExist", "0");
        SDK_MsgLoginActivity activity = Robolectric.buildActivity(SDK_MsgLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_userName)).setText(MOBILE);
        activity.findViewById(R.id.tv_getCode).performClick();
        // Waits for the server to hold a code for the number and for the code button to be
        // disabled; the test takes both together as the request having gone through.
        await(() -> server.codeSentTo(MOBILE) != null && !activity.findViewById(R.id.tv_getCode).isEnabled());
        String code = server.codeSentTo(MOBILE);

        EditText codeEdit = activity.findViewById(R.id.et_msgCode);
        // Appending a digit makes the entry differ from the code that was sent.
        codeEdit.setText(code + "9");
        activity.findViewById(R.id.btn_login).performClick();
        // The test treats the login button becoming enabled again as the sign that the refusal has
        // come back.
        await(() -> activity.findViewById(R.id.btn_login).isEnabled());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        codeEdit.setText(code);
        activity.findViewById(R.id.btn_login).performClick();
        await(activity::isFinishing);
        assertEquals(2, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(MOBILE, result.getStringExtra("mobileNo"));
        assertTrue(result.getBooleanExtra("isLogin", false));
    }
}
