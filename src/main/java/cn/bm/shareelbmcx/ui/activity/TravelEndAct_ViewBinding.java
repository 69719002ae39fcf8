/*
 * Attaches 41 view fields of TravelEndAct to its end-of-trip screen and releases them in unbind().
 * The views cover the payment total, discount, coupon and riding amounts, dispatch, VIP score and
 * progress, gold coin, order detail, transfer sale and billing rule parts of the screen. A
 * constructor resolves each id under one root view and checks its type, so a layout without any
 * one of these ids fails at bind time rather than later. unbind() works once. It drops the stored
 * target first and then nulls the same 41 fields, in the same order they were bound.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.view.HorizontalAnimationProgressBar;
import cn.bm.shareelbmcx.ui.view.ScrollTextView;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class TravelEndAct_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind(); a null value means the bindings are already
     * gone.
     */
    private TravelEndAct target;

    @BindingConstructor
    public TravelEndAct_ViewBinding(TravelEndAct target) {
        // Falls back to the window's decor view as the root, so the activity's layout must already
        // be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each line looks up one id under source and checks it against the expected class. If the id
     * is missing or the view is of another class, it throws IllegalStateException, and the message
     * includes the quoted field description.
     */
    @BindingConstructor
    public TravelEndAct_ViewBinding(TravelEndAct target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FrameLayout.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Only this lookup skips the type check, so toolbarLine is held as a plain View and any
        // view class at that id is accepted.
        target.toolbarLine = Utils.findRequiredView(source, R.id.toolbarLine, "field 'toolbarLine'");
        // The field parent is a field of the activity bound to id parent. It is not the view
        // hierarchy's parent of anything here.
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
        target.realPay = Utils.findRequiredViewAsType(source, R.id.real_pay, "field 'realPay'", TextView.class);
        target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
        target.tvTravelTime = Utils.findRequiredViewAsType(source, R.id.tv_travel_time, "field 'tvTravelTime'", TextView.class);
        target.tvPreferentialType = Utils.findRequiredViewAsType(source, R.id.tvPreferentialType, "field 'tvPreferentialType'", TextView.class);
        target.billingRules = Utils.findRequiredViewAsType(source, R.id.billing_rules, "field 'billingRules'", TextView.class);
        target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
        target.tvRidingMoney = Utils.findRequiredViewAsType(source, R.id.tv_riding_money, "field 'tvRidingMoney'", TextView.class);
        target.rlDispatch = Utils.findRequiredViewAsType(source, R.id.rl_dispatch, "field 'rlDispatch'", RelativeLayout.class);
        target.tvDispatchTitle = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_title, "field 'tvDispatchTitle'", TextView.class);
        target.ivDispatch = Utils.findRequiredViewAsType(source, R.id.ivDispatch, "field 'ivDispatch'", ImageView.class);
        target.tv_dispatching = Utils.findRequiredViewAsType(source, R.id.tv_dispatching, "field 'tv_dispatching'", TextView.class);
        target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tvAccountMoney, "field 'tvAccountMoney'", TextView.class);
        // llScore is checked as a RelativeLayout despite its ll prefix. Changing the layout
        // element to a LinearLayout would make this lookup throw.
        target.llScore = Utils.findRequiredViewAsType(source, R.id.llScore, "field 'llScore'", RelativeLayout.class);
        target.tvVipScore = Utils.findRequiredViewAsType(source, R.id.tvVipScore, "field 'tvVipScore'", TextView.class);
        target.tvVipContent = Utils.findRequiredViewAsType(source, R.id.tvVipContent, "field 'tvVipContent'", TextView.class);
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
        target.tvLeftVip = Utils.findRequiredViewAsType(source, R.id.tvLeftVip, "field 'tvLeftVip'", TextView.class);
        target.tvRightVip = Utils.findRequiredViewAsType(source, R.id.tvRightVip, "field 'tvRightVip'", TextView.class);
        // The progress bar is the project's own HorizontalAnimationProgressBar. The layout must
        // declare that exact class, or a subclass, for the type check to pass.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", HorizontalAnimationProgressBar.class);
        target.tvAddVip = Utils.findRequiredViewAsType(source, R.id.tvAddVip, "field 'tvAddVip'", TextView.class);
        target.llVipScore = Utils.findRequiredViewAsType(source, R.id.llVipScore, "field 'llVipScore'", LinearLayout.class);
        // Like the progress bar, this must be the custom ScrollTextView class in the layout, not a
        // plain TextView.
        target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.scrollTextView, "field 'scrollTextView'", ScrollTextView.class);
        target.travelDetail = Utils.findRequiredViewAsType(source, R.id.travel_detail, "field 'travelDetail'", TextView.class);
        target.tvFault = Utils.findRequiredViewAsType(source, R.id.tv_fault, "field 'tvFault'", TextView.class);
        target.ivBottomAd = Utils.findRequiredViewAsType(source, R.id.iv_bottom_ad, "field 'ivBottomAd'", ImageView.class);
        target.flGetGoldCoin = Utils.findRequiredViewAsType(source, R.id.flGetGoldCoin, "field 'flGetGoldCoin'", FrameLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvCollectGoldCoins = Utils.findRequiredViewAsType(source, R.id.tvCollectGoldCoins, "field 'tvCollectGoldCoins'", TextView.class);
        target.tvApplySite = Utils.findRequiredViewAsType(source, R.id.tv_apply_site, "field 'tvApplySite'", TextView.class);
        target.tvOpenDetail = Utils.findRequiredViewAsType(source, R.id.tvOpenDetail, "field 'tvOpenDetail'", TextView.class);
        target.llOrderDetail = Utils.findRequiredViewAsType(source, R.id.llOrderDetail, "field 'llOrderDetail'", LinearLayout.class);
        target.rlTransferSale = Utils.findRequiredViewAsType(source, R.id.rlTransferSale, "field 'rlTransferSale'", RelativeLayout.class);
        // The field name tvFirsTransferSaleType matches its layout id exactly. Renaming one
        // without the other breaks the lookup.
        target.tvFirsTransferSaleType = Utils.findRequiredViewAsType(source, R.id.tvFirsTransferSaleType, "field 'tvFirsTransferSaleType'", TextView.class);
        target.tvTransferSale = Utils.findRequiredViewAsType(source, R.id.tvTransferSale, "field 'tvTransferSale'", TextView.class);
        target.tvBillingRuleContent = Utils.findRequiredViewAsType(source, R.id.tvBillingRuleContent, "field 'tvBillingRuleContent'", TextView.class);
    }

    @BindingUnbind
    @Override
    public void unbind() {
        // Copies the target to a local so the field can be cleared first while the views are still
        // nulled through the local reference.
        TravelEndAct target = this.target;
        // Guards against a second unbind(). The first call leaves this.target null, so any later
        // call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is nulled here. If a field is added above and left
        // out here, it keeps its view reachable from the activity after unbinding.
        target.title = null;
        target.back = null;
        target.rightTv = null;
        target.toolbar = null;
        target.toolbarLine = null;
        target.parent = null;
        target.realPay = null;
        target.llDiscount = null;
        target.tvTravelTime = null;
        target.tvPreferentialType = null;
        target.billingRules = null;
        target.tvCouponMoney = null;
        target.tvRidingMoney = null;
        target.rlDispatch = null;
        target.tvDispatchTitle = null;
        target.ivDispatch = null;
        target.tv_dispatching = null;
        target.tvAccountMoney = null;
        target.llScore = null;
        target.tvVipScore = null;
        target.tvVipContent = null;
        target.rlProgress = null;
        target.tvLeftVip = null;
        target.tvRightVip = null;
        target.progressBar = null;
        target.tvAddVip = null;
        target.llVipScore = null;
        target.scrollTextView = null;
        target.travelDetail = null;
        target.tvFault = null;
        target.ivBottomAd = null;
        target.flGetGoldCoin = null;
        target.tvContent = null;
        target.tvCollectGoldCoins = null;
        target.tvApplySite = null;
        target.tvOpenDetail = null;
        target.llOrderDetail = null;
        target.rlTransferSale = null;
        target.tvFirsTransferSaleType = null;
        target.tvTransferSale = null;
        target.tvBillingRuleContent = null;
    }
}
