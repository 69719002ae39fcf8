/*
 * Supplies a guide component: a view inflated from the scan_layer layout, plus fixed anchor,
 * gravity and offset values that callers of GuideComponent read.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.view.guideview.GuideComponent;

public class ScanLayerGuide implements GuideComponent {
    public ScanLayerGuide(){
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // The cast requires the layout's root to be a LinearLayout.
        LinearLayout layoutMain = (LinearLayout) inflater.inflate(R.layout.scan_layer,null);
        return layoutMain;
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
    public int getOffsetY() {
        return 80;
    }

    @Override
    public int getOffsetX() {
        return 0;
    }

}
