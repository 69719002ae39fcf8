/*
 * Binds DepositFgNew's seven view fields (two CheckBoxes, a Button, two RelativeLayouts, a
 * LinearLayout and a TextView) to views found by id under a given root view, and clears them on
 * unbind. The fields are valid only between construction and unbind.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class DepositFgNew_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which is how a repeated unbind is detected.
   */
  private DepositFgNew target;

  @BindingConstructor
  public DepositFgNew_ViewBinding(DepositFgNew target, View source) {
    this.target = target;

    // The quoted description names the field in the exception Butterknife raises when the id is
    // missing or the view has another type.
    target.wxpay = Utils.findRequiredViewAsType(source, R.id.wxpay, "field 'wxpay'", CheckBox.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", CheckBox.class);
    target.recharge = Utils.findRequiredViewAsType(source, R.id.recharge, "field 'recharge'", Button.class);
    target.rl_wx = Utils.findRequiredViewAsType(source, R.id.rl_wx, "field 'rl_wx'", RelativeLayout.class);
    target.rl_ali = Utils.findRequiredViewAsType(source, R.id.rl_ali, "field 'rl_ali'", RelativeLayout.class);
    target.ll_context = Utils.findRequiredViewAsType(source, R.id.ll_context, "field 'll_context'", LinearLayout.class);
    target.depositeCopywrite = Utils.findRequiredViewAsType(source, R.id.deposite_copywrite, "field 'depositeCopywrite'", TextView.class);
  }

  @Override
  @BindingUnbind
  public void unbind() {
    DepositFgNew target = this.target;
    // Unbinding twice throws rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the fragment's hold on the old view hierarchy.
    target.wxpay = null;
    target.alipay = null;
    target.recharge = null;
    target.rl_wx = null;
    target.rl_ali = null;
    target.ll_context = null;
    target.depositeCopywrite = null;
  }
}
