/*
 * Wires ApplyResultsActivity's six view fields to their layout views and clears them again. bind
 * looks up each id in source through the finder and casts the view to the field's type. unbind
 * nulls the same six fields, so the two methods must always list the same fields.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class ApplyResultsActivity$$ViewBinder<T extends ApplyResultsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id or a view of the wrong type makes the finder throw, and
   * the quoted field name goes into that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_location_city, "field 'tv_location_city'");
    target.tv_location_city = finder.castView(view, R.id.tv_location_city, "field 'tv_location_city'");
    view = finder.findRequiredView(source, R.id.tv_location_coupon, "field 'tv_location_coupon'");
    target.tv_location_coupon = finder.castView(view, R.id.tv_location_coupon, "field 'tv_location_coupon'");
    view = finder.findRequiredView(source, R.id.recycleview_coupon, "field 'recycleview_coupon'");
    target.recycleview_coupon = finder.castView(view, R.id.recycleview_coupon, "field 'recycleview_coupon'");
    view = finder.findRequiredView(source, R.id.bt_recharge, "field 'bt_recharge'");
    target.bt_recharge = finder.castView(view, R.id.bt_recharge, "field 'bt_recharge'");
  }

  /**
   * Afterwards every view field on target reads null, so code that touches these views must not
   * run after unbind.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.tv_location_city = null;
    target.tv_location_coupon = null;
    target.recycleview_coupon = null;
    target.bt_recharge = null;
  }
}
