/*
 * Shows a swipeable gallery of the images listed in the "images" intent extra, with an "n/total"
 * counter. initData builds one zoomable image view per entry up front and asks Glide to fetch each
 * one as a local file. When a file is ready, it is decoded to choose a starting scale and handed
 * to its view. The inner pager adapter serves those prebuilt views from pageViews by position, so
 * pageViews has to be filled before the adapter is set.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.bm.shareelbmcx.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.NonNull;
import unnamed.Nullable;

public class PhotoViewActivity extends BaseAct {
    @BindView(R.id.tvPhotoNumber)
    TextView tvPhotoNumber;
    @BindView(R.id.viewpagerPhoto)
    ViewPager viewpagerPhoto;
    private List<String> imagePaths = new ArrayList();
    private List<View> pageViews = new ArrayList();

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_photo_view);
    }

    // Scale that fits the image width to the screen width, 1.0 when no case matches
    public float calculateImageScale(String path) {
        // The whole file is decoded only to read its pixel size. Example on a 1080x1920 screen: a
        // 540x800 image gives 2.0, a 2160x4000 image gives 0.5, and a 540x1920 image matches no
        // case and gets 1.0.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The metrics are in pixels, the same unit as the bitmap's width and height.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > screenWidth && height > screenHeight) {
            return (screenWidth * 1.0f) / width;
        }
        if (width < screenWidth && height < screenHeight) {
            return (screenWidth * 1.0f) / width;
        }
        if (width <= screenWidth && height > screenHeight) {
            return (screenWidth * 1.0f) / width;
        }
        if (width > screenWidth && height <= screenHeight) {
            return (screenWidth * 1.0f) / width;
        }
        return 1.0f;
    }

    @Override
    protected void initData(Bundle bundle) {
        // The order of this list becomes the page order and the total shown in the counter.
        this.imagePaths = (List) getIntent().getSerializableExtra("images");
        for (String str : this.imagePaths) {
            // The view is created now, before its image arrives, so the pager has a page at once
            // and the image fills in when the download finishes.
            final SubsamplingScaleImageView subsamplingScaleImageView = new SubsamplingScaleImageView(this);
            // asFile yields a file on disk that both BitmapFactory and ImageSource.uri can read,
            // and DATA caches the original bytes that the file comes from.
            Glide.with(this).asFile().load(str).diskCacheStrategy(DiskCacheStrategy.DATA).into(new SimpleTarget<File>() {
                @Override // com.bumptech.glide.request.target.SimpleTarget
                public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                    float calculateImageScale = PhotoViewActivity.this.calculateImageScale(file.getAbsolutePath());
                    // Maximum zoom sits two above the starting scale; a start of 0.5 allows
                    // zooming to 2.5.
                    subsamplingScaleImageView.setMaxScale(calculateImageScale + 2.0f);
                    // Starts at the computed scale with centre point (0,0) in image coordinates
                    // and orientation 0.
                    subsamplingScaleImageView.setImage(ImageSource.uri(Uri.fromFile(file)), new ImageViewState(calculateImageScale, new PointF(0.0f, 0.0f), 0));
                }
            });
            this.pageViews.add(subsamplingScaleImageView);
        }
        // Set after the loop so that getCount sees every prebuilt view.
        this.viewpagerPhoto.setAdapter(new ImagePagerAdapter());
        this.viewpagerPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override // android.support.v4.view.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int i) {
            }

            @Override // android.support.v4.view.ViewPager.OnPageChangeListener
            public void onPageScrolled(int i, float f, int i2) {
                // Position i is zero-based, so the first of three images reads "1/3".
                PhotoViewActivity.this.tvPhotoNumber.setText((i + 1) + "/" + PhotoViewActivity.this.imagePaths.size());
            }

            @Override // android.support.v4.view.ViewPager.OnPageChangeListener
            public void onPageSelected(int i) {
            }
        });
    }

    @Override
    protected void initListener(Bundle bundle) {
    }

    /**
     * Pages are never recreated; the same view objects from pageViews are only attached to and
     * detached from the pager.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override // android.support.v4.view.PagerAdapter
        public void destroyItem(@NonNull ViewGroup viewGroup, int i, @NonNull Object obj) {
            // Removes the stored view, which stays in pageViews so it can be added again when the
            // page comes back.
            viewGroup.removeView((View) PhotoViewActivity.this.pageViews.get(i));
        }

        @Override // android.support.v4.view.PagerAdapter
        public int getCount() {
            return PhotoViewActivity.this.pageViews.size();
        }

        @Override // android.support.v4.view.PagerAdapter
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup viewGroup, int i) {
            // The view itself is returned as the page key, which isViewFromObject checks by
            // identity.
            viewGroup.addView((View) PhotoViewActivity.this.pageViews.get(i));
            return PhotoViewActivity.this.pageViews.get(i);
        }

        @Override // android.support.v4.view.PagerAdapter
        public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
            return view == obj;
        }
    }
}
