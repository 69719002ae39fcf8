/*
 * Loads an image from a local file path into an ImageView with Glide, and ties the request to the
 * given activity's lifecycle.
 */
package cn.bm.shareelbmcx.imagepick.util;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import cn.bm.shareelbmcx.imagepick.loader.ImageLoader;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 用Glide显示本机图片
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The path is wrapped as a file Uri, so it must be a filesystem path, not a content Uri.
        Glide.with(activity).load(Uri.fromFile(new File(path))).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
