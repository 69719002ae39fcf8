/*
 * Splash screen that opens either the guide screen or the main screen and then closes itself. It
 * moves on after one second or when the skip area is tapped. Both paths go through goNext, which
 * cancels the pending delayed post, so the next screen starts once. onDestroy also cancels the
 * post, so nothing opens after the splash is gone.
 */
package cn.bm.shareelbmcx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.activity.BaseAct;
import unnamed.SharePrefs;

/**
 * 启动页: 首次打开进入引导页, 之后直接进入首页地图
 */
public class LaunchAct extends BaseAct<Object> {
    /** 启动页停留的时间 */
    private static final long SPLASH_MILLIS = 1000;

    FrameLayout rootFl;
    ImageView startPic;
    LinearLayout jumpAd;
    TextView jumpTime;
    LinearLayout llThreedAd;
    FrameLayout mSplashContainer;
    ImageView ivLogo;
    private final Handler handler = new Handler();
    private final Runnable next = this::goNext;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_advertisement_view);
    }

    @Override
    protected void initListener(@Nullable Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        jumpAd.setOnClickListener(v -> goNext());
        handler.postDelayed(next, SPLASH_MILLIS);
    }

    private void goNext() {
        // Removing the delayed post first stops a tap followed by the timer from starting a second
        // screen.
        handler.removeCallbacks(next);
        // A second tap after finish() reaches this check and does nothing.
        if (isFinishing()) {
            return;
        }
        // isGuideKeyChanged() alone chooses the target: true opens GuideActivity, false opens
        // MainActivity.
        if (SharePrefs.isGuideKeyChanged()) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
