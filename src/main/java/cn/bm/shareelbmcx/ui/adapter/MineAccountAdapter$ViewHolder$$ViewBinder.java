/*
 * Wires a MineAccountAdapter.ViewHolder to its row layout for ButterKnife. bind looks up each of
 * the eight ids in the source view and casts it into the matching holder field, and unbind clears
 * the same eight fields. The quoted field names only feed ButterKnife's error message when a
 * required view is absent or of the wrong type.
 */
package cn.bm.shareelbmcx.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class MineAccountAdapter$ViewHolder$$ViewBinder<T extends MineAccountAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so every listed id must exist in the row
    // view.
    view = finder.findRequiredView(source, R.id.money_num, "field 'money'");
    target.money = finder.castView(view, R.id.money_num, "field 'money'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = finder.castView(view, R.id.from, "field 'from'");
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = finder.castView(view, R.id.detail, "field 'detail'");
    view = finder.findRequiredView(source, R.id.pay_num, "field 'payNum'");
    target.payNum = finder.castView(view, R.id.pay_num, "field 'payNum'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.ll_account_layout, "field 'llAccountLayout'");
    target.llAccountLayout = finder.castView(view, R.id.ll_account_layout, "field 'llAccountLayout'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views.
    target.money = null;
    target.time = null;
    target.content = null;
    target.from = null;
    target.detail = null;
    target.payNum = null;
    target.status = null;
    target.llAccountLayout = null;
  }
}
