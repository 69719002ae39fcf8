/*
 * Supplies one explanation view for the guide and its placement relative to the highlight.
 * GuideController compares the anchor and fit values with ==, not as flags.
 */
package cn.bm.shareelbmcx.ui.view.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导层上的说明部分
 */
public interface GuideComponent {
    /** 放在高亮区域上方 */
    int ANCHOR_TOP = 2;
    /** 放在高亮区域下方 */
    int ANCHOR_BOTTOM = 4;
    /** 与高亮区域左边对齐 */
    int FIT_START = 32;
    /** 与高亮区域右边对齐 */
    int FIT_END = 48;

    View createView(LayoutInflater inflater);

    int getAnchorMode();

    int getGravityOffset();

    int getOffsetX();

    int getOffsetY();
}
