/*
 * Static helpers the screens share: network and location checks, a phone number check, request
 * signing, date and money formatting, a same-origin test for URLs, dp conversion, Base64 encoding,
 * and starting an APK install.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import cn.bm.shareelbmcx.app.MyApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具
 */
public class CommonUtils {

    // 网络是否可用
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no active network the info is null, which counts as unavailable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // 是否为手机号：1 开头的 11 位数字
    public static boolean isPhoneValid(String phone) {
        // matches tests the whole string, so "12345678901" passes, while a 12-digit number or one
        // with a leading + fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    // 当前是几点（0-23）
    public static int getHour() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
    }

    // 打开或关闭扫码相机的闪光灯
    public static void setTorch(boolean enabled) {
        if (CameraManager.get() != null) {
            CameraManager.get().setTorch(enabled);
        }
    }

    // 请求签名：各参数依次连接后的 MD5
    public static String sign(String... values) {
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            // Every value, the last one included, is followed by '&': sign("a", "b") hashes
            // "a&b&", and a null value adds "null".
            sb.append(value).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte give a 32-character result.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    // 把毫秒时间按 pattern 格式化
    public static String formatDate(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    // 分转元：整角时一位小数，否则两位
    public static String formatCents(int cents) {
        // Whole tens of cents get one decimal, otherwise two: 1250 gives "12.5", 1200 gives
        // "12.0", and 1234 gives "12.34".
        return String.format(cents % 10 == 0 ? "%.1f" : "%.2f", cents / 100d);
    }

    // url 是否与 bases 之一同源（协议、主机、端口）
    public static boolean isSameOrigin(String url, String... bases) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        for (String base : bases) {
            // String.valueOf turns a null base into "null", which parses with no scheme or host
            // and so matches nothing.
            Uri trusted = Uri.parse(String.valueOf(base));
            // getPort gives -1 when no port is written, so a URL with an explicit default port
            // does not match a base without one, and the reverse also holds.
            if (page.getScheme() != null && page.getScheme().equalsIgnoreCase(trusted.getScheme())
                    && page.getHost() != null && page.getHost().equalsIgnoreCase(trusted.getHost())
                    && page.getPort() == trusted.getPort()) {
                return true;
            }
        }
        return false;
    }

    // dp 转 px
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 is 27.5, plus 0.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 定位服务（GPS 或网络定位）是否打开
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    // 设备信息随请求上传前的编码
    public static String encrypt(String text) {
        // The UTF-8 bytes as one line of Base64, with no line breaks.
        return android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }

    // 安装下载好的新版本
    public static void installApk(File apk, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // fileAuthority must be the authority of a FileProvider declared for this app, or
        // getUriForFile throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(context, MyApp.fileAuthority, apk), "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-activity context, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
