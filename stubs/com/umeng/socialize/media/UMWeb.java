// Part of the plain stand-in for Umeng share (com.umeng.socialize), a sharing service not to be had
// here: a shared web page.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
