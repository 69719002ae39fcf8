// Part of the stand-in for FlycoTabLayout (com.flyco.tablayout), which is not served: told when a
// tab is chosen, or chosen again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelected(int position);

    void onTabReselected(int position);
}
