/*
 * Page indicator contract that listens to a ViewPager's page changes and can be bound to a pager,
 * refreshed, moved to an item or scrolled to a page.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.support.v4.view.ViewPager;

/**
 * 分页指示Abstract Interface Class
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    
    void setViewPager(ViewPager view);

    void notifyDataChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void scrollToPage(ViewPager mViewPager, int realPosition);
}
