package cn.bm.shareelbmcx.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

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

import device.CameraFrame;
import device.InReach;
import server.OperatorServer;
import server.State;
import unnamed.CameraManager;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Renting a bike: scanning its code with the camera or typing its number, the server's answer shown in
 * the rent dialogs, unlocking it, returning it outside a site, free riding and scanning a card's code,
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RentTest {

    private static final String MOBILE = "13800001111";

    private OperatorServer server;

    @Before
    public void setUp() {
        server = OperatorServer.start();
        server.state.rider(MOBILE).balance = 1000;
        SharePrefs.setMobile(MOBILE);
        SharePrefs.setSessionKey(server.signIn(MOBILE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the ride's end plays a short sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private State.Bike bike(String code) {
        for (State.Bike bike : server.state.data.bikes) {
            if (bike.code.equals(code)) {
                return bike;
            }
        }
        throw new AssertionError("no bike " + code);
    }

    private static Intent rent(int requestCode) {
        return new Intent().putExtra("lat", "31.8200").putExtra("lng", "117.2270").putExtra("data", requestCode);
    }

    // opens the scan screen and holds the camera over a code
    private static QRCodeAct scan(Intent intent, String code) {
        QRCodeAct scan = Robolectric.buildActivity(QRCodeAct.class, intent).setup().get();
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.capture_preview)).getHolder());
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        shadowOf(camera).invokePreviewCallback(CameraFrame.of(code, 640, 480));
        return scan;
    }

    private static Dialog awaitDialog(int viewId) {
        InReach.await("dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    private static Intent started(Activity activity, Class<?> screen) {
        InReach.await(screen.getSimpleName(), () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aScannedBikeShowsItsBatteryAndUnlocksIntoARide() {
        QRCodeAct scan = scan(rent(1001), "100001");
        Dialog battery = awaitDialog(R.id.ele_percent);
        assertEquals("90%", text(battery, R.id.ele_percent));
        assertEquals("36km", text(battery, R.id.ride_mile));

        battery.findViewById(R.id.operate_function).performClick();
        Intent unlock = started(scan, UnLockAct.class);
        assertEquals("100001", unlock.getStringExtra("code"));
        UnLockAct unlocking = Robolectric.buildActivity(UnLockAct.class, unlock).setup().get();
        InReach.await("unlocked", unlocking::isFinishing);
        assertEquals(MOBILE, bike("100001").rider);
    }

    @Test
    public void aBikeTheServerDoesNotKnowIsRefusedInTheErrorDialog() {
        QRCodeAct scan = scan(rent(1001), "999999");
        Dialog error = awaitDialog(R.id.tv_error_dialog_title);
        assertEquals("车辆编号错误", text(error, R.id.tv_error_dialog_title));
        assertEquals("再次尝试", text(error, R.id.tv_error_dialog_ok));

        error.findViewById(R.id.tv_error_dialog_cancel).performClick();
        assertTrue(scan.isFinishing());
        assertTrue(bike("100001").rider.isEmpty());
    }

    @Test
    public void aTypedBikeNumberRentsTheBikeLikeAScan() {
        InputBidAct input = Robolectric.buildActivity(InputBidAct.class, rent(1001)).setup().get();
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
        assertEquals(MOBILE, bike("100003").rider);
    }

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
        State.Ride ride = new State.Ride();
        ride.orderId = "T900";
        ride.mobile = MOBILE;
        ride.bike = "100002";
        ride.start = server.state.now() - 30_000;
        bike("100002").rider = MOBILE;
        server.state.rides.add(ride);
        server.state.advance(90);

        Intent intent = new Intent().putExtra("deviceId", "100002").putExtra("POS_X", 31.8300).putExtra("POS_Y", 117.2300)
                .putExtra("siteCode", "").putExtra("key", "");
        ForcedReturnCarAct forced = Robolectric.buildActivity(ForcedReturnCarAct.class, intent).setup().get();
        TextView total = forced.findViewById(R.id.tv_travel_total);
        InReach.await("fee", () -> total.getText().toString().equals("8.00元"));
        assertEquals("3.00元", ((TextView) forced.findViewById(R.id.tv_travel_money)).getText().toString());
        assertEquals("91分钟", ((TextView) forced.findViewById(R.id.tv_travel_time)).getText().toString());

        forced.findViewById(R.id.btn_forced).performClick();
        InReach.await("returned", forced::isFinishing);
        Intent end = started(forced, TravelEndAct.class);
        assertEquals("T900", end.getStringExtra("data"));
        TravelEndAct summary = Robolectric.buildActivity(TravelEndAct.class, end).setup().get();
        TextView paid = summary.findViewById(R.id.real_pay);
        InReach.await("summary", () -> paid.getText().toString().equals("8.00"));
        assertEquals("5.00", ((TextView) summary.findViewById(R.id.diaodu)).getText().toString());
        assertEquals(200, server.state.rider(MOBILE).balance);
    }

    @Test
    public void freeRidingStartsAtTheScanScreen() {
        FreeRidingStartActivity start = Robolectric.buildActivity(FreeRidingStartActivity.class).setup().get();
        assertEquals("恭喜，\n你有一次免费骑行机会", ((TextView) start.findViewById(R.id.tvFreeTip)).getText().toString());

        start.findViewById(R.id.llRentCar).performClick();
        InReach.await("scan screen", start::isFinishing);
        Intent scan = started(start, QRCodeAct.class);
        assertTrue(scan.getBooleanExtra("isFree", false));
        assertEquals(1001, scan.getIntExtra("data", 0));
    }

    @Test
    public void aScannedCouponCodeIsExchangedForTheRider() {
        ExchangeCardActivity exchange = Robolectric.buildActivity(ExchangeCardActivity.class,
                new Intent().putExtra("data", 1017)).setup().get();
        exchange.findViewById(R.id.rlExchangeButton).performClick();
        Intent intent = started(exchange, QRCodeAct.class);
        assertEquals(1017, intent.getIntExtra("data", 0));

        QRCodeAct scan = scan(intent, "VC20260101");
        Intent confirm = started(scan, ExchangeConfirmActivity.class);
        assertEquals("coupon", confirm.getStringExtra("cardType"));
        assertEquals("VC20260101", confirm.getStringExtra("qrcode"));

        ExchangeConfirmActivity confirming = Robolectric.buildActivity(ExchangeConfirmActivity.class, confirm).setup().get();
        confirming.findViewById(R.id.tvExchange).performClick();
        InReach.await("exchanged", confirming::isFinishing);
        assertEquals("success", started(confirming, ExchangeResultActivity.class).getStringExtra("result"));
        assertEquals(2, server.state.rider(MOBILE).coupons.size());
    }
}
