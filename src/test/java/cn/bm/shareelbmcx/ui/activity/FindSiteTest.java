/*
 * Adds two sites to the server's data near a point, then opens the site-finding map at that point
 * and waits for its markers. It then taps the submit button and checks that the scan screen opens
 * with the same latitude. The rider is signed in, and a SharePrefs flag is saved, before any
 * screen starts.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;

import com.amap.api.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import cn.bm.shareelbmcx.R;
import server.OperatorServer;
import server.State;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding a site: the map around the place handed over shows the sites the server has there, and
 * going on leads to the scan.
 */
@RunWith(RobolectricTestRunner.class)
public class FindSiteTest {
    private OperatorServer server;

    @Before
    public void setUp() {
        server = OperatorServer.start();
        SharePrefs.setMobile("13800001111");
        SharePrefs.setSessionKey(server.signIn("13800001111"));
        // Saved during setup so that the screen starts with this flag already in place.
        SharePrefs.saveTipKeyVehicle();
    }

    @After
    public void tearDown() {
        server.stop();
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

    @Test
    public void theSitesAroundThePlaceAreMarkedAndGoingOnOpensTheScan() throws InterruptedException {
        // F1 lies 0.0003 degrees north and 0.0002 east of the point handed to the screen, and F2
        // lies 0.0002 south and 0.0003 west.
        for (String[] s : new String[][]{{"F1", "31.9003", "117.4002"}, {"F2", "31.8998", "117.3997"}}) {
            State.Site site = new State.Site();
            site.id = s[0];
            site.name = s[0];
            site.lat = Double.parseDouble(s[1]);
            site.lng = Double.parseDouble(s[2]);
            server.state.data.sites.add(site);
        }
        // Latitude and longitude travel as strings, while data carries the number 1001.
        Intent intent = new Intent().putExtra("lat", "31.9000").putExtra("lng", "117.4000").putExtra("data", 1001);
        FindSiteAct activity = Robolectric.buildActivity(FindSiteAct.class, intent).setup().get();
        MapView map = activity.findViewById(R.id.mapView);
        // The markers appear only after the server answers, so their count is polled; the check
        // asks for at least two rather than exactly two.
        await(() -> map.getMap().getMapScreenMarkers().size() >= 2);

        Thread.sleep(600); // the button takes one tap in 500 ms
        // performClick returns true only when a click listener ran, so this also checks that the
        // button has one.
        assertTrue(activity.findViewById(R.id.btn_submit).performClick());
        ShadowLooper.idleMainLooper();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeAct.class.getName(), scan.getComponent().getClassName());
        // The latitude string reaches the scan screen unchanged.
        assertEquals("31.9000", scan.getStringExtra("lat"));
        assertTrue(activity.isFinishing());
    }
}
