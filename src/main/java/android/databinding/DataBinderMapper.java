/*
 * Maps layout ids and root-view tags to binding classes for two data-bound layouts, app_bar_main
 * and nav_header_main. getLayoutId turns a tag into a layout id, and getDataBinder turns that id
 * into a binding object.
 */
package android.databinding;

import android.view.View;

import cn.bm.shareelbmcx.R;
import unnamed.AppBarMainBinding;
import unnamed.DrawerHeaderBinding;

/**
 * 布局与其绑定类的对应, DataBindingUtil 按布局根视图的 tag 找到绑定类
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Any layout other than the two listed returns null, so callers must handle a missing binding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.app_bar_main) {
            return AppBarMainBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.nav_header_main) {
            return DrawerHeaderBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Layouts with several root views are not mapped here, and every call returns null.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * A null tag or an unknown tag returns 0.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/app_bar_main_0":
                return R.layout.app_bar_main;
            case "layout/nav_header_main_0":
                return R.layout.nav_header_main;
            default:
                return 0;
        }
    }

    String convertBrIdToString(int id) {
        return id == 1 ? "activity" : null;
    }
}
