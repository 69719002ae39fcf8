/*
 * Checks the member screen's growth tasks and level tabs, and the gold-coin screen's daily
 * sign-in, each against a fresh OperatorServer. Before opening a screen, the tests change the
 * server's rider record for MOBILE directly. Screens are opened, tapped and waited on through the
 * helpers shared from WalletScreensTest. Results are checked both on screen and in that same rider
 * record, which the screens change through their requests.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.bm.shareelbmcx.R;
import server.OperatorServer;
import server.State;
import unnamed.SharePrefs;

import static cn.bm.shareelbmcx.ui.activity.WalletScreensTest.await;
import static cn.bm.shareelbmcx.ui.activity.WalletScreensTest.click;
import static cn.bm.shareelbmcx.ui.activity.WalletScreensTest.open;
import static cn.bm.shareelbmcx.ui.activity.WalletScreensTest.row;
import static cn.bm.shareelbmcx.ui.activity.WalletScreensTest.started;
import static org.junit.Assert.assertEquals;

/**
 * Member levels with the growth tasks, and gold coins with the sign-in week, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberAndGoldCoinTest {
    private static final String MOBILE = "13800003333";
    private OperatorServer server;
    /**
     * The server's record for MOBILE, kept so a test can seed its score and coins and read them
     * back after the screen acts.
     */
    private State.Rider rider;

    @Before
    public void setUp() {
        server = OperatorServer.start();
        rider = server.state.rider(MOBILE);
        SharePrefs.setMobile(MOBILE);
        SharePrefs.setSessionKey(server.signIn(MOBILE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a TextView's text by id; the cast throws if the id names another kind of view.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aReachedGrowthTaskRaisesTheMemberLevel() {
        // Starts at a score of 80, with one closed ride for this rider on record, so the task list
        // is read with that ride in place.
        rider.vipScore = 80;
        State.Ride ride = new State.Ride();
        ride.orderId = "T1";
        ride.mobile = MOBILE;
        ride.bike = "100001";
        ride.open = false;
        server.state.rides.add(ride);

        MemberActivity activity = open(MemberActivity.class, null);
        // Waits for the label instead of asserting it, since the score arrives from the server
        // after the screen opens.
        await(() -> text(activity, R.id.tvVipValue).equals("成长值：80"));
        assertEquals("青铜会员", text(activity, R.id.tvVipLevel));
        RecyclerView tasks = activity.findViewById(R.id.rvGrowthTask);
        await(() -> tasks.getAdapter().getItemCount() == 3);
        assertEquals("领取", ((TextView) row(tasks, 0).findViewById(R.id.tvTaskStatus)).getText().toString());
        assertEquals("未达成", ((TextView) row(tasks, 1).findViewById(R.id.tvTaskStatus)).getText().toString());

        // Claiming the first task adds 50: the score goes from 80 to 130, and the level label
        // changes with it, both on screen and in the server's record.
        click(row(tasks, 0).findViewById(R.id.tvTaskStatus));
        await(() -> text(activity, R.id.tvVipValue).equals("成长值：130"));
        assertEquals("白银会员", text(activity, R.id.tvVipLevel));
        assertEquals(130, rider.vipScore);
    }

    // the rights shown on a member level's tab: the n-th right comes with the n-th level
    private static int rights(MemberActivity activity, int tab) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds a tab's page. It is null, and the next line throws, when the fragment manager
        // holds no page at that position.
        Fragment level = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
        return ((RecyclerView) level.getView().findViewById(R.id.rvEquity)).getAdapter().getItemCount();
    }

    @Test
    public void aLevelsTabShowsItsRightsOnceWhenItsPageOrTheScreenIsMadeAgain() {
        ActivityController<MemberActivity> member = Robolectric.buildActivity(MemberActivity.class).setup();
        ViewPager levels = member.get().findViewById(R.id.viewpager);
        // away past the pages kept beside it, and back: the page's view is made again
        levels.setCurrentItem(4, false);
        ShadowLooper.idleMainLooper();
        levels.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, rights(member.get(), 0));
        // Tab 1 must show 2 rights, not 4; a doubled count would mean the rights were added again
        // on top of the first set when the view was rebuilt.
        assertEquals(2, rights(member.get(), 1));

        // recreate() destroys and rebuilds the whole screen, fragments included, and this must
        // again leave tab 1 with its 2 rights.
        member.recreate();
        assertEquals(2, rights(member.get(), 1));
    }

    @Test
    public void openingGoldCoinsSignsInForTheDaysCoins() {
        // With 40 coins on record, opening the screen signs in for the day. The balance then shows
        // 50, and 50 coins read as 0.50 yuan, which is 100 coins to a yuan.
        rider.gold = 40;
        GoldCoinActivity activity = open(GoldCoinActivity.class, null);
        await(() -> text(activity, R.id.tvGoldAmount).equals("50"));
        assertEquals("0.50元", text(activity, R.id.tvGoldAmountYuan));
        RecyclerView week = activity.findViewById(R.id.rvSignIn);
        // The sign-in week has seven days, with today first.
        assertEquals(7, week.getAdapter().getItemCount());
        assertEquals("今天", ((TextView) row(week, 0).findViewById(R.id.tvSignDay)).getText().toString());
        assertEquals("立即翻倍（看视频）", text(activity, R.id.tvDoubleGoldCoin));

        // no video ad to double it with
        click(activity.findViewById(R.id.tvDoubleGoldCoin));
        await(() -> "暂无视频，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The failed doubling leaves the server's count at 50.
        assertEquals(50, rider.gold);

        click(activity.findViewById(R.id.tvRight));
        GoldCoinAcquisitionRecordActivity records = open(GoldCoinAcquisitionRecordActivity.class, started(activity));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The record list holds the one sign-in, shown as "+10", matching the rise from 40 to 50.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("+10", ((TextView) row(list, 0).findViewById(R.id.tvRight)).getText().toString());
    }
}
