/*
 * Connects a TravelCardAdapter.ViewHolder to its row layout for ButterKnife. bind finds each of
 * the nine ids in the source view, requires it to be present, and casts it into the holder field
 * of the matching name. Those fields include the advertising bar's container, its two texts and
 * the semicircle frame. unbind sets the same nine fields back to null so the holder stops
 * referencing the row views. The quoted strings name the field in the error raised when a lookup
 * or cast fails.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class TravelCardAdapter$ViewHolder$$ViewBinder<T extends TravelCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the row layout must contain all nine ids or binding throws.
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.tv_effective_time, "field 'tv_effective_time'");
    target.tv_effective_time = finder.castView(view, R.id.tv_effective_time, "field 'tv_effective_time'");
    view = finder.findRequiredView(source, R.id.ll_advertising_column, "field 'll_advertising_column'");
    target.ll_advertising_column = finder.castView(view, R.id.ll_advertising_column, "field 'll_advertising_column'");
    view = finder.findRequiredView(source, R.id.tv_advertising_content, "field 'tv_advertising_content'");
    target.tv_advertising_content = finder.castView(view, R.id.tv_advertising_content, "field 'tv_advertising_content'");
    view = finder.findRequiredView(source, R.id.tv_advertising_phone, "field 'tv_advertising_phone'");
    target.tv_advertising_phone = finder.castView(view, R.id.tv_advertising_phone, "field 'tv_advertising_phone'");
    view = finder.findRequiredView(source, R.id.fl_semicircle, "field 'fl_semicircle'");
    target.fl_semicircle = finder.castView(view, R.id.fl_semicircle, "field 'fl_semicircle'");
  }

  @Override public void unbind(T target) {
    target.time = null;
    target.date = null;
    target.title = null;
    target.remark = null;
    target.tv_effective_time = null;
    target.ll_advertising_column = null;
    target.tv_advertising_content = null;
    target.tv_advertising_phone = null;
    target.fl_semicircle = null;
  }
}
