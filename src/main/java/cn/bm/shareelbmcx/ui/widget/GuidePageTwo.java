/*
 * Guide overlay with three steps. createView inflates the operate layer and, by the step given at
 * construction, shows the unlock, lock or back hint. For the later steps it explicitly sets the
 * earlier hints to GONE. The anchor mode, gravity offset and x/y offsets are constants that do not
 * depend on step.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.view.guideview.GuideComponent;

public class GuidePageTwo implements GuideComponent {
    /**
     * These hold the views from the most recent createView call and are replaced each time it
     * runs.
     */
    private LinearLayout unlockGuide;
    private LinearLayout lockGuide;
    private LinearLayout backGuide;
    int step;
    public GuidePageTwo(int step){
        this.step = step;
    }
    @Override
    public View createView(LayoutInflater inflater) {
        FrameLayout componentHost = (FrameLayout)inflater.inflate(R.layout.operate_layer, null);
        unlockGuide = (LinearLayout) componentHost.findViewById(R.id.unlock_guide);
        lockGuide = (LinearLayout) componentHost.findViewById(R.id.lock_guide);
        backGuide = (LinearLayout) componentHost.findViewById(R.id.back_guide);


        // Steps 1 and 2 hide the earlier hints themselves rather than rely on the layout defaults.
        // A step outside 0 to 2 changes no visibility, so the layout's own settings stay as they
        // are.
        switch (step) {
            case 0:
                unlockGuide.setVisibility(View.VISIBLE);
                break;
            case 1:
                lockGuide.setVisibility(View.VISIBLE);
                unlockGuide.setVisibility(View.GONE);
                break;
            case 2:
                backGuide.setVisibility(View.VISIBLE);
                unlockGuide.setVisibility(View.GONE);
                lockGuide.setVisibility(View.GONE);
                break;
        }

        return componentHost;
    }

    @Override
    public int getAnchorMode() {
        return 2;
    }

    @Override
    public int getGravityOffset() {
        return 32;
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
