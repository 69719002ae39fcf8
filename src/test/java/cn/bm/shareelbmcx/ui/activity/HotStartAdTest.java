/*
 * Checks the splash ad that shows when the app comes back to the foreground, running the screens
 * under Robolectric against an OperatorServer started for each test. Each test begins signed in,
 * with the mobile and the server's sign-in session key stored in SharePrefs. Each ends by stopping
 * the server and InReach's countdowns. A test may put an ad into the server's state before opening
 * a screen, then drives the looper through await until the splash reaches the expected state.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import device.InReach;
import server.OperatorServer;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hot start: back in the foreground the splash ad shows, with the server's picture and a skip
 * button; with no ad it closes by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class HotStartAdTest {
    private OperatorServer server;

    @Before
    public void setUp() {
        server = OperatorServer.start();
        SharePrefs.setMobile("13800001111");
        SharePrefs.setSessionKey(server.signIn("13800001111"));
    }

    @After
    public void tearDown() {
        server.stop();
        InReach.stopCountdowns();
    }

    /**
     * Polls the condition, running what is queued on the main looper and yielding to other threads
     * between checks. It fails after ten seconds of wall-clock time, so an answer that never comes
     * ends the test instead of hanging it.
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
    public void comingBackShowsTheServersAdUntilSkipped() throws InterruptedException {
        Map<String, Object> ad = new HashMap<>();
        ad.put("messageType", "26");
        ad.put("id", "AD1");
        ad.put("type", "IMAGE");
        ad.put("content", "http://127.0.0.1:1/ad.png");
        server.state.data.ads.add(ad);

        ActivityController<ContactUsAct> screen = Robolectric.buildActivity(ContactUsAct.class).setup();
        // Pausing, stopping and then starting the same screen again is the hot start; the splash
        // is expected to be launched from this restart, not from the first setup.
        screen.pause().stop();
        screen.start();
        // The intent is taken off the queue here and reused to build the splash, so the splash
        // gets whatever extras the restart put on it.
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(AdvertisementViewActivity.class.getName(), next.getComponent().getClassName());

        AdvertisementViewActivity splash = Robolectric.buildActivity(AdvertisementViewActivity.class, next).setup().get();
        // Both the skip button and its countdown label, whose text ends in "s", must be up before
        // the tap.
        await(() -> splash.findViewById(R.id.jump_ad).getVisibility() == View.VISIBLE);
        await(() -> ((TextView) splash.findViewById(R.id.jump_time)).getText().toString().endsWith("s"));
        Thread.sleep(1100); // the skip button takes one tap a second
        splash.findViewById(R.id.jump_ad).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withNoAdTheSplashClosesByItself() {
        AdvertisementViewActivity splash = Robolectric.buildActivity(AdvertisementViewActivity.class).setup().get();
        // the launch picture, read as a bitmap
        assertNotNull(((BitmapDrawable) ((ImageView) splash.findViewById(R.id.start_pic)).getDrawable()).getBitmap());
        // With no ad in the server's state, the splash is expected to finish without any tap, and
        // its skip button is left hidden.
        await(splash::isFinishing);
        assertEquals(View.GONE, splash.findViewById(R.id.jump_ad).getVisibility());
    }
}
