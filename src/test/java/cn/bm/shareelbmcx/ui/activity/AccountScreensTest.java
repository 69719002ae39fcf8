/*
 * Drives the login, settings, identity, web-bridge and application-result screens under
 * Robolectric against an OperatorServer. The server keeps the SMS code it sends to each phone and
 * holds the version record and sessions that the tests set or check. Tests that need a logged-in
 * rider call signIn first; the others start logged out. await and toastSays drain the main looper
 * while polling, and pastThrottle waits out the buttons' click limit between two clicks on the
 * same button. tearDown stops the server and the countdowns started through InReach, so neither
 * carries into the next test.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.AuthenticateResultBean;

import com.tamic.jswebview.browse.BridgeWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import device.InReach;
import server.OperatorServer;
import unnamed.LoginEvent;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in by SMS code (on its screen and through a web page), the settings' update check, identity
 * verification, the web page's bridge and the application result, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static final String MOBILE = "13800001111";

    private OperatorServer server;

    @Before
    public void setUp() {
        server = OperatorServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // Stops the code countdowns that InReach runs, so none keeps ticking into the next test.
        InReach.stopCountdowns();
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

    // the buttons take one click in 500 ms
    private static void pastThrottle() {
        try {
            // 600 ms is past the 500 ms window, so a second click is not swallowed. An interrupt
            // fails the test.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void signIn() {
        SharePrefs.setMobile(MOBILE);
        // Signs in on the server and stores the returned session key, as a completed login would.
        SharePrefs.setSessionKey(server.signIn(MOBILE));
    }

    private static void toastSays(String text) {
        long end = System.currentTimeMillis() + 10_000;
        // Polls the latest toast text until it equals the given text. The failure message shows
        // the last toast seen, which is often the error the screen gave instead.
        while (!text.equals(ShadowToast.getTextOfLatestToast())) {
            if (System.currentTimeMillis() > end) {
                fail("no toast \"" + text + "\", last: " + ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }

    public static class LoginListener {
        boolean loggedIn;

        @Subscribe
        public void onLogin(LoginEvent event) {
            loggedIn = true;
        }
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneLogsIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.82);
        here.setLongitude(117.23);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The login screen is given a location fix before it starts.
        shadowOf(locations).simulateLocation(here);
        LoginListener subscriber = new LoginListener();
        // The default EventBus is shared across the process, so the listener is unregistered in
        // the finally block even when an assertion fails.
        EventBus.getDefault().register(subscriber);
        try {
            LoginAct activity = Robolectric.buildActivity(LoginAct.class).setup().get();
            activity.inputPhone.setText(MOBILE);
            activity.getCode.performClick();
            await(() -> server.codeSentTo(MOBILE) != null);
            String code = server.codeSentTo(MOBILE);

            // Picks whichever of 1234 and 4321 differs from the code sent, so this attempt always
            // fails.
            activity.inputCode.setText(code.equals("1234") ? "4321" : "1234");
            activity.login.performClick();
            toastSays("验证码错误");
            assertFalse(activity.isFinishing());

            // The login button was just clicked, so the second click must come after the throttle
            // window.
            pastThrottle();
            activity.inputCode.setText(code);
            activity.login.performClick();
            toastSays("登录成功");
            await(activity::isFinishing);
            assertTrue(subscriber.loggedIn);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void theUpdateCheckOffersANewerVersionAndSaysWhenThereIsNone() {
        signIn();
        // A version no higher than the app's own gets the "已是最新版本" toast.
        server.state.data.version.put("appVersion", "1.0");
        SettingAct activity = Robolectric.buildActivity(SettingAct.class).setup().get();
        activity.ll_check_updates.performClick();
        toastSays("已是最新版本");

        // 9.9.9 is above the app's version, so this time a dialog shows the server's content text.
        server.state.data.version.put("appVersion", "9.9.9");
        server.state.data.version.put("content", "修复了已知问题");
        pastThrottle();
        activity.ll_check_updates.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_upload_context);
        assertEquals("修复了已知问题", content.getText().toString());
    }

    @Test
    public void onlyAForcedUpdateKeepsItsDialog() {
        signIn();
        server.state.data.version.put("appVersion", "9.9.9");
        SettingAct activity = Robolectric.buildActivity(SettingAct.class).setup().get();
        activity.ll_check_updates.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog optional = ShadowDialog.getLatestDialog();
        // Without isForce the dialog can be cancelled, and its upload button closes it.
        assertTrue(shadowOf(optional).isCancelable());
        optional.findViewById(R.id.bt_upload).performClick();
        assertFalse(optional.isShowing());

        server.state.data.version.put("isForce", "YES");
        pastThrottle();
        activity.ll_check_updates.performClick();
        // Compares against the first dialog, so the wait only ends when a new one is shown.
        await(() -> ShadowDialog.getLatestDialog() != optional && ShadowDialog.getLatestDialog().isShowing());
        Dialog forced = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(forced).isCancelable());
        forced.findViewById(R.id.bt_upload).performClick();
        // A forced update stays on screen after the upload button is clicked and cannot be
        // cancelled.
        assertTrue(forced.isShowing());
    }

    @Test
    public void anIdentityWithNoNameIsRefusedByTheForm() {
        signIn();
        // These two preferences put the screen in the state that shows the form. Submitting it
        // with an empty name is refused locally with a toast.
        SharePrefs.setIsBond("Y");
        SharePrefs.setRealName("N");
        UserIndentifyAct activity = Robolectric.buildActivity(UserIndentifyAct.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.card_approve).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageAskingForTheUserGetsTheRidersInfo() throws Exception {
        signIn();
        Intent intent = new Intent().putExtra("data", "baimi").putExtra("url", "agreement");
        BridgeWebAct activity = Robolectric.buildActivity(BridgeWebAct.class, intent).setup().get();
        BridgeWebView page = activity.webView.getWebView();
        ((BridgeWebView.PageInterface) shadowOf(page).getJavascriptInterface("WebViewJavascriptBridgeNative"))
                .send("getUserInfo", "", "cb0");
        ShadowLooper.idleMainLooper();
        // The app answers by evaluating script in the page, in the form
        // WebViewJavascriptBridge._answer("cb0",<payload>).
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("WebViewJavascriptBridge._answer(\"cb0\","));
        // Takes the text after the first comma and drops the closing parenthesis. "cb0" holds no
        // comma, so the first comma is the separator.
        String json = answer.substring(answer.indexOf(',') + 1, answer.length() - 1);
        // The payload is a JSON string literal holding the user object. Wrapping it as {"v":…} and
        // reading v decodes the quotes, and the result is then parsed as an object.
        JSONObject user = new JSONObject(new JSONObject("{\"v\":" + json + "}").getString("v"));
        assertEquals(MOBILE, user.getString("mobile"));
        assertEquals(SharePrefs.getSessionKey(), user.getString("sessionKey"));
    }

    @Test
    public void aPushedPageAskingForTheUserGetsTheRidersInfo() {
        signIn();
        // opened as a push notification's tap opens it, on the page's own host
        Intent intent = new Intent().putExtra("url", "https://h5.example/act?id=7");
        BridgeActivityWebAct activity = Robolectric.buildActivity(BridgeActivityWebAct.class, intent).setup().get();
        BridgeWebView page = activity.webView.getWebView();
        ((BridgeWebView.PageInterface) shadowOf(page).getJavascriptInterface("WebViewJavascriptBridgeNative"))
                .send("getUserInfo", "", "cb0");
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        // Only checks that the answer carries the rider's mobile.
        assertTrue(answer, answer != null && answer.contains(MOBILE));
    }

    @Test
    public void aPageAskingForLoginLogsInThroughTheDialog() {
        // No signIn here, so the page's request for a native login has to open the login dialog.
        Intent intent = new Intent().putExtra("data", "activity").putExtra("url", server.url() + "h5/active");
        BridgeActivityWebAct activity = Robolectric.buildActivity(BridgeActivityWebAct.class, intent).setup().get();
        BridgeWebView page = activity.webView.getWebView();
        ((BridgeWebView.PageInterface) shadowOf(page).getJavascriptInterface("WebViewJavascriptBridgeNative"))
                .send("pushNativeView", "{\"type\":\"NATIVE_LOGIN\"}", "cb0");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.input_phone)).setText(MOBILE);
        dialog.findViewById(R.id.get_code).performClick();
        await(() -> server.codeSentTo(MOBILE) != null);
        ((EditText) dialog.findViewById(R.id.input_code)).setText(server.codeSentTo(MOBILE));
        dialog.findViewById(R.id.login_click).performClick();
        await(() -> !dialog.isShowing());
        assertEquals(MOBILE, SharePrefs.getMobile());
        // The server maps the stored session key to this mobile, so the key came from a real
        // login.
        assertEquals(MOBILE, server.state.sessions.get(SharePrefs.getSessionKey()));
    }

    @Test
    public void anApprovedApplicationShowsItsDiscountAndLeadsToRecharge() {
        AuthenticateResultBean.Result result = new AuthenticateResultBean.Result();
        result.cityName = "合肥";
        // 0.8 is shown as 8折. billingRules holds two rules separated by ';', so the list shows 2
        // items.
        result.discount = 0.8;
        result.billingRules = "0.5:5;1.0:30";
        ApplyResultsActivity activity = Robolectric.buildActivity(ApplyResultsActivity.class,
                new Intent().putExtra("data", result)).setup().get();
        assertEquals("你在合肥的", activity.tv_location_city.getText().toString());
        assertEquals("收费标准享受8折优惠", activity.tv_location_coupon.getText().toString());
        assertEquals(2, activity.recycleview_coupon.getAdapter().getItemCount());
        activity.bt_recharge.performClick();
        assertEquals(PayAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Recharging opens PayAct and closes the result screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDiscountWithABinaryTailAndASingleBillingRuleShowAsGiven() {
        AuthenticateResultBean.Result result = new AuthenticateResultBean.Result();
        result.cityName = "合肥";
        // 0.57 has no exact binary double, yet the screen must show 5.7, with no binary tail.
        result.discount = 0.57;
        result.billingRules = "0.5:5";
        ApplyResultsActivity activity = Robolectric.buildActivity(ApplyResultsActivity.class,
                new Intent().putExtra("data", result)).setup().get();
        assertEquals("收费标准享受5.7折优惠", activity.tv_location_coupon.getText().toString());
        RecyclerView rules = activity.recycleview_coupon;
        // Measuring and laying out the list at 1080×1920 makes it create its child views, so the
        // first row's text can be read.
        rules.measure(0, 0);
        rules.layout(0, 0, 1080, 1920);
        // The single rule 0.5:5 is shown as 0.5元 / 5分钟.
        assertEquals("0.5元 / 5分钟", ((TextView) rules.getChildAt(0).findViewById(R.id.tv_coupon)).getText().toString());
    }
}
