/*
 * Binds the forced-return screen's two buttons and five text views onto a ForcedReturnCarAct, and
 * clears them in unbind. For each id, findRequiredView finds the view in the source and castView
 * converts it to the field's type, with the quoted text naming the field in any failure. The
 * activity's initViews and showReturnInfo use these fields, so binding has to happen first.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class ForcedReturnCarAct$$ViewBinder<T extends ForcedReturnCarAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id stops the lookup here, before any later field is assigned.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.btn_cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.btn_forced, "field 'forced'");
    target.forced = finder.castView(view, R.id.btn_forced, "field 'forced'");
    view = finder.findRequiredView(source, R.id.tv_travel_total, "field 'total'");
    target.total = finder.castView(view, R.id.tv_travel_total, "field 'total'");
    view = finder.findRequiredView(source, R.id.tv_travel_money, "field 'money'");
    target.money = finder.castView(view, R.id.tv_travel_money, "field 'money'");
    view = finder.findRequiredView(source, R.id.tv_travel_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_travel_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.force_fee, "field 'forceFee'");
    target.forceFee = finder.castView(view, R.id.force_fee, "field 'forceFee'");
    view = finder.findRequiredView(source, R.id.force_fee_type, "field 'forceFeeType'");
    target.forceFeeType = finder.castView(view, R.id.force_fee_type, "field 'forceFeeType'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the seven fields that bind set, so no view stays referenced from the target.
    target.cancel = null;
    target.forced = null;
    target.total = null;
    target.money = null;
    target.time = null;
    target.forceFee = null;
    target.forceFeeType = null;
  }
}
