/*
 * Tests RentSpecialActivity and RidingActivity for a rider leasing a bike that setUp marks offline
 * in OperatorServer. setUp leases the first server bike for thirty days and gets that bike's
 * BlueBoxLock through InReach by serial number. The lock's batteryLocked, locked and frames fields
 * show what reached the bike. The main test opens the battery, launches RidingActivity from the
 * use-car button and toggles the lock twice. ride() is the shared path to the riding screen, which
 * the other two tests use for the panel drag and the out-of-reach failure.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.MyDeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import device.BlueBoxLock;
import device.InReach;
import server.OperatorServer;
import server.State;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rent-special screen: the rider's leased bike, its battery box opened through the server and the
 * bike's Bluetooth box, and riding it on the riding screen, which locks and unlocks it the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class RentSpecialActivityTest {

    private static final String MOBILE = "13800002222";

    private OperatorServer server;
    /**
     * The device-side lock of the leased bike; tests read its fields after each action to see what
     * the app sent.
     */
    private BlueBoxLock box;

    @Before
    public void setUp() {
        server = OperatorServer.start();
        State.Bike bike = server.state.data.bikes.get(0);
        bike.online = false;
        State.Rider rider = server.state.rider(MOBILE);
        rider.leasedBike = bike.code;
        // Thirty days in milliseconds: 30 × 24 × 3600 × 1000 = 2,592,000,000. This is above the
        // int maximum of 2,147,483,647, so the 30L literal keeps the product in long arithmetic.
        rider.leaseEnd = server.state.now() + 30L * 24 * 3600 * 1000;
        SharePrefs.setMobile(MOBILE);
        SharePrefs.setSessionKey(server.signIn(MOBILE));
        // The box is looked up by the bike's serial number, the same bike whose code the rider
        // leases.
        box = InReach.box(bike.sn);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLeasedBikesBatteryOpensByItsBoxAndTheBikeLocksAndUnlocksOnTheRide() throws InterruptedException {
        RentSpecialActivity rent = Robolectric.buildActivity(RentSpecialActivity.class).setup().get();
        TextView number = rent.findViewById(R.id.tv_car_number);
        // InReach.await takes a label, used to name the step that did not happen in time.
        InReach.await("leased bike", () -> number.getText().toString().equals("专用车辆编码 100001"));

        rent.findViewById(R.id.ll_long_rent_open).performClick();
        InReach.await("battery opened", () -> "电池开锁锁成功".equals(ShadowToast.getTextOfLatestToast()));
        // The battery flag on the box itself is checked, not just the toast.
        assertFalse(box.batteryLocked);

        rent.findViewById(R.id.ll_long_rent_use_car).performClick();
        Intent ride = shadowOf(rent).getNextStartedActivity();
        assertEquals(RidingActivity.class.getName(), ride.getComponent().getClassName());
        // The riding screen gets the lease as a serialized MyDeviceBean.Result under "data", with
        // the leased bike's code in its lease record.
        assertEquals("100001", ((MyDeviceBean.Result) ride.getSerializableExtra("data")).leaseRecord.deviceCode);

        RidingActivity riding = Robolectric.buildActivity(RidingActivity.class, ride).setup().get();
        TextView state = riding.findViewById(R.id.bike_state_tv);
        riding.findViewById(R.id.operate_bike).performClick();
        InReach.await("bike locked", () -> state.getText().toString().equals("车辆锁定中"));
        // The last frame the box received is compared exactly as a hex string.
        assertEquals("20050A0A05050144", box.frames.get(box.frames.size() - 1));

        Thread.sleep(500);  // the button takes one tap in 500 ms
        riding.findViewById(R.id.operate_bike).performClick();
        InReach.await("bike unlocked", () -> state.getText().toString().equals("正在用车"));
        // After the second tap the box reports unlocked, matching the riding state label.
        assertFalse(box.locked);
    }

    /**
     * Opens the rent screen, waits until it shows the given bike code, taps use-car and builds
     * RidingActivity from the intent that starts. The rider's leased bike must already have that
     * code, or the first wait times out.
     */
    private RidingActivity ride(String code) {
        RentSpecialActivity rent = Robolectric.buildActivity(RentSpecialActivity.class).setup().get();
        TextView number = rent.findViewById(R.id.tv_car_number);
        InReach.await("leased bike", () -> number.getText().toString().equals("专用车辆编码 " + code));
        rent.findViewById(R.id.ll_long_rent_use_car).performClick();
        return Robolectric.buildActivity(RidingActivity.class, shadowOf(rent).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theCollapsedPanelFollowsAShortDragUp() {
        RidingActivity riding = ride("100001");
        // The panel is collapsed first, so the drag starts from a zero-height panel.
        riding.findViewById(R.id.hide_bike_view).performClick();
        View touch = riding.findViewById(R.id.touch_view);
        long now = SystemClock.uptimeMillis();
        // The finger goes down at y = 1000 and moves to y = 990, a 10-pixel drag upwards. The
        // assertion expects the panel height to follow it to exactly 10.
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 990, 0));
        assertEquals(10, riding.findViewById(R.id.transition_ll).getLayoutParams().height);
    }

    @Test
    public void aLeasedBikeWhoseLockIsOutOfReachShowsTheFailureAndFreesTheScreen() {
        // The sixth server bike, whose code the screen is expected to show as 200001, replaces the
        // lease set up in setUp.
        State.Bike far = server.state.data.bikes.get(5);
        far.online = false;
        server.state.rider(MOBILE).leasedBike = far.code;
        RidingActivity riding = ride("200001");
        riding.findViewById(R.id.operate_bike).performClick();
        InReach.await("failure", () -> "开锁失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the latest dialog is no longer showing, so the screen is not
        // left blocked behind it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
