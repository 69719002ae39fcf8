/*
 * Looks up each view that MoreApplyActivity binds by resource id, casts it to the field's declared
 * type and stores it on the target. On unbind it clears every one of those fields, so the activity
 * drops its view references. The same nine fields are handled in the same order in both methods.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class MoreApplyActivity$$ViewBinder<T extends MoreApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so a layout without any of these ids stops binding at that field.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view = finder.findRequiredView(source, R.id.img_font, "field 'img_font'");
    target.img_font = finder.castView(view, R.id.img_font, "field 'img_font'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.recycleview_identity, "field 'recycleview_identity'");
    target.recycleview_identity = finder.castView(view, R.id.recycleview_identity, "field 'recycleview_identity'");
    view = finder.findRequiredView(source, R.id.ll_choose_city, "field 'll_choose_city'");
    target.ll_choose_city = finder.castView(view, R.id.ll_choose_city, "field 'll_choose_city'");
    view = finder.findRequiredView(source, R.id.rl_window, "field 'rl_window'");
    target.rl_window = finder.castView(view, R.id.rl_window, "field 'rl_window'");
  }

  /**
   * Nulling each field lets the views be released; any use of these fields after unbind sees null.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.tv_submit = null;
    target.tv_city = null;
    target.img_font = null;
    target.img_back = null;
    target.recycleview_identity = null;
    target.ll_choose_city = null;
    target.rl_window = null;
  }
}
