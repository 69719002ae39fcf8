/*
 * Finds each view MyApplyAct binds by resource id, casts it to the field type and assigns it. On
 * unbind it sets all seven fields back to null, so the activity no longer holds them.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class MyApplyAct$$ViewBinder<T extends MyApplyAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout missing any of these ids makes findRequiredView fail, naming the field in the
    // quoted description.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.feedback = finder.castView(view, R.id.feedback, "field 'feedback'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.prePhoto, "field 'prePhoto'");
    target.prePhoto = finder.castView(view, R.id.prePhoto, "field 'prePhoto'");
    view = finder.findRequiredView(source, R.id.upload_photo_hint, "field 'upload_photo_hint'");
    target.upload_photo_hint = finder.castView(view, R.id.upload_photo_hint, "field 'upload_photo_hint'");
  }

  /**
   * After this every bound field reads null, so any code that touches these views after unbind
   * sees null.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.toolbar = null;
    target.feedback = null;
    target.submit = null;
    target.prePhoto = null;
    target.upload_photo_hint = null;
  }
}
