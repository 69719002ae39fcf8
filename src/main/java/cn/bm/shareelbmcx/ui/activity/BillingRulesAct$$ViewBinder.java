/*
 * Finds the title and back views of BillingRulesAct by id and stores them in its fields; unbind
 * nulls both. A missing id or a view of the wrong type makes bind fail.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class BillingRulesAct$$ViewBinder<T extends BillingRulesAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
  }
}
