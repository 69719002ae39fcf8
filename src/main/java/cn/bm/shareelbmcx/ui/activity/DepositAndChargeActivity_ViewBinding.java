/*
 * Looks up the activity's views by resource id and stores each in a field of the activity, then
 * clears those fields again on unbind. A binding is built once per activity with either the
 * window's decor view or a supplied root view as the search source. The unbind method may run only
 * once, and afterwards the activity's view fields hold null.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import unnamed.CallSuper;
import unnamed.UiThread;

public class DepositAndChargeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled in, or null once unbind has run; unbind checks it
   * to detect a second call.
   */
  private DepositAndChargeActivity target;

  @UiThread
  public DepositAndChargeActivity_ViewBinding(DepositAndChargeActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content is
    // reachable by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositAndChargeActivity_ViewBinding(DepositAndChargeActivity target, View source) {
    this.target = target;

    // Each lookup searches the source for the id and casts the view to the given class; the quoted
    // field name is used in the exception message if the view is absent or of another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FrameLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.recharge = Utils.findRequiredViewAsType(source, R.id.recharge, "field 'recharge'", TextView.class);
    target.llDepositCard = Utils.findRequiredViewAsType(source, R.id.ll_deposit_card, "field 'llDepositCard'", LinearLayout.class);
    target.rvDeposit = Utils.findRequiredViewAsType(source, R.id.rv_deposit, "field 'rvDeposit'", RecyclerView.class);
    target.rvDepositTips = Utils.findRequiredViewAsType(source, R.id.rvDepositTips, "field 'rvDepositTips'", RecyclerView.class);
    target.llWarning = Utils.findRequiredViewAsType(source, R.id.llWarning, "field 'llWarning'", LinearLayout.class);
    target.ivWarningClose = Utils.findRequiredViewAsType(source, R.id.ivWarningClose, "field 'ivWarningClose'", ImageView.class);
    target.llRechargeMoney = Utils.findRequiredViewAsType(source, R.id.ll_recharge_money, "field 'llRechargeMoney'", LinearLayout.class);
    target.rvRecharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'rvRecharge'", RecyclerView.class);
    target.rvRechargeTips = Utils.findRequiredViewAsType(source, R.id.rvRechargeTips, "field 'rvRechargeTips'", RecyclerView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tvDiscountPrice, "field 'tvDiscountPrice'", TextView.class);
    target.tvMemberTips = Utils.findRequiredViewAsType(source, R.id.tvMemberTips, "field 'tvMemberTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositAndChargeActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer keeps the activity
    // reachable.
    this.target = null;

    // Nulling each view field lets the views be released while the activity object still exists.
    target.title = null;
    target.back = null;
    target.rlRoot = null;
    target.recharge = null;
    target.llDepositCard = null;
    target.rvDeposit = null;
    target.rvDepositTips = null;
    target.llWarning = null;
    target.ivWarningClose = null;
    target.llRechargeMoney = null;
    target.rvRecharge = null;
    target.rvRechargeTips = null;
    target.tvPayMoney = null;
    target.tvDiscountPrice = null;
    target.tvMemberTips = null;
  }
}
