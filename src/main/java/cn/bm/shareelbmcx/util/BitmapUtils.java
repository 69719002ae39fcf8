/*
 * Decodes a drawable resource into a Bitmap through the context's resources; the method is not
 * static, so it needs an instance.
 */
package cn.bm.shareelbmcx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片解码
 */
public class BitmapUtils {

    public Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
