/*
 * Measures a directory tree and formats its total size in megabytes, and empties the app's
 * internal and external cache directories. A null or missing directory counts as zero bytes and is
 * skipped when deleting.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除
 */
public class CacheUtils {

    // 缓存目录的大小，如 "1.5MB"
    public static String getCacheSize(File dir) {
        // 1,572,864 bytes / 1024 / 1024 = 1.5, printed as "1.5MB"; Locale.US keeps the decimal
        // separator a dot.
        return String.format(Locale.US, "%.1fMB", sizeOf(dir) / 1024.0 / 1024.0);
    }

    // 清除应用的内部与外部缓存
    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // A subdirectory's contents are removed first because File.delete fails on a
                    // non-empty directory; the cache root itself is kept.
                    delete(child);
                }
                child.delete();
            }
        }
    }
}
