// Part of the stand-in for FlycoTabLayout (com.flyco.tablayout), which is not served: one tab's
// title and its icons when selected and not.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
