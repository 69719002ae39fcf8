/*
 * Fills the view fields of a ForcedReturnCarAct from its layout and clears them on unbind.
 * Construction and unbinding must happen in that order, and only once each. Field names do not
 * always match the ids, so each line decides which id backs which field. The ride totals, the fee
 * rows, the first-fee row, the coupon row and the two action buttons are all required; no view
 * here is optional.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class ForcedReturnCarAct_ViewBinding implements Unbinder {
  private ForcedReturnCarAct target;

  @BindingConstructor
  public ForcedReturnCarAct_ViewBinding(ForcedReturnCarAct target) {
    // Delegates with the decor view, so the lookups cover the whole window rather than one
    // subtree; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @BindingConstructor
  public ForcedReturnCarAct_ViewBinding(ForcedReturnCarAct target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FrameLayout.class);
    // The field forced is backed by R.id.btn_forced, and total, money and time by the tv_travel_*
    // ids; renaming either side breaks this mapping.
    target.forced = Utils.findRequiredViewAsType(source, R.id.btn_forced, "field 'forced'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.tv_travel_total, "field 'total'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.tv_travel_money, "field 'money'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_travel_time, "field 'time'", TextView.class);
    target.forceFee = Utils.findRequiredViewAsType(source, R.id.force_fee, "field 'forceFee'", TextView.class);
    target.tvFeeType = Utils.findRequiredViewAsType(source, R.id.tv_fee_type, "field 'tvFeeType'", TextView.class);
    // The RelativeLayout rows are bound as containers, so the activity can show or hide a whole
    // fee or coupon row through these fields.
    target.rlTransferFee = Utils.findRequiredViewAsType(source, R.id.rl_transfer_fee, "field 'rlTransferFee'", RelativeLayout.class);
    target.rlFirstTransferFee = Utils.findRequiredViewAsType(source, R.id.rl_first_transfer_fee, "field 'rlFirstTransferFee'", RelativeLayout.class);
    target.tvFirstFeeType = Utils.findRequiredViewAsType(source, R.id.tv_first_fee_type, "field 'tvFirstFeeType'", TextView.class);
    target.firstForceFee = Utils.findRequiredViewAsType(source, R.id.first_force_fee, "field 'firstForceFee'", TextView.class);
    target.rlTransferFeeCoupon = Utils.findRequiredViewAsType(source, R.id.rlTransferFeeCoupon, "field 'rlTransferFeeCoupon'", RelativeLayout.class);
    target.tvTransferFeeCouponMoney = Utils.findRequiredViewAsType(source, R.id.tvTransferFeeCouponMoney, "field 'tvTransferFeeCouponMoney'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    // If any of these ids is absent from the inflated layout, the lookup throws, and the message
    // names the quoted field.
    target.tvDeviceLocation = Utils.findRequiredViewAsType(source, R.id.tvDeviceLocation, "field 'tvDeviceLocation'", TextView.class);
    target.tvTransferFeeCouponName = Utils.findRequiredViewAsType(source, R.id.tvTransferFeeCouponName, "field 'tvTransferFeeCouponName'", TextView.class);
  }

  @Override
  @BindingUnbind
  public void unbind() {
    ForcedReturnCarAct target = this.target;
    // Setting target to null right after this check makes unbind usable once; a repeated call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen fields bound in the constructor are reset, which leaves the activity's view
    // fields null after unbinding.
    target.title = null;
    target.back = null;
    target.forced = null;
    target.total = null;
    target.money = null;
    target.time = null;
    target.forceFee = null;
    target.tvFeeType = null;
    target.rlTransferFee = null;
    target.rlFirstTransferFee = null;
    target.tvFirstFeeType = null;
    target.firstForceFee = null;
    target.rlTransferFeeCoupon = null;
    target.tvTransferFeeCouponMoney = null;
    target.btnCancel = null;
    target.tvDeviceLocation = null;
    target.tvTransferFeeCouponName = null;
  }
}
