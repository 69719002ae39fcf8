/*
 * Tab entry for the FlycoTabLayout library: it holds a title and two icon resource ids and returns
 * the selected or unselected icon as the layout asks.
 */
package unnamed;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 标签页的标题与图标
 */
public class TabItem implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unselectedIcon;

    public TabItem(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
