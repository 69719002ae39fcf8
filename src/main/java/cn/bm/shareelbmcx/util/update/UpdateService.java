/*
 * Downloads a file in the background and installs it once it is written. Builder.build starts the
 * service with url and storeDir extras. IntentService runs onHandleIntent on its worker thread,
 * one intent at a time. It saves the download into storeDir under the app's external files
 * directory and hands the file to the installer. Any exception while downloading or writing is
 * logged, and nothing is installed.
 */
package cn.bm.shareelbmcx.util.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import okhttp3.ResponseBody;
import unnamed.ApiClient;
import unnamed.ApiService;
import unnamed.CommonUtils;
import unnamed.ErrorLogger;
import unnamed.FileUtil;

/**
 * 后台下载新版本的安装包，下载完成后安装
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        File dir = new File(getExternalFilesDir(null), intent.getStringExtra("storeDir"));
        // The file name is the URL's last path segment, for example app.apk for a URL ending in
        // /app.apk; a URL with no slash is used whole.
        File apk = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        try {
            dir.mkdirs();
            ResponseBody body = ApiClient.getInstance().retrofit.create(ApiService.UpdateApi.class)
                    .downloadFile(url).toBlocking().first();
            if (FileUtil.writeFile(body.byteStream(), apk)) {
                CommonUtils.installApk(apk, this);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public static class Builder {
        private final String url;
        private String storeDir = "download";
        // 下载通知的图标，-1 为应用图标 (下载时不显示通知)
        private int icoResId = -1;
        private int icoSmallResId = -1;

        private Builder(String url) {
            this.url = url;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        public Builder setStoreDir(String storeDir) {
            this.storeDir = storeDir;
            return this;
        }

        public Builder setIcoResId(int icoResId) {
            this.icoResId = icoResId;
            return this;
        }

        public Builder setIcoSmallResId(int icoSmallResId) {
            this.icoSmallResId = icoSmallResId;
            return this;
        }

        public void build(Context context) {
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra("url", url);
            intent.putExtra("storeDir", storeDir);
            context.startService(intent);
        }
    }
}
