package cn.bm.shareelbmcx.app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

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
        downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        fileAuthority = getPackageName() + ".fileprovider";
        wxApi = WXAPIFactory.createWXAPI(this, null);
    }
}
