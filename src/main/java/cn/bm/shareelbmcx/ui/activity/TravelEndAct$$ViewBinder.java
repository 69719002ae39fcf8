/*
 * Connects the views of the activity's layout to the fields of a TravelEndAct, and later drops
 * those links. bind looks up each layout id in source through the finder, casts the view to the
 * type of the field and stores it on the target. unbind sets the same fields back to null. bind
 * must run before the activity uses any of these fields.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

/**
 * T is bounded by TravelEndAct, so any subclass can be bound. Because the fields are written
 * directly, they must stay visible to this class, which is in the same package.
 */
public class TravelEndAct$$ViewBinder<T extends TravelEndAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair of lines finds a view, then casts
    // it and stores it at once.
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted description
    // names the field in that failure. So every id listed here must exist in the layout the
    // activity sets.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.real_pay, "field 'realPay'");
    target.realPay = finder.castView(view, R.id.real_pay, "field 'realPay'");
    view = finder.findRequiredView(source, R.id.wallet_money, "field 'walletMoney'");
    target.walletMoney = finder.castView(view, R.id.wallet_money, "field 'walletMoney'");
    view = finder.findRequiredView(source, R.id.travel_total, "field 'travelTotal'");
    target.travelTotal = finder.castView(view, R.id.travel_total, "field 'travelTotal'");
    view = finder.findRequiredView(source, R.id.travel_coupon, "field 'travelCoupon'");
    target.travelCoupon = finder.castView(view, R.id.travel_coupon, "field 'travelCoupon'");
    view = finder.findRequiredView(source, R.id.travel_time, "field 'travelTime'");
    target.travelTime = finder.castView(view, R.id.travel_time, "field 'travelTime'");
    view = finder.findRequiredView(source, R.id.travel_share, "field 'travelShare'");
    target.travelShare = finder.castView(view, R.id.travel_share, "field 'travelShare'");
    view = finder.findRequiredView(source, R.id.wallet_money_tip, "field 'wallet_money_tip'");
    target.wallet_money_tip = finder.castView(view, R.id.wallet_money_tip, "field 'wallet_money_tip'");
    view = finder.findRequiredView(source, R.id.user_account, "field 'user_account'");
    target.user_account = finder.castView(view, R.id.user_account, "field 'user_account'");
    view = finder.findRequiredView(source, R.id.bmcard_dis, "field 'bmcardDis'");
    target.bmcardDis = finder.castView(view, R.id.bmcard_dis, "field 'bmcardDis'");
    // Field names need not match ids: balance_not_enough fills the field balance, and below,
    // diaodu fills transferFee. The description string names the field, not the id.
    view = finder.findRequiredView(source, R.id.balance_not_enough, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance_not_enough, "field 'balance'");
    view = finder.findRequiredView(source, R.id.tv_goto_balance, "field 'tv_goto_balance'");
    target.tv_goto_balance = finder.castView(view, R.id.tv_goto_balance, "field 'tv_goto_balance'");
    view = finder.findRequiredView(source, R.id.billing_rules, "field 'billingRules'");
    target.billingRules = finder.castView(view, R.id.billing_rules, "field 'billingRules'");
    view = finder.findRequiredView(source, R.id.diaodu, "field 'transferFee'");
    target.transferFee = finder.castView(view, R.id.diaodu, "field 'transferFee'");
    view = finder.findRequiredView(source, R.id.bike_card_no, "field 'bikeCardNo'");
    target.bikeCardNo = finder.castView(view, R.id.bike_card_no, "field 'bikeCardNo'");
    view = finder.findRequiredView(source, R.id.tv_coupon_money, "field 'tv_coupon_money'");
    target.tv_coupon_money = finder.castView(view, R.id.tv_coupon_money, "field 'tv_coupon_money'");
    view = finder.findRequiredView(source, R.id.tv_riding_money, "field 'tv_riding_money'");
    target.tv_riding_money = finder.castView(view, R.id.tv_riding_money, "field 'tv_riding_money'");
    view = finder.findRequiredView(source, R.id.image_slant_line, "field 'image_slant_line'");
    target.image_slant_line = finder.castView(view, R.id.image_slant_line, "field 'image_slant_line'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.travel_detail, "field 'travelDetail'");
    target.travelDetail = finder.castView(view, R.id.travel_detail, "field 'travelDetail'");
    view = finder.findRequiredView(source, R.id.img_flag, "field 'imgFlag'");
    target.imgFlag = finder.castView(view, R.id.img_flag, "field 'imgFlag'");
    // This is the last binding. A new annotated field in TravelEndAct needs a matching
    // find-and-cast pair here and a null assignment in unbind.
    view = finder.findRequiredView(source, R.id.jump_to_charge, "field 'jumpToCharge'");
    target.jumpToCharge = finder.castView(view, R.id.jump_to_charge, "field 'jumpToCharge'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.rightTv = null;
    target.toolbar = null;
    target.parent = null;
    target.realPay = null;
    target.walletMoney = null;
    target.travelTotal = null;
    target.travelCoupon = null;
    target.travelTime = null;
    target.travelShare = null;
    target.wallet_money_tip = null;
    target.user_account = null;
    target.bmcardDis = null;
    target.balance = null;
    target.tv_goto_balance = null;
    target.billingRules = null;
    target.transferFee = null;
    target.bikeCardNo = null;
    target.tv_coupon_money = null;
    target.tv_riding_money = null;
    target.image_slant_line = null;
    target.scrollView = null;
    target.travelDetail = null;
    target.imgFlag = null;
    target.jumpToCharge = null;
  }
}
