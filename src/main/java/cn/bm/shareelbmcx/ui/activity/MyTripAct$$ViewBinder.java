/*
 * Fills MyTripAct's eight view fields from its layout in bind and clears them in unbind. Each
 * lookup goes through findRequiredView, which fails with the quoted description when the id is
 * missing, then castView casts the view to the field's type.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class MyTripAct$$ViewBinder<T extends MyTripAct>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // tv_right comes from the right_tv id; renaming the field or the id means changing this
        // line and its description together.
        view = finder.findRequiredView(source, R.id.right_tv, "field 'tv_right'");
        target.tv_right = finder.castView(view, R.id.right_tv, "field 'tv_right'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
        target.recycleview = finder
                .castView(view, R.id.recycleview, "field 'recycleview'");
        view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
        target.swiperefresh = finder
                .castView(view, R.id.swiperefresh, "field 'swiperefresh'");
        // Both ll_travel_null and ll_net_def are required, so any layout given to MyTripAct must
        // hold both views or bind fails.
        view = finder.findRequiredView(source, R.id.ll_travel_null, "field 'll_travel_null'");
        target.ll_travel_null = finder
                .castView(view, R.id.ll_travel_null, "field 'll_travel_null'");
        view = finder.findRequiredView(source, R.id.ll_net_def, "field 'll_net_def'");
        target.ll_net_def = finder.castView(view, R.id.ll_net_def, "field 'll_net_def'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears the same eight fields that bind sets; a field added to bind needs a
        // matching null here.
        target.title = null;
        target.back = null;
        target.tv_right = null;
        target.toolbar = null;
        target.recycleview = null;
        target.swiperefresh = null;
        target.ll_travel_null = null;
        target.ll_net_def = null;
    }
}
