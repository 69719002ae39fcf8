/*
 * Checks three profile flows against a fresh OperatorServer with MOBILE signed in: picking a new
 * avatar, changing the phone number through two verification codes, and reporting a bike with a
 * photo. Photos come from pickPhoto, which answers the screen's image-picker request with a small
 * PNG written to the cache directory, so no picker screen ever runs. The tests then wait on the
 * server's state, SharePrefs or the latest toast, and reach the screens' views through their
 * fields.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bm.shareelbmcx.imagepick.bean.ImageItem;
import cn.bm.shareelbmcx.imagepick.ui.ImageGridActivity;

import org.greenrobot.eventbus.EventBus;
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

import device.InReach;
import server.OperatorServer;
import unnamed.PoiItemEvent;
import unnamed.SharePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile's avatar, changing the phone by codes, and reporting a bike with a photo, against
 * the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndReportTest {

    private static final String MOBILE = "13800004444";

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
        InReach.stopCountdowns();
    }

    /**
     * Polls the condition, running the main looper's queue and yielding between checks. It fails
     * after ten seconds of wall-clock time and puts the latest toast in the message, so a refusal
     * shown as a toast appears in the failure.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("the screen did not get there; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }

    // the picker the screen opened answers with a photo on the phone
    private static void pickPhoto(Activity activity) throws IOException {
        // The screen must have asked ImageGridActivity for a result; the result below is matched
        // against that request intent.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), request.getComponent().getClassName());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 bitmap compressed to PNG gives the screen a real file to read and upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.name = file.getName();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Delivers the one-item list under "extra_result_items" with result code 1004, as if the
        // picker had returned it to the screen.
        shadowOf(activity).receiveResult(request, 1004, new Intent().putExtra("extra_result_items", items));
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no child rows until it is measured and laid out. Laying it out on
        // a 1080 by 1920 area gives it rows, and getChildAt returns null for a position that did
        // not fit.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    @Test
    public void aNewAvatarIsUploadedAndKept() throws IOException {
        UserDetailAct activity = Robolectric.buildActivity(UserDetailAct.class).setup().get();
        activity.user_head.performClick();
        pickPhoto(activity);
        // First wait for the upload to reach the server's rider record, then for the same URL to
        // be stored in SharePrefs.
        await(() -> !server.state.rider(MOBILE).headImgUrl.isEmpty());
        await(() -> server.state.rider(MOBILE).headImgUrl.equals(SharePrefs.getImageUrl()));
        // The stored URL points under the server's images/ path.
        assertTrue(SharePrefs.getImageUrl().startsWith(server.url() + "images/"));
    }

    @Test
    public void thePhoneIsChangedAfterTheOldAndTheNewCodes() {
        UserPhoneDetailsActivity details = Robolectric.buildActivity(UserPhoneDetailsActivity.class).setup().get();
        // The number is shown in 3-4-4 groups: 13800004444 reads "138 0000 4444".
        assertEquals("138 0000 4444", details.tv_user_phone.getText().toString());
        details.bun_amend_phone.performClick();
        assertEquals(UserVerifyActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        UserVerifyActivity verify = Robolectric.buildActivity(UserVerifyActivity.class).setup().get();
        verify.send.performClick();
        // Two things must both be in place before the code is typed: the server has sent a code to
        // the old number, and the screen holds the code it was given.
        await(() -> server.codeSentTo(MOBILE) != null && !verify.verifyCode.isEmpty());
        verify.et_verify_num.setText(server.codeSentTo(MOBILE));
        verify.btn_verify.performClick();
        // The verify screen closes as it opens the screen for the new number.
        assertTrue(verify.isFinishing());
        assertEquals(UserAmendPhoneActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());

        String newMobile = "13900005555";
        UserAmendPhoneActivity amend = Robolectric.buildActivity(UserAmendPhoneActivity.class).setup().get();
        amend.etUserPhoneInternet.setText(newMobile);
        // Clearing the toasts first means only a toast shown after this tap can satisfy the wait
        // below.
        ShadowToast.reset();
        amend.sendInternet.performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        amend.etVerifyNumInternet.setText(server.codeSentTo(newMobile));
        amend.btn_amend_phone.performClick();
        await(() -> "手机号修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the change the server keeps a rider under the new number, and the stored session
        // key is emptied.
        assertTrue(server.state.riders.containsKey(newMobile));
        assertEquals("", SharePrefs.getSessionKey());
    }

    @Test
    public void aReportWithAPhotoReachesTheServer() throws IOException {
        MyReportAct activity = Robolectric.buildActivity(MyReportAct.class).setup().get();
        activity.submit.performClick();
        // Submitting with no bike number stops at a toast.
        assertEquals("请输入车辆编号", ShadowToast.getTextOfLatestToast());

        // The number field is filled before the next line runs, so the event's subscriber runs
        // during post.
        EventBus.getDefault().post(new PoiItemEvent(true, "100200300"));
        assertEquals("100200300", activity.codeDesc.getText().toString());
        // The second fault row is expected to reach the server as ruleId "9".
        row(activity.rv_facade, 1).performClick();
        activity.faultDesc.setText("停在了路中间");
        // Tapping the first photo slot opens the picker that pickPhoto answers.
        row(activity.prePhoto, 0).performClick();
        pickPhoto(activity);

        try {
            Thread.sleep(600); // the button takes one click in 500 ms
        } catch (InterruptedException e) {
            // Wrapped because the test declares only IOException.
            throw new AssertionError(e);
        }
        activity.submit.performClick();
        await(activity::isFinishing);
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        // The first stored report carries the bike number, the fault's rule, the typed remark and
        // an uploaded image URL.
        Map<String, Object> report = server.state.reports.get(0);
        assertEquals("100200300", report.get("deviceCode"));
        assertEquals("9", report.get("ruleId"));
        assertEquals("停在了路中间", report.get("remark"));
        assertTrue(((String) report.get("imgUrls")).startsWith(server.url() + "images/"));
    }
}
