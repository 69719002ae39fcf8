/*
 * Binds and clears the four view fields of ApplyResultsFailActivity: the back frame, the title
 * text, the failure-reason text and the resubmit button.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class ApplyResultsFailActivity$$ViewBinder<T extends ApplyResultsFailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source and casts the view to the field type; a missing view or a type
   * mismatch makes the finder throw, naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_fail_reason, "field 'tv_fail_reason'");
    target.tv_fail_reason = finder.castView(view, R.id.tv_fail_reason, "field 'tv_fail_reason'");
    view = finder.findRequiredView(source, R.id.bt_again_submit, "field 'bt_again_submit'");
    target.bt_again_submit = finder.castView(view, R.id.bt_again_submit, "field 'bt_again_submit'");
  }

  /**
   * Nulls exactly the fields bind set, so the two lists must change together.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.tv_fail_reason = null;
    target.bt_again_submit = null;
  }
}
