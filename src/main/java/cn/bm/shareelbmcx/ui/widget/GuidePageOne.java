/*
 * Guide overlay for the first unlock. createView inflates one layout that holds two hint groups
 * and makes the one for the stored step visible. The other GuideComponent methods return fixed
 * placement values, and only the gravity offset depends on step.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.view.guideview.GuideComponent;

/**
 * 第一次开锁引导
 */
public class GuidePageOne implements GuideComponent{
    /**
     * Fixed at construction. Steps 0 and 1 each select one hint group. Any other value makes no
     * group visible from this code and gets gravity offset 32.
     */
    private int step;
    public GuidePageOne(int step){
        this.step = step;
    }
    @Override
    public View createView(LayoutInflater inflater) {
        final RelativeLayout componentHost = (RelativeLayout)inflater.inflate(R.layout.new_guide_comp, null);
        LinearLayout guide1 = (LinearLayout) componentHost.findViewById(R.id.guide1);
        LinearLayout guide2 = (LinearLayout) componentHost.findViewById(R.id.guide2);

        switch (step) {
            case 0:
                guide1.setVisibility(View.VISIBLE);
                break;
            case 1:
                guide2.setVisibility(View.VISIBLE);
                break;
        }

        return componentHost;
    }

    @Override
    public int getAnchorMode() {
        return 4;
    }

    @Override
    public int getGravityOffset() {
        // Step 0 returns 48. Step 1 and every other value return 32, so the case 1 branch gives
        // the same result as default.
        switch (step) {
            case 0:
                return 48;
            case 1:
                return 32;
            default:
                return 32;
        }
    }

    @Override
    public int getOffsetX() {
        return 0;
    }

    @Override
    public int getOffsetY() {
        return 0;
    }
}
