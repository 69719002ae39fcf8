package cn.bm.shareelbmcx.imagepick.util;

import android.app.Activity;
import android.widget.ImageView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.imagepick.loader.ImageLoader;

import com.bumptech.glide.load.engine.h;

import unnamed.zm;

public class UrlImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        zm.g(activity)
                .r(path)
                .j0(R.drawable.default_image)
                .L0(R.drawable.default_image)
                .d0(h.a)
                .z(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
