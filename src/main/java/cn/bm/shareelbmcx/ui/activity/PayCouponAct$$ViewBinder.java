/*
 * Connects PayCouponAct's five view fields, from title to the coupon list, to the views with
 * matching ids in source, and fails if any of them is absent or of the wrong type; unbind nulls
 * the same five fields.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class PayCouponAct$$ViewBinder<T extends PayCouponAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // payconfirm and coupon_list are required as well, because PayCouponAct subscribes to
    // payconfirm clicks and sets an adapter on the list.
    view = finder.findRequiredView(source, R.id.payconfirm, "field 'payconfirm'");
    target.payconfirm = finder.castView(view, R.id.payconfirm, "field 'payconfirm'");
    view = finder.findRequiredView(source, R.id.coupon_list, "field 'couponList'");
    target.couponList = finder.castView(view, R.id.coupon_list, "field 'couponList'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.toolbar = null;
    target.payconfirm = null;
    target.couponList = null;
  }
}
