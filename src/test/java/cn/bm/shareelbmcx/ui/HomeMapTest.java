/*
 * Drives the launch screen, the first-run guide and the home map under Robolectric, against an
 * OperatorServer whose state each test edits before starting a screen. setUp signs the rider in on
 * the server, stores the mobile and session key in SharePrefs and grants location permission, so
 * every screen starts logged in. standAt feeds a GPS fix through the shadow LocationManager, and
 * await then drains the main looper until the map's asynchronous answers show up. Each test starts
 * a fresh server, and tearDown stops it.
 */
package cn.bm.shareelbmcx.ui;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.TopSiteBean;
import server.OperatorServer;
import server.State;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start and the home map, against the server stand-in and a location the test gives the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {
    private static final String MOBILE = "13800001111";
    private OperatorServer server;

    @Before
    public void setUp() {
        server = OperatorServer.start();
        SharePrefs.setMobile(MOBILE);
        // The session key comes from the server's own sign-in, so the app's requests are accepted
        // as this rider's.
        SharePrefs.setSessionKey(server.signIn(MOBILE));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls the condition, running pending main-looper work between checks, and fails after 10 s
     * of wall-clock time. Answers that come back on other threads only reach the UI once the
     * looper runs.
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
     * Enables the GPS provider and then delivers a single fix stamped with the current time. The
     * app only sees a location after this call.
     */
    static void standAt(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
    }

    private State.Site site(String id, String name, double lat, double lng) {
        State.Site site = new State.Site();
        site.id = id;
        site.name = name;
        site.lat = lat;
        site.lng = lng;
        // Added to the server's live state, so the site must be created before the screen that
        // asks for sites starts.
        server.state.data.sites.add(site);
        return site;
    }

    private static List<Marker> siteMarkers(MainActivity activity) {
        List<Marker> sites = new ArrayList<>();
        // Only markers carrying a TopSiteBean.Result count as sites, which leaves out the phone's
        // own location marker and any other overlay.
        for (Marker marker : activity.mainMapView.getMap().getMapScreenMarkers()) {
            if (marker.getObject() instanceof TopSiteBean.Result) {
                sites.add(marker);
            }
        }
        return sites;
    }

    private static Intent launch() {
        LaunchAct launch = Robolectric.buildActivity(LaunchAct.class).setup().get();
        // Runs one second of queued main-looper work, so the launch screen's delayed hand-off
        // happens before the assertions.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(launch.isFinishing());
        // The intent LaunchAct started, which tells whether it chose the guide or the map.
        return shadowOf(launch).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFirstRunShowsTheGuideBeforeTheMap() {
        Intent next = launch();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        android.support.v4.view.ViewPager pages = guide.findViewById(R.id.viewpager);
        assertEquals(4, pages.getAdapter().getCount());
        // each page shows its picture, read as a bitmap
        for (int i = 0; i < pages.getChildCount(); i++) {
            assertNotNull(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) pages.getChildAt(i).findViewById(R.id.introduce_bg)).getDrawable()).getBitmap());
        }
        // Jumps to the fourth page (index 3) without animation, so no scroll has to run before the
        // click.
        pages.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        assertTrue(lastPage(pages).performClick());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // and the next start goes straight to the map
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    // the last page is the one that takes a tap
    private static android.view.View lastPage(android.support.v4.view.ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).hasOnClickListeners()) {
                return pages.getChildAt(i);
            }
        }
        // Reached only when no attached page has a click listener.
        throw new AssertionError("no last page");
    }

    @Test
    public void theSitesNearbyAreShownAndATappedSiteGivesItsDetails() {
        site("T1", "湖边站", 31.8503, 117.3002);
        site("T2", "桥头站", 31.8498, 117.2997);
        // Both sites lie within about 0.0003 degrees of this point, so both are expected as
        // markers.
        standAt(31.8500, 117.3000);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> siteMarkers(activity).size() == 2);
        // the home page's answer sets the map's panel: a site is tapped once it is in
        await(() -> ReflectionHelpers.<Boolean>getField(activity, "isLoggedIn"));

        // Chosen by siteName and not by list order, since the order of the map's markers is not
        // fixed.
        Marker bridge = null;
        for (Marker marker : siteMarkers(activity)) {
            if ("桥头站".equals(((TopSiteBean.Result) marker.getObject()).siteName)) {
                bridge = marker;
            }
        }
        activity.onMarkerClick(bridge);
        await(() -> "桥头站".equals(text(activity, R.id.site_name)));
    }

    @Test
    public void theSideMenuAndTheServiceDialogOpenTheirScreens() {
        standAt(31.8205, 117.2285);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.support.v4.widget.DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // once the home page's answer signs the rider in, the side menu is unlocked
        await(() -> ReflectionHelpers.<Boolean>getField(activity, "isLoggedIn"));
        assertEquals(android.support.v4.widget.DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(android.view.Gravity.START));

        // opened returns every screen started by the click, so a screen opened at the same moment
        // by the map itself does not break the check.
        assertTrue(opened(activity, R.id.trip_layout).contains(cn.bm.shareelbmcx.ui.activity.MyTripAct.class.getName()));
        assertTrue(opened(activity, R.id.coupon_layout).contains(cn.bm.shareelbmcx.ui.activity.CardBagActivity.class.getName()));
        assertTrue(opened(activity, R.id.setting_layout).contains(cn.bm.shareelbmcx.ui.activity.SettingAct.class.getName()));

        assertTrue(activity.findViewById(R.id.service).performClick());
        ShadowLooper.idleMainLooper();
        // the service dialog, among those the map's own answers may show meanwhile
        android.app.Dialog actions = null;
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Keeps the last ActionDialog in the shown list, whatever other dialogs were shown
            // around it.
            actions = shown instanceof cn.bm.shareelbmcx.ui.widget.ActionDialog ? shown : actions;
        }
        assertTrue(actions != null && actions.isShowing());
        assertTrue(opened(activity, actions.findViewById(R.id.action_fault)).contains(cn.bm.shareelbmcx.ui.activity.BikeFaultNewAct.class.getName()));
    }

    @Test
    public void theServersBannerShowsAndZoomingOutShowsTheServiceArea() {
        standAt(31.8205, 117.2285);
        // windowFocusChanged(true) gives the activity window focus, which the banner step waits
        // for.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        // shown, the map checks for an update and then shows the server's banners
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof cn.bm.shareelbmcx.ui.widget.BannerDialog);

        // Zoom level 11 with no tilt or bearing. Finishing a camera move at this zoom is what
        // leads the map to load the service fence.
        activity.onCameraChangeFinish(new com.amap.api.maps.model.CameraPosition(
                new com.amap.api.maps.model.LatLng(31.8205, 117.2285), 11, 0, 0));
        await(() -> activity.electricFence != null);
        // the stand-in's fence (data.json) holds the place the phone is at
        assertTrue(activity.electricFence.contains(new com.amap.api.maps.model.LatLng(31.8205, 117.2285)));
    }

    @Test
    public void zoomedOutWhereNoBigSiteIsTheMapCountsNone() {
        // Removing every BIG_SITE leaves nothing to count at this zoom, so the counter must read
        // zero.
        server.state.data.sites.removeIf(site -> "BIG_SITE".equals(site.type));
        standAt(31.8205, 117.2285);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the first fix has placed the location marker, so the camera change is
        // handled with a known position.
        await(() -> ReflectionHelpers.getField(activity, "locationMarker") != null);
        activity.onCameraChangeFinish(new com.amap.api.maps.model.CameraPosition(
                new com.amap.api.maps.model.LatLng(31.8207, 117.2287), 11, 0, 0));
        // The counter text is the read_near_site string with its !#! slot filled, here by 0.
        String none = activity.getString(R.string.read_near_site).replace("!#!", "0");
        await(() -> none.equals(text(activity, R.id.site_num_tv)));
    }

    @Test
    public void theMapFollowsThePhoneAgainAfterAnotherScreenWasOverIt() {
        standAt(31.8205, 117.2285);
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ReflectionHelpers.getField(home.get(), "locationMarker") != null);
        // Pausing and resuming stand in for another screen covering the map and then leaving.
        home.pause().resume();

        standAt(31.8250, 117.2300);
        // An exact double comparison holds because the marker is expected to carry the fed
        // latitude unchanged.
        await(() -> ReflectionHelpers.<Marker>getField(home.get(), "locationMarker").getPosition().latitude == 31.8250);
    }

    // the screens opened from a tap on the view on (the map's own answers may open another meanwhile)
    private static java.util.List<String> opened(MainActivity activity, int id) {
        return opened(activity, activity.findViewById(id));
    }

    private static java.util.List<String> opened(MainActivity activity, android.view.View view) {
        // Drains intents started before the click, so only the click's own screens are returned.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens opened before
        }
        // performClick returns true only when the view has a click listener.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
        java.util.List<String> screens = new java.util.ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            screens.add(next.getComponent().getClassName());
        }
        return screens;
    }

    private static String text(MainActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // Null when the layout has no view with that id, so the awaits keep polling instead of
        // throwing.
        return view == null ? null : view.getText().toString();
    }
}
