/*
 * Binds the back frame, title text and "submit again" button of ApplySuccessActivity to its fields
 * by id, and nulls the same three fields on unbind.
 */
package cn.bm.shareelbmcx.ui.activity;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class ApplySuccessActivity$$ViewBinder<T extends ApplySuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.bt_again_submit = finder.castView(finder.findRequiredView(source, R.id.bt_again_submit, "field 'bt_again_submit'"), R.id.bt_again_submit, "field 'bt_again_submit'");
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind field for field, so the list must change whenever the activity's annotated
        // fields do.
        target.back = null;
        target.title = null;
        target.bt_again_submit = null;
    }
}
