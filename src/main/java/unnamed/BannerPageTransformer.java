/*
 * Scales ViewPager pages vertically by how far they sit from the centre, so the neighbouring pages
 * look smaller.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播页切换: 两侧的页缩小
 */
public class BannerPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        // A page at offset 0.5 gets 1 - 0.05 = 0.95, and any offset of 1 or more stops at 0.9.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleY(scale);
    }
}
