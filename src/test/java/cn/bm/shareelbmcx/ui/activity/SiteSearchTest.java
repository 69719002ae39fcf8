/*
 * Drives the place-search, search-result map and parking-site screens under Robolectric against an
 * OperatorServer started fresh for each test, with one rider signed in through SharePrefs. Each
 * test builds an activity from an Intent carrying its input extras, pumps the main looper through
 * await until the server's answers reach the views, then asserts on rows, texts and the events or
 * activities that follow. A picked search result is caught by an EventBus subscriber that is
 * registered only for the length of that check.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.PoiOrSiteBean;
import cn.bm.shareelbmcx.bean.TopSiteBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.OperatorServer;
import unnamed.PoiPickEvent;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching a place or a site, seeing it on the map, and a parking site's details, against the
 * server stand-in's sites (天鹅湖站, 市政府站, 图书馆站 around 31.82, 117.227) and the place-search stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteSearchTest {

    /**
     * The same number is stored as the signed-in mobile and passed to signIn, so the session key
     * and the stored mobile belong to one rider.
     */
    private static final String MOBILE = "13800001111";

    private OperatorServer server;

    @Before
    public void setUp() {
        // A new server per test keeps sites and sessions from carrying over between tests;
        // tearDown stops it.
        server = OperatorServer.start();
        SharePrefs.setMobile(MOBILE);
        SharePrefs.setSessionKey(server.signIn(MOBILE));
        // Latitude and longitude are stored as strings, as SharePrefs takes them.
        SharePrefs.setLat("31.82");
        SharePrefs.setLng("117.227");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls the condition and drains the main looper's queued work each round, so callbacks posted
     * when answers arrive can run. It fails the test once ten seconds of wall time pass, and
     * Thread.yield lets background threads make progress between polls.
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

    public static class PickListener {
        final List<PoiPickEvent> picked = new ArrayList<>();

        @Subscribe
        public void onPick(PoiPickEvent event) {
            picked.add(event);
        }
    }

    /**
     * Builds each row fresh from the adapter instead of reading visible children, so rows can be
     * read even though the ListView was never laid out.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.address_item)).getText().toString());
        }
        return names;
    }

    @Test
    public void twoSearchesFindTheirOwnSitesAndPlacesAndTheOnePickedGoesToTheMap() {
        Intent intent = new Intent().putExtra("ADD", "天鹅湖路").putExtra("CITY", "合肥");
        SearchSideAct activity = Robolectric.buildActivity(SearchSideAct.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.search_list);

        activity.searchAddress.setText("天鹅");
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(java.util.Arrays.asList("天鹅湖站", "天鹅"), names(list));

        activity.searchAddress.setText("图书馆");
        // Waits on the new site's name, not on the count: after the first search the count is
        // already 2, so a count check would pass on the old rows.
        await(() -> names(list).contains("图书馆站"));
        assertEquals(java.util.Arrays.asList("图书馆站", "图书馆"), names(list));

        PickListener listener = new PickListener();
        // Registered only after the searches, so only the click's event is counted. The finally
        // block unregisters it so the shared default bus keeps no listener into later tests.
        EventBus.getDefault().register(listener);
        try {
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertEquals(1, listener.picked.size());
            // Row 0 is the library site, and the event carries its latitude, compared within 1e-9.
            assertEquals(31.815, listener.picked.get(0).getPoint().getLatitude(), 1e-9);
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /**
     * Builds a search result of the given type, either "site" or "poi" as used below, with the
     * address made from the name plus a fixed suffix.
     */
    private static PoiOrSiteBean place(String type, String name, double lat, double lng) {
        PoiOrSiteBean bean = new PoiOrSiteBean();
        bean.setType(type);
        bean.setSiteName(name);
        bean.setAddress(name + "附近");
        bean.setLatitude(lat);
        bean.setLongitude(lng);
        return bean;
    }

    @Test
    public void aSiteFoundShowsItsDetailsAndAPlaceWithNoSiteNearOffersToApply() {
        // A "site" result shows that site's details inflated into top_content, so the wait is on
        // top_content gaining its one child.
        Intent intent = new Intent().putExtra("data", place("site", "市政府站", 31.8228, 117.232));
        SearchSiteMapActivity site = Robolectric.buildActivity(SearchSiteMapActivity.class, intent).setup().get();
        FrameLayout top = site.findViewById(R.id.top_content);
        await(() -> top.getChildCount() == 1);
        assertEquals("市政府站", ((TextView) top.findViewById(R.id.site_name)).getText().toString());

        intent = new Intent().putExtra("data", place("poi", "大蜀山", 31.85, 117.17));
        // A "poi" result with no site nearby shows a count of zero and an apply button that starts
        // ApplySiteAct.
        SearchSiteMapActivity poi = Robolectric.buildActivity(SearchSiteMapActivity.class, intent).setup().get();
        TextView number = poi.findViewById(R.id.tvSiteNumber);
        // The count text stays empty until the nearby-site answer arrives, and waiting for any
        // text avoids asserting on that empty start.
        await(() -> number.getText().length() > 0);
        assertEquals("附近有0个站点", number.getText().toString());
        assertEquals("大蜀山", ((TextView) poi.findViewById(R.id.tvAddressName)).getText().toString());
        View apply = poi.findViewById(R.id.tvApply);
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();
        assertEquals(ApplySiteAct.class.getName(), shadowOf(poi).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aParkingSiteShowsItsNameAndDistance() {
        TopSiteBean.Result site = new TopSiteBean.Result();
        site.siteName = "天鹅湖站";
        // nearDistance is a string of metres, which the screen places inside a sentence.
        site.nearDistance = "120";
        site.siteImgUrl = "";
        BikeParkAct activity = Robolectric.buildActivity(BikeParkAct.class, new Intent().putExtra("data", site)).setup().get();
        assertEquals("天鹅湖站", ((TextView) activity.findViewById(R.id.site_name)).getText().toString());
        assertEquals("距您120米", ((TextView) activity.findViewById(R.id.distance)).getText().toString());
        activity.findViewById(R.id.known).performClick();
        // The looper is drained so any work posted by the click has run before isFinishing is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
