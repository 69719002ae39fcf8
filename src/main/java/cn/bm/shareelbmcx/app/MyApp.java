/*
 * Sets up app-wide static state once, when the Application is created, and watches activity starts
 * and stops. Screens and presenters read these statics directly, so each one is null or at its
 * initial value until onCreate has run. HotStart counts started activities. When the app returns
 * from the background, it opens the advertisement screen in front of whichever activity came back.
 */
package cn.bm.shareelbmcx.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.bm.shareelbmcx.ui.LaunchAct;
import cn.bm.shareelbmcx.ui.activity.AdvertisementViewActivity;

import java.io.File;
import java.util.Locale;

/**
 * The application: holds what the screens and presenters read app-wide.
 */
public class MyApp extends Application {

    public static MyApp instance;
    public static Context context;
    public static Context appContext;
    public static DisplayMetrics displayMetrics;

    // a development build: no analytics events are sent
    public static boolean isRelease = false;
    /**
     * These copy isRelease when the class is initialised. Changing isRelease at run time does not
     * change them.
     */
    public static boolean analyticsEnabled = isRelease;
    public static boolean umengEnabled = isRelease;

    public static String language = "";
    // the rider's city is being taken out of service
    public static boolean cityDecommissioned = false;

    // where an update is downloaded and installed from
    public static File downloadDir;
    public static String apkName = "shareelbmcx.apk";
    public static String downloadFileName = apkName;
    public static String fileAuthority;

    // WeChat pay
    public static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        appContext = getApplicationContext();
        displayMetrics = getResources().getDisplayMetrics();
        language = Locale.getDefault().getLanguage();
        // getExternalFilesDir returns null when shared storage is unavailable, so anything reading
        // downloadDir must allow for null.
        downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // FileProvider resolves URIs only for an authority declared for it. ImageGridActivity
        // builds its camera URI with this value, so the two must match.
        fileAuthority = getPackageName() + ".fileprovider";
        wxApi = WXAPIFactory.createWXAPI(this, null);
        registerActivityLifecycleCallbacks(new HotStart());
    }

    /**
     * Back in the foreground after having been left: the splash ad shows first (the cold start has LaunchAct).
     */
    private class HotStart implements ActivityLifecycleCallbacks {
        /**
         * started is the number of started activities minus stopped ones. left records that the
         * count last reached zero through a real exit rather than a configuration change such as
         * rotation.
         */
        private int started;
        private boolean left;

        @Override
        public void onActivityStarted(Activity activity) {
            // started++ must stay first so the count rises on every start, whatever the other
            // tests give. Trace: pressing Home stops the last activity, so started goes from 1 to
            // 0 and left becomes true. Returning starts it again, so started goes from 0 to 1 and
            // the ad opens. On a cold start left is still false, so nothing opens.
            if (started++ == 0 && left && !(activity instanceof LaunchAct) && !(activity instanceof AdvertisementViewActivity)) {
                activity.startActivity(new Intent(activity, AdvertisementViewActivity.class));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0) {
                left = !activity.isChangingConfigurations();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
