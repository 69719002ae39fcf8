/*
 * Decodes images at reduced size to limit memory. encodeImage shrinks a file to a long side of at
 * most 1280 pixels and writes it as a JPEG in the cache directory. loadBitmap scales a drawable
 * resource to the screen width. Both first read only the bounds, then double a sample size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.bm.shareelbmcx.app.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载与处理
 */
public class GuideImageLoader {
    private static final int MAX_SIDE = 1280;

    /**
     * 压缩图片（长边不超过1280像素）存为JPEG，返回新文件路径；失败时返回原路径
     */
    public static String encodeImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled. An unreadable file
        // leaves them at -1, so the loop below never runs and the null bitmap returns the original
        // path.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Example: for 4000 by 3000, the long side goes 4000, 2000, then 1000 at sample 4, giving
        // about 1000 by 750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // nanoTime makes each call write a new file.
        File file = new File(MyApp.context.getCacheDir(), "encode_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return path;
        }
        return file.getAbsolutePath();
    }

    /**
     * 按屏幕宽度缩小读取引导页图片
     */
    public Bitmap loadBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = 1;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Halving stops once the decoded width is at most twice the screen width; on a 1080-pixel
        // screen a 4320-wide image gets sample 2. A screen width of zero or less skips scaling.
        while (width > 0 && options.outWidth / options.inSampleSize > width * 2) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * 释放图片占用的内存
     */
    public void release(ImageView imageView) {
        if (imageView != null && imageView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            // The drawable is cleared before recycling, so the view never draws a recycled bitmap.
            imageView.setImageDrawable(null);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
