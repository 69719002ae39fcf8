/*
 * Callback for a click on a child row, located by group and child index.
 */
package unnamed;

import android.view.View;

/**
 * 分组列表中子项的点击
 */
public interface OnChildClickListener {
    void onChildClick(View view, int groupPosition, int childPosition);
}
