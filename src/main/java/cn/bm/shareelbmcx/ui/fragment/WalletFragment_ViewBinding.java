/*
 * Binds and clears the fragment's view fields for Butter Knife. The constructor looks up each id
 * in the given root view and assigns it, cast to the expected type, to the matching field; unbind
 * sets the same fields back to null. Create one binding per inflated view and unbind it once.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class WalletFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; setting it to null is what marks the bindings as cleared.
   */
  private WalletFragment target;

  @BindingConstructor
  public WalletFragment_ViewBinding(WalletFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another view type, and the quoted
    // field name is used in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvCityDecommissioningTips = Utils.findRequiredViewAsType(source, R.id.tvCityDecommissioningTips, "field 'tvCityDecommissioningTips'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tvYue, "field 'tvYue'", TextView.class);
    target.tvGiftCard = Utils.findRequiredViewAsType(source, R.id.tvGiftCard, "field 'tvGiftCard'", TextView.class);
    target.rvCards = Utils.findRequiredViewAsType(source, R.id.rvCards, "field 'rvCards'", RecyclerView.class);
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.llRecharge, "field 'llRecharge'", LinearLayout.class);
    target.llGiftCards = Utils.findRequiredViewAsType(source, R.id.llGiftCards, "field 'llGiftCards'", LinearLayout.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.llCoupon, "field 'llCoupon'", LinearLayout.class);
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tvCouponAmount, "field 'tvCouponAmount'", TextView.class);
    target.llDeposit = Utils.findRequiredViewAsType(source, R.id.llDeposit, "field 'llDeposit'", LinearLayout.class);
    target.tvDepositText = Utils.findRequiredViewAsType(source, R.id.tvDepositText, "field 'tvDepositText'", TextView.class);
    // The layout id tv_deposit_tips differs in form from the field name, so a rename must change
    // both this line and the annotation in the fragment.
    target.tvDepositTips = Utils.findRequiredViewAsType(source, R.id.tv_deposit_tips, "field 'tvDepositTips'", TextView.class);
    target.ivDepositArrow = Utils.findRequiredViewAsType(source, R.id.ivDepositArrow, "field 'ivDepositArrow'", ImageView.class);
    target.llGold = Utils.findRequiredViewAsType(source, R.id.llGold, "field 'llGold'", RelativeLayout.class);
    target.tvGoldCoin = Utils.findRequiredViewAsType(source, R.id.tvGoldCoin, "field 'tvGoldCoin'", TextView.class);
  }

  @Override
  @BindingUnbind
  public void unbind() {
    WalletFragment target = this.target;
    // A second unbind throws instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point none of the fragment's view fields may be used until a new binding assigns
    // them.
    target.tvTitle = null;
    target.tvRight = null;
    target.tvCityDecommissioningTips = null;
    target.amount = null;
    target.tvYue = null;
    target.tvGiftCard = null;
    target.rvCards = null;
    target.llRecharge = null;
    target.llGiftCards = null;
    target.llCoupon = null;
    target.tvCouponAmount = null;
    target.llDeposit = null;
    target.tvDepositText = null;
    target.tvDepositTips = null;
    target.ivDepositArrow = null;
    target.llGold = null;
    target.tvGoldCoin = null;
  }
}
