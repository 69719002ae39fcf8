// Part of the stand-in for JsWebView (com.tamic.jswebview), which is not served: the thin horizontal
// bar that shows how far a page has loaded.
package com.tamic.jswebview.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class NumberProgressBar extends ProgressBar {

    public NumberProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setReachedBarColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
