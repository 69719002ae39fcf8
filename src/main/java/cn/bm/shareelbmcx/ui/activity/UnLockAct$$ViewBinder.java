/*
 * Looks up five views of UnLockAct by resource id and stores them in the activity's fields, then
 * clears those fields again on unbind. ButterKnife.bind in the activity's onCreate drives bind, so
 * the layout must already be set by then or the required lookups fail.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.view.circleprogress.CircleProgressView;

public class UnLockAct$$ViewBinder<T extends UnLockAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails, quoting the field description, when the id
   * is absent, and castView converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.unlock_progress, "field 'unlockProgress'");
    target.unlockProgress = finder.castView(view, R.id.unlock_progress, "field 'unlockProgress'");
    view = finder.findRequiredView(source, R.id.device_code, "field 'deviceCodeTv'");
    target.deviceCodeTv = finder.castView(view, R.id.device_code, "field 'deviceCodeTv'");
  }

  /**
   * Nulls every field that bind set, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.toolbar = null;
    target.unlockProgress = null;
    target.deviceCodeTv = null;
  }
}
