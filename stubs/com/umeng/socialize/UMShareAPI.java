// Plain stand-in for Umeng share (com.umeng.socialize), a sharing service not to be had here: no
// platform's app is on this phone, so a share never leaves it (see ShareAction) and no platform
// screen answers the app.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Hands a platform screen's result to the share waiting on it; none waits here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
