/*
 * Implements ImageLoader by passing each path to Glide, which shows default_image while loading
 * and when loading fails.
 */
package cn.bm.shareelbmcx.imagepick.util;

import android.app.Activity;
import android.widget.ImageView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.imagepick.loader.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class UrlImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Glide.with(activity) ties the request to the activity lifecycle, and
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        Glide.with(activity)
                .load(path)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
