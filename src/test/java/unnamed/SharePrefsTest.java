/*
 * Checks SharePrefs and AccountUtils on Robolectric's fresh preferences. Logging out drops the
 * session and mobile but keeps the avatar URL, and the guide and tip flags read as changed until
 * saved or after clearing.
 */
package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The session and the guide keys the app keeps on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePrefsTest {

    @Test
    public void logoutClearsTheSessionButKeepsTheAvatar() {
        // The test expects a one-character key to read back as empty.
        SharePrefs.setSessionKey("s");
        assertEquals("", SharePrefs.getSessionKey());

        SharePrefs.setSessionKey("a1b2c3");
        SharePrefs.setMobile("13800001111");
        SharePrefs.setImageUrl("http://127.0.0.1/images/0.png");
        AccountUtils.clearAccount();

        assertEquals("", SharePrefs.getSessionKey());
        assertEquals("", SharePrefs.getMobile());
        assertEquals("http://127.0.0.1/images/0.png", SharePrefs.getImageUrl());
    }

    @Test
    public void theGuideShowsUntilItIsSeen() {
        // Each test starts with empty preferences, so no guide key has been saved yet.
        assertTrue(SharePrefs.isGuideKeyChanged());
        SharePrefs.saveGuideKey();
        assertFalse(SharePrefs.isGuideKeyChanged());
        // Saving the guide key leaves the tip key alone, so it still reads as changed.
        assertTrue(SharePrefs.isTipKeyChanged());

        SharePrefs.clearPrefs();
        assertTrue(SharePrefs.isGuideKeyChanged());
    }
}
