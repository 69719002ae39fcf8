/*
 * Draws one grey dot per page of a ViewPager and a white dot over the current page, evenly spaced
 * and centred in the view. setViewPager makes this view the pager's page-change listener and reads
 * the starting page. Page callbacks then update currentPage and pageOffset and redraw. Unless snap
 * is set, the white dot slides between dots while the pager scrolls; with snap, it moves only when
 * a page is selected.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点指示器：一页一个圆点，当前页的圆点实心
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentPage;
    /**
     * Fraction of the way from currentPage to the next page, from 0 to 1; onPageSelected resets it
     * to 0.
     */
    private float pageOffset;
    // 只在翻页完成后移动圆点
    private boolean snap;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagePaint.setColor(Color.LTGRAY);
        currentPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Sizes follow the view height. Height 20 and width 200 with 3 pages give radius 5, gap 15
        // and left 85, so the dots centre at 85, 100 and 115.
        float radius = getHeight() / 4f;
        float gap = radius * 3;
        float left = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * gap, y, radius, pagePaint);
        }
        // Position 1 with offset 0.5 puts the white dot halfway between the second and third dots.
        float position = snap ? currentPage : currentPage + pageOffset;
        canvas.drawCircle(left + position * gap, y, radius, currentPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!snap) {
            currentPage = position;
            pageOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
