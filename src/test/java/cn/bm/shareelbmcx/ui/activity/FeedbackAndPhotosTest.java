/*
 * Runs two separate checks. The feedback list is fed by entries placed straight into the server's
 * feedback state, and the photo pager is fed by PNG files the test writes to the app cache. Both
 * tests lay their views out by hand so that rows and pages exist, and both poll with await until
 * the server's reply or the image decoding arrives.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.OperatorServer;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * A rider's feedback records from the server stand-in, and the photo viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndPhotosTest {

    private static final String MOBILE = "13800001111";

    private OperatorServer server;

    @Before
    public void setUp() {
        server = OperatorServer.start();
        // The rider is signed in before any screen starts, and the feedback entries below are tied
        // to this same mobile.
        SharePrefs.setMobile(MOBILE);
        SharePrefs.setSessionKey(server.signIn(MOBILE));
    }

    @After
    public void tearDown() {
        server.stop();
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

    /**
     * Appends one entry to the server's feedback state, stamped with the server's own clock. The
     * LinkedHashMap keeps the keys in the order they are put.
     */
    private void feedback(String mobile, String text) {
        Map<String, Object> entry = new java.util.LinkedHashMap<>();
        entry.put("mobile", mobile);
        entry.put("time", server.state.now());
        entry.put("opinionDesc", text);
        server.state.feedback.add(entry);
    }

    @Test
    public void theRidersOwnFeedbackIsListedNewestFirst() {
        feedback(MOBILE, "车座太低");
        // Another rider's entry, which must not appear in the list.
        feedback("13900002222", "别人的反馈");
        feedback(MOBILE, "刹车不灵");
        MyFeedBackActivity activity = Robolectric.buildActivity(MyFeedBackActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // The list fills only after the server answers, so its count is polled before the exact
        // count is checked.
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The first row shows the later of the rider's two entries, the one added after the other
        // rider's.
        assertEquals("刹车不灵", ((TextView) list.getChildAt(0).findViewById(R.id.tvContent)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void thePhotosArePagedWithTheirNumberAndEachIsShown() throws IOException {
        ArrayList<String> images = new ArrayList<>();
        // Each width w gives a w by 70 - w image, so 40 by 30 and 30 by 40, and the two pages can
        // be told apart by size.
        for (int width : new int[]{40, 30}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), width + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(width, 70 - width, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            images.add(file.getAbsolutePath());
        }
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, new Intent().putExtra("images", images)).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpagerPhoto);
        assertEquals(2, pager.getAdapter().getCount());
        // Exact measure specs give the pager a full 1080 by 1920 page, and it creates its page
        // views only once it is laid out.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        // Jumping to the second page without animation sets the counter to page number over total,
        // 2/2.
        pager.setCurrentItem(1, false);
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.tvPhotoNumber)).getText().toString());
        // each page's picture is read with its size
        for (int page = 0; page < 2; page++) {
            SubsamplingScaleImageView image = (SubsamplingScaleImageView) pager.getChildAt(page);
            int width = page == 0 ? 40 : 30;
            // The source size is known only after decoding, so each page is polled until its width
            // and height match the file written for it.
            await(() -> image.getSWidth() == width && image.getSHeight() == 70 - width);
        }
    }
}
