/*
 * Wires the views of a UserVerifyActivity to its annotated fields and clears them again. bind
 * looks up each layout id in source through the finder, casts the found view to the field's type
 * and stores it on target. unbind sets the same eight fields back to null, so the target no longer
 * holds the views.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class UserVerifyActivity$$ViewBinder<T extends UserVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes every lookup mandatory, so a layout lacking one of these ids fails
    // binding with a message naming the field given in the third argument.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (FrameLayout) finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tv_user_phone'");
    target.tv_user_phone = (TextView) finder.castView(view, R.id.tv_user_phone, "field 'tv_user_phone'");
    view = finder.findRequiredView(source, R.id.et_verify_num, "field 'et_verify_num'");
    target.et_verify_num = (EditText) finder.castView(view, R.id.et_verify_num, "field 'et_verify_num'");
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = (TextView) finder.castView(view, R.id.send, "field 'send'");
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'btn_verify'");
    target.btn_verify = (Button) finder.castView(view, R.id.btn_verify, "field 'btn_verify'");
    view = finder.findRequiredView(source, R.id.ll_user_verify, "field 'll_user_verify'");
    target.ll_user_verify = (LinearLayout) finder.castView(view, R.id.ll_user_verify, "field 'll_user_verify'");
  }

  /**
   * Must cover the same fields that bind assigns; a field left out here would keep its view
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.back = null;
    target.title = null;
    target.tv_user_phone = null;
    target.et_verify_num = null;
    target.send = null;
    target.btn_verify = null;
    target.ll_user_verify = null;
  }
}
