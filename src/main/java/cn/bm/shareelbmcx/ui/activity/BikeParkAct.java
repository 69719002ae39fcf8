/*
 * Shows one nearby parking site, with its name, distance and picture taken from a
 * TopSiteBean.Result passed in the starting intent. It overrides BaseAct's initLayout, initToolbar
 * and initData hooks, which fill the @Bind fields, and ButterKnife.bind in onCreate wires those
 * fields. Both the back button and the known button close the screen.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.TopSiteBean;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import unnamed.ImageLoader;

/**
 * <p>描述：附近停车点详情</p>
 */
public class BikeParkAct extends BaseAct {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.back)
    FrameLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.site_name)
    TextView siteName;
    @Bind(R.id.distance)
    TextView distance;
    @Bind(R.id.site_pic)
    ImageView sitePic;
    @Bind(R.id.known)
    TextView known;

    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar may return null, hence the check. setDisplayOptions(int) replaces
        // the whole option set at once, so only the flag passed here stays on.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(16);
        }
        title.setText(R.string.title_park_detail);
        // throttleFirst passes the first tap and drops further taps for 500 ms, so a double tap
        // calls finishAct once. bindToLifecycle ends the subscription with the activity's
        // lifecycle.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> finishAct());
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_park_detail);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Whatever starts this screen must put a TopSiteBean.Result under the key "data"; the cast
        // and the field reads below depend on it.
        TopSiteBean.Result data= (TopSiteBean.Result) getIntent().getSerializableExtra("data");
        siteName.setText(""+data.siteName);
        String text=getResourceString(R.string.distance_site_meters);
        // The string resource holds the placeholder !#!, which is swapped for the distance:
        // nearDistance 350 turns "!#!" into "350". replaceAll reads its first argument as a regex,
        // and these three characters match literally.
        text=text.replaceAll("!#!",""+data.nearDistance);
        distance.setText(text);
        ImageLoader.loadImage(sitePic,data.siteImgUrl);
        // The known button closes the screen the same way as back, with the same 500 ms throttle.
        RxView.clicks(known).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> finishAct());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through BikeParkAct$$ViewBinder after super.onCreate has run.
        ButterKnife.bind(this);
    }
}
