/*
 * Declares Bluetooth LE as a system feature and takes the BlueBoxLock that InReach holds for SN,
 * starting it unlocked. It builds BlueToothTestActivity and types SN into its input. It then
 * clicks send, bt1 and bt_blue in turn, each time waiting through InReach.await for the matching
 * toast text before checking the box's locked field.
 */
package cn.bm.shareelbmcx.ui;

import android.content.pm.PackageManager;
import android.widget.EditText;

import cn.bm.shareelbmcx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import device.BlueBoxLock;
import device.InReach;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Bluetooth test screen: the box whose SN is typed in is locked, unlocked and connected to.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueToothTestActivityTest {

    private static final String SN = "BM000101000000A0C0";

    @Test
    public void locksUnlocksAndConnectsToTheBoxTypedIn() {
        // Set before the activity is built, so the screen finds LE support when it starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BlueBoxLock box = InReach.box(SN);
        // Starting unlocked means the locked state checked below can only come from the send
        // click.
        box.locked = false;
        BlueToothTestActivity activity = Robolectric.buildActivity(BlueToothTestActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_input)).setText(SN);

        activity.findViewById(R.id.bt_send).performClick();
        InReach.await("lock sent", () -> "指令发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(box.locked);

        // The unlock success toast has the same text as the lock one, so without this reset the
        // wait would pass at once.
        ShadowToast.reset();
        activity.findViewById(R.id.bt1).performClick();
        InReach.await("unlock sent", () -> "指令发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(box.locked);

        // No reset is needed here, because the connection toast text differs.
        activity.findViewById(R.id.bt_blue).performClick();
        InReach.await("connection", () -> "与盒子连接成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
