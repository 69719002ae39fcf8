/*
 * Checks, under Robolectric, that the customer-service fragment loads its question list and the
 * rider's last ride from a local server, and that taps on them start the right screens. setUp
 * starts the server, signs the test number in and stores that session in SharePrefs, so each
 * request the page makes is answered for that rider; tearDown stops the server. The single test
 * seeds a finished ride and attaches the page to a plain FragmentActivity. It waits on the main
 * looper for the answers, then follows the fault-report link through to a submitted report.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.activity.BikeFaultNewAct;
import cn.bm.shareelbmcx.ui.activity.BridgeWebAct;
import server.OperatorServer;
import server.State;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer-service page, in a bare host: the server's questions grouped, the rider's last ride
 * with its fee, and from it the fault report.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceFragmentTest {
    /**
     * The number the server signs in and the seeded ride belongs to, so the page's requests find
     * that ride.
     */
    private static final String MOBILE = "13800001111";
    private OperatorServer server;

    @Before
    public void setUp() {
        server = OperatorServer.start();
        SharePrefs.setMobile(MOBILE);
        SharePrefs.setSessionKey(server.signIn(MOBILE));
        SharePrefs.setCity("合肥");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls the condition and runs the main looper's queued work between checks, so callbacks
     * posted there get to run; fails the test if the condition still does not hold after ten
     * seconds of wall time.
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

    /**
     * A RecyclerView only creates its child views once it is measured and laid out, and
     * Robolectric does not do that on its own. Width is fixed at 1080 and height spec 0 is
     * unspecified; the 3000-high layout then leaves room for all five rows, so getChildAt finds
     * them.
     */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    @Test
    public void theQuestionsAndTheLastRideLeadToTheirPages() {
        State.Ride ride = new State.Ride();
        ride.orderId = "T900";
        ride.mobile = MOBILE;
        ride.bike = "100002";
        ride.end = server.state.now();
        // The ride lasted 25 minutes and ended at the server's own clock.
        ride.start = ride.end - 25 * 60_000;
        // The test expects 200 to read as "2.00元" on the page, that is, in hundredths of a yuan.
        ride.fee = 200;
        ride.open = false;
        server.state.rides.add(ride);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomerServiceFragment page = new CustomerServiceFragment();
        // commitNow attaches the fragment synchronously, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Marks the page as shown to the user, as a pager would when it comes into view.
        page.setUserVisibleHint(true);
        View root = page.getView();

        await(() -> root.findViewById(R.id.llBanner).getVisibility() == View.VISIBLE);
        // Five rows: position 0 is expected to be a group title and position 1 one of its
        // questions.
        await(() -> ((RecyclerView) root.findViewById(R.id.questionRecyclerView)).getAdapter().getItemCount() == 5);

        RecyclerView questions = laidOut(root, R.id.questionRecyclerView);
        assertEquals("用车问题", ((TextView) questions.getChildAt(0)).getText().toString());
        // Row 1's question opens a web page whose address is carried in the "URL" extra.
        assertTrue(questions.getChildAt(1).performClick());
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(BridgeWebAct.class.getName(), web.getComponent().getClassName());
        assertEquals("https://help.example/unlock", web.getStringExtra("URL"));

        TextView fee = root.findViewById(R.id.tv_PayMoney);
        assertEquals("2.00元", fee.getText().toString());
        TextView report = root.findViewById(R.id.tvReportingFailure);
        assertTrue(report.performClick());
        Intent fault = shadowOf(host).getNextStartedActivity();
        assertEquals(BikeFaultNewAct.class.getName(), fault.getComponent().getClassName());
        assertEquals("T900", fault.getStringExtra("orderId"));

        // the report names the ride's bike to the server and the ride's order to the report-success screen
        BikeFaultNewAct faultReport = Robolectric.buildActivity(BikeFaultNewAct.class, fault).setup().get();
        // The fault types come from the server, so the adapter is only set once the reply arrives.
        await(() -> ((RecyclerView) faultReport.findViewById(R.id.rv_fault_first)).getAdapter() != null);
        RecyclerView types = faultReport.findViewById(R.id.rv_fault_first);
        // Both specs 0 are unspecified, which lets the list size itself before layout creates its
        // rows.
        types.measure(0, 0);
        types.layout(0, 0, 1080, 600);
        ((android.widget.CheckBox) types.getChildAt(0).findViewById(R.id.faultBox)).setChecked(true);
        faultReport.findViewById(R.id.fault_submit).performClick();
        // Submitting counts as done when the activity finishes itself; the report it sent is then
        // the first one the server holds.
        await(faultReport::isFinishing);
        assertEquals("100002", server.state.reports.get(0).get("deviceCode"));
        assertEquals("T900", shadowOf(faultReport).getNextStartedActivity().getStringExtra("data"));
    }
}
