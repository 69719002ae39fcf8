/*
 * Checks three fragment pages (home, my and wallet) against a local server, each attached alone to
 * a plain FragmentActivity. setUp starts the server and fetches the server-side rider for the test
 * number, so each test can shape that rider's data before the page loads. It also signs in and
 * stores the session and a fixed position in SharePrefs. Each test seeds the server, builds its
 * page through host(), waits until the asynchronous answers show on screen, then taps one control
 * and checks the activity it starts. tearDown destroys the host before stopping the server.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.activity.DepositAndChargeActivity;
import cn.bm.shareelbmcx.ui.activity.MemberActivity;
import cn.bm.shareelbmcx.ui.activity.QRCodeAct;
import server.OperatorServer;
import server.State;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other version's home, my and wallet pages, each in a bare host, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewVersionPagesTest {
    private static final String MOBILE = "13800001111";
    private OperatorServer server;
    /**
     * The server's record for MOBILE; fields set on it before the page is built are what the
     * page's requests read back.
     */
    private State.Rider rider;
    /**
     * Kept as a controller rather than the activity, so that tearDown can drive the host through
     * destroy.
     */
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() {
        server = OperatorServer.start();
        rider = server.state.rider(MOBILE);
        SharePrefs.setMobile(MOBILE);
        SharePrefs.setSessionKey(server.signIn(MOBILE));
        // The latitude is expected back unchanged in the scan screen's "lat" extra.
        SharePrefs.setLat("31.8205");
        SharePrefs.setLng("117.2285");
    }

    @After
    public void tearDown() {
        // the page's timers and requests end with its host
        host.destroy();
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
                fail("the page did not get there");
            }
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }

    /**
     * Replaces the host field on each call. commitNow attaches the page synchronously, so getView
     * is ready at once, and the visible hint marks the page as on screen, as a pager would.
     */
    private FragmentActivity host(Fragment page) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        return host.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * An activity started through the application context is recorded on the application's shadow,
     * not on the host's, so both are checked, the host first.
     */
    private static Intent started(FragmentActivity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void activity(String id, String name) {
        Map<String, Object> banner = new HashMap<>();
        banner.put("id", id);
        banner.put("messageName", name);
        banner.put("materialUrl", "");
        banner.put("redirectUrl", "https://activity.example/" + id);
        server.state.data.banners.add(banner);
    }

    @Test
    public void homeShowsTheRentPanelsAdsAndUnreadMessagesAndScansToRent() {
        // Cleared first so that only the two entries added here are served, which makes the count
        // exactly 2.
        server.state.data.banners.clear();
        activity("A1", "骑行送券");
        activity("A2", "邀请有礼");
        Map<String, Object> record = new HashMap<>();
        record.put("kind", "RECHARGE");
        record.put("money", "10.00");
        // The same map is added twice, which gives two records; the test expects the unread red
        // point to read "2".
        rider.records.add(record);
        rider.records.add(record);
        // Robolectric reports a permission as not granted until a test grants it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        HomeFragment page = new HomeFragment();
        FragmentActivity host = host(page);
        View root = page.getView();

        await(() -> root.findViewById(R.id.recycle_view).getVisibility() == View.VISIBLE);
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        await(() -> root.findViewById(R.id.msgRedpoint).getVisibility() == View.VISIBLE);
        assertEquals("2", text(root, R.id.msgRedpoint));

        assertTrue(root.findViewById(R.id.rentCar).performClick());
        Intent scan = started(host);
        assertEquals(QRCodeAct.class.getName(), scan.getComponent().getClassName());
        assertEquals("31.8205", scan.getStringExtra("lat"));
    }

    @Test
    public void myPageShowsTheRiderTheActivitiesAndOpensTheMemberCentre() {
        server.state.data.banners.clear();
        activity("A1", "骑行送券");
        rider.realName = "Y";
        rider.name = "张三";
        rider.deposit = 9900;

        MyFragment page = new MyFragment();
        FragmentActivity host = host(page);
        View root = page.getView();

        await(() -> "张三".equals(text(root, R.id.tv_username)));
        // The middle four digits of 13800001111 are masked, giving 138****1111.
        assertEquals("138****1111", text(root, R.id.tv_user_phone));
        assertEquals("青铜会员", text(root, R.id.tvVip));
        await(() -> root.findViewById(R.id.llDiscovery).getVisibility() == View.VISIBLE);
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.rvActivity)).getAdapter().getItemCount());

        assertTrue(root.findViewById(R.id.rlVipIntent).performClick());
        assertEquals(MemberActivity.class.getName(), started(host).getComponent().getClassName());
    }

    @Test
    public void walletShowsTheAccountCouponsAndGoldAndOpensTheRecharge() {
        // 1000 and 500 read as 10.00元 and 5.00元, and their sum 1500 as the 15.00元 total; gold 250
        // shows as a plain count.
        rider.balance = 1000;
        rider.gift = 500;
        rider.gold = 250;
        Map<String, Object> coupon = new HashMap<>();
        // The coupon ends one day (86,400,000 ms) after the server's clock, so it is still valid
        // and counted as "1张".
        coupon.put("end", server.state.now() + 86_400_000L);
        rider.coupons.add(coupon);

        WalletFragment page = new WalletFragment();
        FragmentActivity host = host(page);
        View root = page.getView();

        await(() -> "15.00元".equals(text(root, R.id.amount)));
        assertEquals("10.00元", text(root, R.id.tvYue));
        assertEquals("5.00元", text(root, R.id.tvGiftCard));
        assertEquals("250", text(root, R.id.tvGoldCoin));
        assertEquals("越用越优惠，立即购卡", text(root, R.id.tv_deposit_tips));
        await(() -> "1张".equals(text(root, R.id.tvCouponAmount)));
        await(() -> root.findViewById(R.id.llGold).getVisibility() == View.VISIBLE);

        assertTrue(root.findViewById(R.id.llRecharge).performClick());
        Intent recharge = started(host);
        assertEquals(DepositAndChargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge screen receives its mode as a serializable extra, here the string
        // "recharge".
        assertEquals("recharge", recharge.getSerializableExtra("data"));
    }
}
