/*
 * Feeds NotificationBroadcast.onReceive a JSON message under the "data" extra and reads the
 * activity it started on the application's shadow. pageType 1 opens MainActivity. pageType 2 opens
 * the class named in androidActivity. pageType 3 opens BridgeActivityWebAct with pageUrl plus
 * pageParams as the "url" extra. A class name that does not resolve, or an unknown pageType,
 * starts nothing.
 */
package cn.bm.shareelbmcx.notification;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bm.shareelbmcx.ui.MainActivity;
import cn.bm.shareelbmcx.ui.activity.BridgeActivityWebAct;
import cn.bm.shareelbmcx.ui.activity.MyTripAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tapped push notification opens the page its message names.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationBroadcastTest {

    private static Intent tap(String json) {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with the application as its context, so any activity it
        // starts is recorded on the application's shadow.
        new NotificationBroadcast().onReceive(app, new Intent().putExtra("data", json));
        // Pops the next started intent, so each call to tap() sees only what its own message
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTapOpensTheHomeTheScreenOrTheWebPageNamed() {
        assertEquals(MainActivity.class.getName(), tap("{\"pageType\":\"1\"}").getComponent().getClassName());
        assertEquals(MyTripAct.class.getName(),
                tap("{\"pageType\":\"2\",\"androidActivity\":\"" + MyTripAct.class.getName() + "\"}").getComponent().getClassName());
        Intent web = tap("{\"pageType\":\"3\",\"pageUrl\":\"https://h5.example/act\",\"pageParams\":{\"id\":\"7\"}}");
        assertEquals(BridgeActivityWebAct.class.getName(), web.getComponent().getClassName());
        // The pageParams object becomes a query string appended to pageUrl after "?", here id=7.
        assertEquals("https://h5.example/act?id=7", web.getStringExtra("url"));
    }

    @Test
    public void aScreenTheAppDoesNotHaveOpensNothing() {
        // A class name that does not resolve starts no activity, so the next started intent is
        // null.
        assertNull(tap("{\"pageType\":\"2\",\"androidActivity\":\"cn.bm.shareelbmcx.ui.Gone\"}"));
        assertNull(tap("{\"pageType\":\"9\"}"));
    }
}
