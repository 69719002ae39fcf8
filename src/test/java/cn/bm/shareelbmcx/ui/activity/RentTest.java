/*
 * Drives the renting flows screen by screen under Robolectric against a fresh OperatorServer,
 * whose bikes, rides and rider record the tests set up and read back. A bike's code reaches
 * QRCodeAct as a preview frame fed to the camera held by CameraManager. The phone's place is a fix
 * set through the LocationManager shadow, and a bike off the network is reached through its
 * InReach box. Each screen is built from the intent the previous one started, and results are read
 * from dialogs, from MainActivity's fields by reflection, and from the server's state.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import device.BlueBoxLock;
import device.CameraFrame;
import device.InReach;
import server.OperatorServer;
import server.State;
import unnamed.CameraManager;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Renting a bike: from the home map, scanning its code with the camera, unlocking, riding and returning
 * it for the fee of the ride; typing its number instead; the server's refusal shown in the error dialog;
 * returning it outside a site by force; free riding and scanning a card's code; against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RentTest {

    private static final String MOBILE = "13800001111";

    private OperatorServer server;

    /**
     * Every test starts with the rider holding a balance of 1000, a deposit of 9900 and a real
     * name, signed in through SharePrefs. Camera and location permissions are granted up front, so
     * no screen stops to ask for them.
     */
    @Before
    public void setUp() {
        server = OperatorServer.start();
        State.Rider rider = server.state.rider(MOBILE);
        rider.balance = 1000;
        rider.deposit = 9900;
        rider.realName = "Y";
        SharePrefs.setMobile(MOBILE);
        SharePrefs.setSessionKey(server.signIn(MOBILE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the ride's end plays a short sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Finds a bike in the server's state by its code; an unknown code fails the test instead of
     * returning null.
     */
    private State.Bike bike(String code) {
        for (State.Bike bike : server.state.data.bikes) {
            if (bike.code.equals(code)) {
                return bike;
            }
        }
        throw new AssertionError("no bike " + code);
    }

    /**
     * Builds the intent for the scan or input screen, with a fixed position as strings and the
     * request code under "data"; every caller here passes 1001.
     */
    private static Intent rent(int requestCode) {
        return new Intent().putExtra("lat", "31.8200").putExtra("lng", "117.2270").putExtra("data", requestCode);
    }

    // opens the scan screen and holds the camera over a code
    private static QRCodeAct scan(Intent intent, String code) {
        QRCodeAct scan = Robolectric.buildActivity(QRCodeAct.class, intent).setup().get();
        // The preview surface's callback is called by hand so the screen opens its camera.
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.capture_preview)).getHolder());
        // The opened camera sits in CameraManager's private "camera" field; its preview callback
        // is fed a 640 by 480 frame carrying the code.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        shadowOf(camera).invokePreviewCallback(CameraFrame.of(code, 640, 480));
        return scan;
    }

    private static Dialog awaitDialog(int viewId) {
        // A dialog counts only once it is the latest one, is showing and contains the given view,
        // so an earlier dialog of another kind cannot satisfy the wait.
        InReach.await("dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    private static Intent started(Activity activity, Class<?> screen) {
        // peek leaves the intent queued while waiting for it; get then takes it off, so the same
        // start is not read twice.
        InReach.await(screen.getSimpleName(), () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void fromTheHomeMapAScannedBikeIsUnlockedRiddenAndReturnedForTheFeeOfTheRide() {
        at(31.8200, 117.2270);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home screen's private flags isLoggedIn and hasRentingOrder both read
        // true.
        InReach.await("home page", () -> field(home, "isLoggedIn") && field(home, "hasRentingOrder"));
        ReflectionHelpers.<View>getField(home, "rentCar").performClick();
        FindSiteAct site = Robolectric.buildActivity(FindSiteAct.class, started(home, FindSiteAct.class)).setup().get();
        site.findViewById(R.id.btn_submit).performClick();

        QRCodeAct scan = scan(started(site, QRCodeAct.class), "100001");
        Dialog battery = awaitDialog(R.id.ele_percent);
        // For 100001 the dialog is expected to show 90% battery and a range of 36km.
        assertEquals("90%", text(battery, R.id.ele_percent));
        assertEquals("36km", text(battery, R.id.ride_mile));
        battery.findViewById(R.id.operate_function).performClick();
        Intent unlock = started(scan, UnLockAct.class);
        assertEquals("100001", unlock.getStringExtra("code"));
        UnLockAct unlocking = Robolectric.buildActivity(UnLockAct.class, unlock).setup().get();
        // Once UnLockAct finishes, the home screen's state label turns to the riding text and the
        // server lists MOBILE as the bike's rider.
        InReach.await("unlocked", unlocking::isFinishing);
        TextView state = ReflectionHelpers.getField(home, "bikeStateTv");
        InReach.await("ride", () -> state.getText().toString().equals("正在用车"));
        assertEquals(MOBILE, bike("100001").rider);

        // Moving the server clock by 90 makes the ride's fee. 3.00 is charged, and the balance
        // goes from 1000 to 700, so balances are kept in hundredths.
        server.state.advance(90);
        ReflectionHelpers.<View>getField(home, "giveBack").performClick();
        TravelEndAct summary = Robolectric.buildActivity(TravelEndAct.class, started(home, TravelEndAct.class)).setup().get();
        TextView paid = summary.findViewById(R.id.real_pay);
        InReach.await("ride's fee", () -> paid.getText().toString().equals("3.00"));
        assertEquals("100001", ((TextView) summary.findViewById(R.id.bike_card_no)).getText().toString());
        assertEquals(700, server.state.rider(MOBILE).balance);
        // Returning the bike leaves it with no rider.
        assertTrue(bike("100001").rider.isEmpty());
    }

    private static boolean field(Object target, String name) {
        // Reads a private Boolean field by reflection; a null value would throw on unboxing.
        return ReflectionHelpers.<Boolean>getField(target, name);
    }

    // the phone's location, as the location stand-in reports it
    private static void at(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Reports this fix through the location manager as if the GPS provider had found it.
        shadowOf(manager).simulateLocation(location);
    }

    @Test
    public void onTheRideABikeOffTheNetworkLocksAndUnlocksThroughItsBluetoothBox() throws InterruptedException {
        // A ride on 100002 for this rider is put on record directly, with the bike off the network
        // and its box unlocked.
        State.Ride ride = new State.Ride();
        ride.orderId = "T901";
        ride.mobile = MOBILE;
        ride.bike = "100002";
        ride.start = server.state.now();
        bike("100002").rider = MOBILE;
        bike("100002").online = false;
        server.state.rides.add(ride);
        SharePrefs.setNewCar(true);
        BlueBoxLock box = InReach.box(bike("100002").sn);
        box.locked = false;

        at(31.8200, 117.2270);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen has picked up the ride once its deviceId field names the bike.
        InReach.await("ride", () -> "100002".equals(ReflectionHelpers.getField(home, "deviceId")));
        ReflectionHelpers.<View>getField(home, "operateBike").performClick();
        TextView state = ReflectionHelpers.getField(home, "bikeStateTv");
        InReach.await("bike locked", () -> state.getText().toString().equals("车辆锁定中"));
        // Locking changes both the box and the server's record of the ride.
        assertTrue(box.locked);
        assertTrue(ride.locked);

        // the operating panel goes a second after the lock, and the button takes one tap in half a second
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Thread.sleep(600);
        ReflectionHelpers.<View>getField(home, "operateBike").performClick();
        InReach.await("bike unlocked", () -> state.getText().toString().equals("正在用车"));
        // Unlocking clears both again.
        assertFalse(box.locked);
        assertFalse(ride.locked);
    }

    @Test
    public void aBikeTheServerDoesNotKnowIsRefusedInTheErrorDialog() {
        // 999999 is a code the server has no bike for.
        QRCodeAct scan = scan(rent(1001), "999999");
        Dialog error = awaitDialog(R.id.tv_error_dialog_title);
        assertEquals("车辆编号错误", text(error, R.id.tv_error_dialog_title));
        assertEquals("再次尝试", text(error, R.id.tv_error_dialog_ok));

        error.findViewById(R.id.tv_error_dialog_cancel).performClick();
        // Cancelling the error closes the scan screen and leaves 100001 free.
        assertTrue(scan.isFinishing());
        assertTrue(bike("100001").rider.isEmpty());

        // a code with nothing after its '=' names no bike either
        scan(rent(1001), "https://bm.example/q?code=");
        // The new dialog must not be the one already shown, since both carry the same title.
        InReach.await("no number", () -> ShadowDialog.getLatestDialog() != error && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_error_dialog_title) != null
                && text(ShadowDialog.getLatestDialog(), R.id.tv_error_dialog_title).equals("车辆编号错误"));

        // a bike another rider holds
        bike("100001").rider = "13900002222";
        scan(rent(1001), "100001");
        // Only the new dialog can match, since its in-use title differs from the titles of the
        // earlier dialogs.
        InReach.await("in use", () -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_error_dialog_title) != null
                && text(ShadowDialog.getLatestDialog(), R.id.tv_error_dialog_title).equals("车辆使用中"));
    }

    @Test
    public void aScannedBikeOffTheNetworkShowsItsBoxsBatteryWhenTheServerCannotBeReached() {
        bike("100003").online = false;
        SharePrefs.setNewCar(true);
        BlueBoxLock box = InReach.box(bike("100003").sn);
        // The box is given a voltage of 38000 and is set not to answer at first.
        box.voltage = 38000;
        box.answers = false;
        scan(rent(1001), "100003");
        // the server has answered for the bike once the box is asked where it is; then it goes, and the
        // box, missing that first answer, gives its status
        InReach.await("box", () -> !box.frames.isEmpty());
        server.stop();
        box.answers = true;
        Dialog battery = awaitDialog(R.id.ele_percent);
        // Read from the box, 100003 shows 55% and 17km, whereas the server's reading for the same
        // bike, in the typed-number test, is 80%.
        assertEquals("55%", text(battery, R.id.ele_percent));
        assertEquals("17km", text(battery, R.id.ride_mile));
    }

    @Test
    public void aTypedBikeNumberRentsTheBikeLikeAScan() {
        InputBidAct input = Robolectric.buildActivity(InputBidAct.class, rent(1001)).setup().get();
        // Taps the digits of 100003 one key at a time.
        for (String key : new String[]{"1", "0", "0", "0", "0", "3"}) {
            keyOf(input, key).performClick();
        }
        input.findViewById(R.id.confirm_code).performClick();
        Dialog battery = awaitDialog(R.id.ele_percent);
        assertEquals("80%", text(battery, R.id.ele_percent));

        battery.findViewById(R.id.operate_function).performClick();
        Intent unlock = started(input, UnLockAct.class);
        assertEquals("100003", unlock.getStringExtra("code"));
        UnLockAct unlocking = Robolectric.buildActivity(UnLockAct.class, unlock).setup().get();
        InReach.await("unlocked", unlocking::isFinishing);
        // The typed number rents the bike the same way a scan does: the unlock is requested for
        // 100003, and the server gives the bike to MOBILE.
        assertEquals(MOBILE, bike("100003").rider);
    }

    /**
     * Finds a key by its label, going through each row of the keyboard view in order. Every row
     * must be a ViewGroup of TextViews, or the casts throw, and a label found on no key fails the
     * test.
     */
    private static TextView keyOf(InputBidAct input, String key) {
        android.view.ViewGroup keyboard = input.findViewById(R.id.keyboard_view);
        for (int row = 0; row < keyboard.getChildCount(); row++) {
            android.view.ViewGroup line = (android.view.ViewGroup) keyboard.getChildAt(row);
            for (int i = 0; i < line.getChildCount(); i++) {
                TextView button = (TextView) line.getChildAt(i);
                if (button.getText().toString().equals(key)) {
                    return button;
                }
            }
        }
        throw new AssertionError("no key " + key);
    }

    @Test
    public void aBikeLeftOutsideASiteIsReturnedByForceWithTheDispatchFee() {
        // The ride starts now and the clock then moves by 90, the same as the ride in the first
        // test, so the ride part of the fee is again 3.00.
        State.Ride ride = new State.Ride();
        ride.orderId = "T900";
        ride.mobile = MOBILE;
        ride.bike = "100002";
        ride.start = server.state.now();
        bike("100002").rider = MOBILE;
        server.state.rides.add(ride);
        server.state.advance(90);

        // This position differs from the one used in the other tests and must lie outside any site
        // for the forced return to be offered.
        at(31.8280, 117.2380);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        InReach.await("ride", () -> "100002".equals(ReflectionHelpers.getField(home, "deviceId")));
        ReflectionHelpers.<View>getField(home, "giveBack").performClick();
        View stick = ReflectionHelpers.getField(home, "stickCar");
        InReach.await("forced return offered", () -> stick.getVisibility() == View.VISIBLE);
        // The first return attempt leaves the ride open and only offers the forced return.
        assertTrue(ride.open);
        stick.performClick();
        Intent intent = started(home, ForcedReturnCarAct.class);
        ForcedReturnCarAct forced = Robolectric.buildActivity(ForcedReturnCarAct.class, intent).setup().get();
        TextView total = forced.findViewById(R.id.tv_travel_total);
        // The 8.00 total is the 3.00 ride plus the 5.00 dispatch fee shown on the summary, which
        // takes the balance from 1000 to 200.
        InReach.await("fee", () -> total.getText().toString().equals("8.00元"));

        forced.findViewById(R.id.btn_forced).performClick();
        TravelEndAct summary = Robolectric.buildActivity(TravelEndAct.class, started(forced, TravelEndAct.class)).setup().get();
        TextView paid = summary.findViewById(R.id.real_pay);
        InReach.await("summary", () -> paid.getText().toString().equals("8.00"));
        assertEquals("5.00", ((TextView) summary.findViewById(R.id.diaodu)).getText().toString());
        assertEquals(200, server.state.rider(MOBILE).balance);
    }

    @Test
    public void freeRidingStartsAtTheScanScreenAndItsBikeIsUnlockedAsAFreeRide() {
        FreeRidingStartActivity start = Robolectric.buildActivity(FreeRidingStartActivity.class).setup().get();
        assertEquals("恭喜，\n你有一次免费骑行机会", ((TextView) start.findViewById(R.id.tvFreeTip)).getText().toString());

        start.findViewById(R.id.llRentCar).performClick();
        // Tapping rent closes the start screen and opens scanning with isFree set and the request
        // code 1001.
        InReach.await("scan screen", start::isFinishing);
        Intent scan = started(start, QRCodeAct.class);
        assertTrue(scan.getBooleanExtra("isFree", false));
        assertEquals(1001, scan.getIntExtra("data", 0));

        // The use screen is built with the code and distance that a scan would pass on.
        FreeRidingUseActivity use = Robolectric.buildActivity(FreeRidingUseActivity.class,
                new Intent().putExtra("code", "100001").putExtra("distance", "36km")).setup().get();
        assertEquals("车号：100001", ((TextView) use.findViewById(R.id.tvDeviceCode)).getText().toString());
        use.findViewById(R.id.tvUseCar).performClick();
        Intent unlock = started(use, UnLockAct.class);
        assertEquals("100001", unlock.getStringExtra("code"));
        // The unlock request keeps the free-ride mark.
        assertTrue(unlock.getBooleanExtra("isFreeRide", false));
    }

    @Test
    public void aScannedCouponCodeIsExchangedForTheRider() {
        ExchangeCardActivity exchange = Robolectric.buildActivity(ExchangeCardActivity.class,
                new Intent().putExtra("data", 1017)).setup().get();
        exchange.findViewById(R.id.rlExchangeButton).performClick();
        Intent intent = started(exchange, QRCodeAct.class);
        // The scan screen gets the card screen's request code, 1017, and the scanned code goes to
        // the exchange confirmation instead of to renting.
        assertEquals(1017, intent.getIntExtra("data", 0));

        QRCodeAct scan = scan(intent, "VC20260101");
        Intent confirm = started(scan, ExchangeConfirmActivity.class);
        assertEquals("coupon", confirm.getStringExtra("cardType"));
        assertEquals("VC20260101", confirm.getStringExtra("qrcode"));

        ExchangeConfirmActivity confirming = Robolectric.buildActivity(ExchangeConfirmActivity.class, confirm).setup().get();
        confirming.findViewById(R.id.tvExchange).performClick();
        InReach.await("exchanged", confirming::isFinishing);
        assertEquals("success", started(confirming, ExchangeResultActivity.class).getStringExtra("result"));
        // After the exchange, the server's rider record holds two coupons.
        assertEquals(2, server.state.rider(MOBILE).coupons.size());
    }
}
