/*
 * Drives the site application screen ApplySiteAct, the identity application MoreApplyActivity and
 * the refusal screen ApplyResultsFailActivity against a fresh OperatorServer, with the rider
 * signed in through SharePrefs. Photos are written as real PNG files and handed back as if they
 * came from ImageGridActivity, and pastThrottle spaces out repeat submits. The application helper
 * scans server.state.applications for the entry of a given kind, so tests can read the fields the
 * screens sent. await pumps the main looper while uploads and requests run.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.AuthenticateResultBean;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;
import cn.bm.shareelbmcx.imagepick.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.OperatorServer;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying for a new site with a photo picked, and for a rider identity with the two sides of an
 * ID card, against the server stand-in, which keeps each application.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteApplicationTest {

    private static final String MOBILE = "13800001111";

    private OperatorServer server;

    @Before
    public void setUp() {
        server = OperatorServer.start();
        SharePrefs.setMobile(MOBILE);
        SharePrefs.setSessionKey(server.signIn(MOBILE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls the condition for up to 10 seconds, idling the main looper and yielding between checks
     * so replies from other threads reach the screen.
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

    // the buttons take one click in 500 ms
    private static void pastThrottle() {
        try {
            // 600 ms is 100 ms past the 500 ms window, so the next click counts. The interrupt is
            // rethrown as an AssertionError so callers need no throws clause.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    // a photo on the phone, as the picker hands it back
    private static ArrayList<ImageItem> photo(String name) throws IOException {
        // Each call names its own file, so the front and back card photos are separate files in
        // the cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.name = name;
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        return items;
    }

    // the picker the screen opened answers with the photo
    private static void pickPhoto(Activity activity, String name) throws IOException {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), request.getComponent().getClassName());
        // Result code 1004 and the "extra_result_items" list go to the screen's onActivityResult,
        // as if they came from the picker.
        shadowOf(activity).receiveResult(request, 1004, new Intent().putExtra("extra_result_items", photo(name)));
    }

    private static Map<String, Object> application(OperatorServer server, String kind) {
        // The list is read while holding server.state's lock. The helper returns the first entry
        // whose "kind" matches, or null while there is none yet, and that null is what await keeps
        // polling past.
        synchronized (server.state) {
            for (Map<String, Object> application : server.state.applications) {
                if (kind.equals(application.get("kind"))) {
                    return application;
                }
            }
        }
        return null;
    }

    @Test
    public void aSiteApplicationWithAPhotoIsSentForThePlaceOnTheMap() throws IOException {
        // the rider is far from every site, so none is within 300 metres
        SharePrefs.setLat("31.90");
        SharePrefs.setLng("117.30");
        ApplySiteAct activity = Robolectric.buildActivity(ApplySiteAct.class).setup().get();
        TextView address = activity.findViewById(R.id.tv_address);
        // Both the resolved address and the site number must be filled before submitting, or the
        // form would not reflect the place on the map.
        await(() -> address.getText().length() > 0 && activity.tvSiteNum.getText().length() > 0);

        activity.btn_submit.performClick();
        // The test waits for any toast first, then checks that it is the missing-photo prompt.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请上传站点照片", ShadowToast.getTextOfLatestToast());

        RecyclerView photos = activity.findViewById(R.id.prePhoto);
        photos.measure(0, 0);
        // The photo list is laid out so its first child exists; tapping position 0 opens the
        // picker.
        photos.layout(0, 0, 1080, 400);
        photos.getChildAt(0).performClick();
        pickPhoto(activity, "site.png");
        assertEquals(2, photos.getAdapter().getItemCount());

        // The failed submit above used up the button's window, so the test waits past it before
        // clicking again.
        pastThrottle();
        activity.btn_submit.performClick();
        await(() -> application(server, "SITE") != null);
        Map<String, Object> application = application(server, "SITE");
        // The site position sent is the address text the screen showed.
        assertEquals(address.getText().toString(), application.get("sitePosition"));
        // An image URL under this server's images path shows the photo was uploaded before the
        // application was sent.
        assertTrue(((String) application.get("imgs")).startsWith(server.url() + "images/"));
        await(activity::isFinishing);
    }

    @Test
    public void anIdentityApplicationWithBothSidesOfTheCardEndsOnTheSuccessScreen() throws IOException {
        MoreApplyActivity activity = Robolectric.buildActivity(MoreApplyActivity.class).setup().get();
        // The city list loads from the server, so the test waits for its two entries; position 1
        // picks the second city.
        await(() -> activity.cityListView.getAdapter().getCount() == 2);
        activity.cityListView.performItemClick(null, 1, 1);
        assertEquals("芜湖", activity.tv_city.getText().toString());

        activity.tv_submit.performClick();
        // Submitting with no card photos is refused at once with a prompt toast.
        assertEquals("请上传身份证正反面", ShadowToast.getTextOfLatestToast());

        activity.img_font.performClick();
        pickPhoto(activity, "front.png");
        activity.img_back.performClick();
        pickPhoto(activity, "back.png");
        // Both image paths are set only once each picker result has been handled.
        await(() -> activity.frontImagePath != null && activity.backImagePath != null);

        pastThrottle();
        activity.tv_submit.performClick();
        await(() -> application(server, "IDENTITY") != null);
        assertEquals("芜湖", application(server, "IDENTITY").get("cityName"));
        // The test picks no user type, yet the server records TEACHER for this application.
        assertEquals("TEACHER", application(server, "IDENTITY").get("userType"));
        await(activity::isFinishing);
        // After a successful submit the screen finishes and starts ApplySuccessActivity.
        assertEquals(ApplySuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedApplicationShowsWhyAndIsMadeAgain() {
        // Only the reason is set; it is passed as the "data" extra and shown as is.
        AuthenticateResultBean.Result result = new AuthenticateResultBean.Result();
        result.reason = "证件照片不清晰";
        ApplyResultsFailActivity activity = Robolectric.buildActivity(ApplyResultsFailActivity.class,
                new Intent().putExtra("data", result)).setup().get();
        assertEquals("证件照片不清晰", activity.tv_fail_reason.getText().toString());
        activity.bt_again_submit.performClick();
        assertEquals(MoreApplyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Submitting again opens MoreApplyActivity and closes this screen, so Back does not return
        // to the refusal.
        assertTrue(activity.isFinishing());
    }
}
