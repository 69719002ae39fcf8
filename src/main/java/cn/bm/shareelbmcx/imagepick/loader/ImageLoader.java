/*
 * A pluggable loader the picker uses to draw thumbnails into ImageViews and to free cached
 * bitmaps.
 */
package cn.bm.shareelbmcx.imagepick.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 图片选择器显示图片所用的加载器
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
