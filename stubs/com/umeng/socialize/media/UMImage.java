// Part of the plain stand-in for Umeng share (com.umeng.socialize), a sharing service not to be had
// here: a shared picture, from a resource or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
