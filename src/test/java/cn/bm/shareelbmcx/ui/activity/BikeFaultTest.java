/*
 * Runs the bike-fault screen end to end against a local OperatorServer, with the rider signed in
 * during setup. The test waits for the fault types to load and checks that submitting with no type
 * chosen is stopped on the screen. It then submits a report and checks both what the server stored
 * and which screen opens next.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.bm.shareelbmcx.R;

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
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reporting a bike's fault: the types come from the server, the report goes to it, and the
 * report-success screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeFaultTest {
    private static final String MOBILE = "13800001111";
    private OperatorServer server;

    @Before
    public void setUp() {
        server = OperatorServer.start();
        // Signed in before any screen is built, so the fault screen's requests carry a session the
        // server knows.
        SharePrefs.setMobile(MOBILE);
        SharePrefs.setSessionKey(server.signIn(MOBILE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls with main-looper draining until the condition holds, and fails after ten seconds.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("the screen did not get there");
            }
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }

    /**
     * Lays the list out in a 1080 by 600 box so that its rows exist as children; before this,
     * getChildAt returns null.
     */
    private static RecyclerView laidOut(BikeFaultNewAct activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 600);
        return list;
    }

    @Test
    public void aReportedFaultLeadsToTheReportSuccess() throws InterruptedException {
        // as the home map's service dialog opens it: no ride, the bike's number typed
        BikeFaultNewAct activity = Robolectric.buildActivity(BikeFaultNewAct.class).setup().get();
        // The adapter is set only once the fault types arrive from the server, so it is polled
        // before the list is measured.
        await(() -> ((RecyclerView) activity.findViewById(R.id.rv_fault_first)).getAdapter() != null);
        RecyclerView first = laidOut(activity, R.id.rv_fault_first);
        assertEquals(2, first.getAdapter().getItemCount());

        // no type chosen: the screen's own check
        activity.findViewById(R.id.fault_submit).performClick();
        assertEquals("请选择故障类型", ShadowToast.getTextOfLatestToast());
        // No screen was started, so the check stopped the submit before any request went out.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Thread.sleep(600); // the submit button takes one click in 500 ms
        ((CheckBox) first.getChildAt(1).findViewById(R.id.faultBox)).setChecked(true);
        ((EditText) activity.findViewById(R.id.fault_bike_code)).setText("100002");
        ((EditText) activity.findViewById(R.id.fault_remark)).setText("铃不响");
        // Sends the ticked second row together with the typed code and remark; the server records
        // them in reports.
        activity.findViewById(R.id.fault_submit).performClick();
        // The stored report is awaited before the screen's finishing. The ticked second type's id
        // reaches the server as the string 2.
        await(() -> server.state.reports.size() == 1);
        await(activity::isFinishing);

        assertEquals("100002", server.state.reports.get(0).get("deviceCode"));
        assertEquals("2", server.state.reports.get(0).get("faultConfigIds"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
