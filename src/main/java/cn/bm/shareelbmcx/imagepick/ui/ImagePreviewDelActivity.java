/*
 * Pages through a list of images passed in an intent, titled with the current position, and lets
 * the user delete the image in view. Deleting removes it from the shared list and redraws the
 * pager. Deleting the last image, the back button and system back all go through onBackPressed,
 * which returns the remaining list with the back result code and finishes.
 */
package cn.bm.shareelbmcx.imagepick.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;
import cn.bm.shareelbmcx.ui.activity.BaseAct;

import java.util.ArrayList;

import unnamed.ImagePicker;

/**
 * 预览已选图片，可删除当前一张；返回时带回剩下的图片
 */
public class ImagePreviewDelActivity extends BaseAct<Object> {
    private ArrayList<ImageItem> images;
    private ViewPager viewPager;
    private TextView title;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_image_preview);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Unchecked cast of the serialized list; a missing extra becomes an empty list, so the
        // adapter and title never see null.
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (images == null) {
            images = new ArrayList<>();
        }
        title = (TextView) findViewById(R.id.tvTitle);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PreviewAdapter());
        // Starts on the passed position without animation, defaulting to the first page.
        viewPager.setCurrentItem(getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0), false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        showTitle();
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_del).setOnClickListener(v -> deleteCurrent());
    }

    private void showTitle() {
        // One-based position over the total: the third of five images shows "3/5"; an empty list
        // shows no title.
        title.setText(images.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + images.size());
    }

    private void deleteCurrent() {
        // Removes from the same list the adapter reads, so getCount drops by one immediately.
        images.remove(viewPager.getCurrentItem());
        if (images.isEmpty()) {
            // With nothing left the screen closes and returns an empty list.
            onBackPressed();
        } else {
            viewPager.getAdapter().notifyDataSetChanged();
            showTitle();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Always returns the current list, edited or not, under the same extra key it was read
        // from.
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images);
        setResult(ImagePicker.RESULT_CODE_BACK, intent);
        finish();
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewDelActivity.this);
            // Loads the image path of the item at this position into a fresh ImageView.
            ImagePicker.getInstance().getImageLoader().displayImage(ImagePreviewDelActivity.this, images.get(position).path, imageView, 0, 0);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager rebuild all pages after
            // notifyDataSetChanged, so a deleted image never stays on screen.
            return POSITION_NONE;
        }
    }
}
