/*
 * Fills IdentityAdapter.ViewHolder's checkBox field from the view with id R.id.checkbox_bikes and
 * sets it back to null on unbind. If that view is absent, binding fails with a message naming the
 * field.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class IdentityAdapter$ViewHolder$$ViewBinder<T extends IdentityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox_bikes, "field 'checkBox'");
    target.checkBox = (CheckBox) finder.castView(view, R.id.checkbox_bikes, "field 'checkBox'");
  }

  @Override public void unbind(T target) {
    target.checkBox = null;
  }
}
