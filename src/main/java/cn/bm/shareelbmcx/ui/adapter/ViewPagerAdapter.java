/*
 * Pager adapter over a fixed list of page views: each page is added to the container when
 * instantiated and removed when destroyed, and the view itself serves as the page key. The page
 * count comes from the size of the list.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private int pageCount;
    protected static final String[] DEFAULT_TEXTS = {"This", "Is", "A", "Test"};
    List<View> views;

    public ViewPagerAdapter(final List<View> views) {
        this.views = views;
        // Starts at the length of DEFAULT_TEXTS, which is four.
        pageCount = DEFAULT_TEXTS.length;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView(views.get(position));
    }

    /**
     * Accepts only 1 to 10; any other value is ignored without a notify.
     */
    public void setPageCount(int pageCount) {
        if (pageCount > 0 && pageCount <= 10) {
            this.pageCount = pageCount;
            notifyDataSetChanged();
        }
    }

}
