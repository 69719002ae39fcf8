/*
 * Binds the tv_coupon TextView of an AdapterResultSuccess.ViewHolder from the given source view
 * and clears it on unbind. A missing R.id.tv_coupon fails binding with a message naming the field.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class AdapterResultSuccess$ViewHolder$$ViewBinder<T extends AdapterResultSuccess.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon'");
    target.tv_coupon = (TextView) finder.castView(view, R.id.tv_coupon, "field 'tv_coupon'");
  }

  @Override public void unbind(T target) {
    target.tv_coupon = null;
  }
}
