/*
 * Shows the onboarding pages, one inflated view per image in introduceImages, in a ViewPager. The
 * user leaves for MainActivity either by tapping the last page or by swiping past it. Both exits
 * call SharePrefs.saveGuideKey() before starting MainActivity and finishing. The page-change
 * listener keeps the last-page and dragging flags current, and onPageScrolled combines them to
 * spot the swipe past the end.
 */
package cn.bm.shareelbmcx.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideImageLoader;
import unnamed.SharePrefs;

public class GuideActivity extends AppCompatActivity {

    private int[] introduceImages = {R.mipmap.introduce1, R.mipmap.introduce2, R.mipmap.introduce3, R.mipmap.introduce4};
    private ViewPager viewPager;
    private List<View> pageViews;
    private Context context;
    private View guideView;
    private ImageView introduceImage;
    private GuideImageLoader imageLoader;
    private boolean isLast = false;//是否在最后一页
    private boolean state_dragging = false;//是否在滑动
    private boolean canToHome = true;//跳转首页
    private GuidePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        if (MyApp.analyticsEnabled) {
            MobclickAgent.onEvent(this, "Boot_page");
        }
        context = this;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(this);
        pageViews = new ArrayList<View>();
        imageLoader = new GuideImageLoader();
        // addGuideViews fills and returns the same list created two lines up, so this assignment
        // keeps the same object.
        pageViews = addGuideViews(introduceImages.length);
        adapter = new GuidePagerAdapter(pageViews);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // On the last page, a drag whose offset stays at 0 pixels means the pager cannot
                // move any further, which is a swipe past the end; clearing canToHome makes only
                // the first such callback launch MainActivity.
                if (isLast && state_dragging && i1 == 0 && canToHome) {
                    canToHome = false;
                    SharePrefs.saveGuideKey();
                    Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    //到最后一页了
                }
            }

            @Override
            public void onPageSelected(int i) {
                // With four images, selecting index 3 sets isLast and any other index clears it.
                if (i == introduceImages.length - 1) {
                    isLast = true;
                } else {
                    isLast = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // 1 is ViewPager.SCROLL_STATE_DRAGGING; idle (0) and settling (2) both clear the
                // flag.
                if (i == 1) {
                    state_dragging = true;
                } else {
                    state_dragging = false;
                }
            }
        });
    }


    private List<View> addGuideViews(int iCount) {
        for (int i = 0; i < iCount; i++) {
            // Needs pageViews to be an existing list; iCount above introduceImages.length would
            // run past the array.
            pageViews.add(createGuideView(introduceImages[i]));
        }
        return pageViews;
    }

    private View createGuideView(int imgId) {
        // guideView and introduceImage are fields overwritten on each call, so after setup they
        // refer to the last page only.
        guideView = LayoutInflater.from(this).inflate(R.layout.guide_view, null);
        introduceImage = (ImageView) guideView.findViewById(R.id.introduce_bg);
        introduceImage.setImageBitmap(imageLoader.loadBitmap(context, imgId));
        return guideView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageLoader != null) {
            // Only the last page's ImageView is held in introduceImage, so only that view is
            // handed to release.
            imageLoader.release(introduceImage);
        }
    }


    public class GuidePagerAdapter extends PagerAdapter {

        private List<View> pages;

        public GuidePagerAdapter(List<View> list) {
            pages = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by position from the shared list instead of using the object argument; this
            // matches because instantiateItem returns that same view.
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages != null ? pages.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position), 0);

            // The tap-to-enter listener goes only on the last page and is set again each time that
            // page is instantiated.
            if (position == pages.size() - 1) {
                pages.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharePrefs.saveGuideKey();
                        launchMain();
                    }
                });
            }
            return pages.get(position);
        }

        private void launchMain() {
            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the view itself, since instantiateItem returns the view.
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no state of its own.
            return null;
        }
    }

}
