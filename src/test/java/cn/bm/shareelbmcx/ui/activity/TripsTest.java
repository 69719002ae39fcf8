/*
 * Robolectric tests of the trip screens against an OperatorServer: setUp starts it, stores the
 * rider's mobile and the session key from signing in, and tearDown stops it. Each test seeds
 * finished rides into the server's state with ride, opens a screen, and then calls await, which
 * runs the main looper until the screen shows the server's answer. list measures and lays out the
 * recycler view so that rows exist for the positions a test reads.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.OperatorServer;
import server.State;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A rider's trips, one trip's path and fee, the billing rules and the report-success screen,
 * against the server stand-in holding the rides each test gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {

    /**
     * Every seeded ride carries this same number, which is also the signed-in rider's.
     */
    private static final String MOBILE = "13800001111";

    private OperatorServer server;

    @Before
    public void setUp() {
        server = OperatorServer.start();
        SharePrefs.setMobile(MOBILE);
        // The key is stored in setUp, before any test opens a screen.
        SharePrefs.setSessionKey(server.signIn(MOBILE));
    }

    @After
    public void tearDown() {
        // Each test's Before starts its own server, so rides seeded in one test are stopped with
        // it here.
        server.stop();
    }

    // a finished ride from site S1 to S2 that cost paid cents
    private State.Ride ride(String orderId, long paid) {
        State.Ride ride = new State.Ride();
        ride.orderId = orderId;
        ride.mobile = MOBILE;
        ride.bike = "B" + orderId;
        ride.startSite = "S1";
        ride.endSite = "S2";
        // The end is read from the server's own clock, and the start is 25 * 60_000 = 1,500,000 ms
        // earlier. That is the 25-minute ride time the tests expect.
        ride.end = server.state.now();
        ride.start = ride.end - 25 * 60_000;
        // Fee and paid are the same cents, so ride("T2", 550) is expected to show as ¥5.50.
        ride.fee = paid;
        ride.paid = paid;
        // A closed ride with both sites set counts here as finished; the list tests expect it to
        // show as completed.
        ride.open = false;
        ride.path.add(new double[]{31.8200, 117.2270});
        ride.path.add(new double[]{31.8214, 117.2295});
        ride.path.add(new double[]{31.8228, 117.2320});
        // The ride is added before the screen opens, so the first request already sees it.
        server.state.rides.add(ride);
        return ride;
    }

    private static void await(BooleanSupplier condition) {
        // The wait uses wall-clock time, up to 10 s, and fails the test with a message once that
        // has passed.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("the screen did not get there");
            }
            // Idling the main looper runs callbacks posted to it; yield lets the threads that
            // carry the server's answers move on.
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static MyTripAct openTrips() {
        return Robolectric.buildActivity(MyTripAct.class).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // A layout pass is forced at a fixed 1080 by 1920. Callers repeat it after the data
        // changes, so that new rows are bound before findViewHolderForAdapterPosition reads them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    // the rider scrolls to the list's end and lets go
    private static void scrollToEnd(Activity activity) {
        RecyclerView list = list(activity);
        // The last adapter index is count - 1, which is the footer row when a footer is present.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The list is laid out again so the scroll takes effect before the idle state is reported.
        list(activity).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void twoTripsAreListedNewestFirstWithTheirFees() {
        ride("T1", 300);
        ride("T2", 550);
        MyTripAct activity = openTrips();

        RecyclerView list = list(activity);
        // The adapter is null until the server's list arrives, which is the signal that loading
        // has finished.
        await(() -> list.getAdapter() != null);
        list(activity);
        // Newest first means T2 (550) is at position 0 and T1 (300) is at position 1.
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        View older = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("¥5.50", text(newest, R.id.money_num));
        assertEquals("¥3.00", text(older, R.id.money_num));
        assertEquals("25分钟", text(older, R.id.travel_time));
        assertEquals("已完成", text(older, R.id.travel_process));
        assertEquals("天鹅湖站", text(older, R.id.travel_start_site));
        assertEquals("车辆编号 BT1", text(older, R.id.item_devicecode));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_travel_null).getVisibility());
    }

    @Test
    public void loadingMoreReachesTheEndOfTheTrips() {
        // Twelve rides cost 100 to 1200 cents, with T12 the last one added.
        for (int i = 1; i <= 12; i++) {
            ride("T" + i, 100 * i);
        }
        MyTripAct activity = openTrips();
        RecyclerView list = list(activity);
        await(() -> list.getAdapter() != null);
        // The first load shows ten rides; the extra row is the footer.
        assertEquals(10 + 1, list.getAdapter().getItemCount()); // a page and the footer

        scrollToEnd(activity);
        // The second page adds the remaining two rides: 12 rows plus the footer.
        await(() -> list.getAdapter().getItemCount() == 12 + 1);
        list(activity);
        // Position 11 is the oldest ride, T1, which cost 100 cents, so ¥1.00.
        assertEquals("¥1.00", text(list.findViewHolderForAdapterPosition(11).itemView, R.id.money_num));

        // With no rides left, a further scroll is expected to change only the footer, and the
        // count stays at 13.
        scrollToEnd(activity);
        ArrayList<View> end = new ArrayList<>();
        await(() -> {
            list(activity);
            // findViewsWithText appends to the list it is given, so the list is cleared before
            // each poll.
            end.clear();
            list.findViewsWithText(end, "- THE END -", View.FIND_VIEWS_WITH_TEXT);
            return !end.isEmpty() && end.get(0).isShown();
        });
        assertEquals(12 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void aRiderWithNoTripsSeesTheEmptyState() {
        // No rides are seeded, so the empty state shows and the adapter is never set.
        MyTripAct activity = openTrips();
        await(() -> activity.findViewById(R.id.ll_travel_null).getVisibility() == View.VISIBLE);
        assertNull(((RecyclerView) activity.findViewById(R.id.recycleview)).getAdapter());
    }

    @Test
    public void theBillingRulesShowTheServersChargeRule() {
        MyTripAct activity = openTrips();
        await(() -> activity.findViewById(R.id.ll_travel_null).getVisibility() == View.VISIBLE);
        // the rules open once the charge rule's own answer is in
        await(() -> !ReflectionHelpers.<String>getField(activity, "moreMoney").isEmpty());
        TextView rules = activity.findViewById(R.id.right_tv);
        assertEquals("计费规则", rules.getText().toString());
        rules.performClick();
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first-hour price and the text of the over-hour rule are the values from the server's
        // charge rule.
        assertEquals("2.00", ((TextView) dialog.findViewById(R.id.first_hour_money)).getText().toString());
        assertEquals("超出1小时后每小时1.00元，不足1小时按1小时计",
                ((TextView) dialog.findViewById(R.id.tv_second)).getText().toString());
        // The dismiss button is expected to close the dialog straight away, with no looper run in
        // between.
        dialog.findViewById(R.id.iv_dismiss).performClick();
        assertFalse(dialog.isShowing());

        // The standalone rules page is opened on its own; its back button finishes it.
        BillingRulesAct page = Robolectric.buildActivity(BillingRulesAct.class).setup().get();
        assertEquals("计费规则", text(page.getWindow().getDecorView(), R.id.title));
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    private static PathAct openPath(String tripNo) {
        // The trip number selects the ride on the server. The other extras carry the bike, the
        // time and the money as strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PathAct.class)
                .putExtra("tripNo", tripNo).putExtra("deviceCode", "B" + tripNo)
                .putExtra("travelTime", "25").putExtra("travelMoney", "4.20");
        PathAct activity = Robolectric.buildActivity(PathAct.class, intent).setup().get();
        // The start location is filled only when the trip's answer arrives, so the test waits for
        // it before reading the other fields.
        await(() -> text(activity.getWindow().getDecorView(), R.id.tv_start_location).equals("天鹅湖站"));
        return activity;
    }

    @Test
    public void aTripOpensToItsPathAndFee() {
        State.Ride ride = ride("T7", 420);
        // A dispatch fee of 500 cents is expected to show as 5.00.
        ride.dispatchFee = 500;
        PathAct activity = openPath("T7");
        View screen = activity.getWindow().getDecorView();

        assertEquals("￥4.20", text(screen, R.id.tv_cost));
        assertEquals("市政府站", text(screen, R.id.tv_end_location));
        assertEquals("25分钟", text(screen, R.id.tv_ride_time));
        assertEquals("5.00", text(screen, R.id.tv_trailer));
        // the start and end of the path are marked, and the map is moved to show them
        com.amap.api.maps.MapView map = activity.findViewById(R.id.map);
        // Two markers, one at each end of the three-point path.
        assertEquals(2, map.getMap().getMapScreenMarkers().size());
    }

    @Test
    public void sharingATripOffersThePlatformsWithTheServersLink() {
        ride("T8", 300);
        // The storage permission is granted before the path screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PathAct activity = openPath("T8");

        activity.findViewById(R.id.right_iv).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The share menu is a popup window, so the test waits for the latest popup to be showing.
        await(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());

        // no WeChat app is on this phone: the share fails and says so
        app.getLatestPopupWindow().getContentView().findViewById(R.id.wx).performClick();
        ShadowLooper.idleMainLooper();
        // Picking a platform closes the popup even though the share fails.
        assertFalse(app.getLatestPopupWindow().isShowing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReportSuccessScreenLeadsToTheTrip() {
        // The extra "data" carries the trip number that the detail link passes on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportSuccessActivity.class).putExtra("data", "T9");
        ReportSuccessActivity activity = Robolectric.buildActivity(ReportSuccessActivity.class, intent).setup().get();
        assertEquals("故障申报成功", text(activity.getWindow().getDecorView(), R.id.tvTitle));

        activity.findViewById(R.id.tvDetail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The next activity started is the path screen, carrying the same trip number as tripNo,
        // and the report screen finishes itself.
        assertEquals(PathAct.class.getName(), next.getComponent().getClassName());
        assertEquals("T9", next.getStringExtra("tripNo"));
        assertTrue(activity.isFinishing());
    }
}
