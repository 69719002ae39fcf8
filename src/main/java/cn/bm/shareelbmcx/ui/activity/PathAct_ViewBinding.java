/*
 * Looks up each PathAct view by resource id, stores it in the matching activity field, and sets
 * those same fields back to null on unbind. The one-argument constructor hands the window's decor
 * view to the two-argument one, so it can only run after the activity has set its content view.
 * Each lookup goes through Butter Knife's findRequiredViewAsType, which throws when an id is
 * absent or its view has another type. The target field is the only state: it is set in the
 * constructor and cleared by unbind, so a second unbind throws.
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

import com.amap.api.maps.MapView;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class PathAct_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binder fills; it becomes null after unbind, which is how a
     * repeated unbind is detected.
     */
    private PathAct target;

    @BindingConstructor
    public PathAct_ViewBinding(PathAct pathAct) {
        // The decor view is the root of the whole window, so ids anywhere in the content layout,
        // the toolbar included, can be found from it.
        this(pathAct, pathAct.getWindow().getDecorView());
    }

    @Override
    @BindingUnbind
    public void unbind() {
        // Read into a local first so the null check and the field clearing both act on the same
        // reference after target is reset.
        PathAct pathAct = this.target;
        if (pathAct == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later call to unbind throws instead of clearing
        // again.
        this.target = null;
        // Dropping every view reference means the activity no longer holds the view hierarchy once
        // unbound.
        pathAct.title = null;
        pathAct.back = null;
        pathAct.toolbar = null;
        pathAct.ivRight = null;
        pathAct.mapView = null;
        pathAct.parent = null;
        pathAct.llOrderDetail = null;
        pathAct.llDiscount = null;
        pathAct.rlDispatch = null;
        pathAct.tvOrderNo = null;
        pathAct.tvDispatchTitle = null;
        pathAct.ivDispatch = null;
        pathAct.tvActualPayment = null;
        pathAct.tvPreferentialType = null;
        pathAct.tvCouponMoney = null;
        pathAct.tvTravelTime = null;
        pathAct.tvRidingMoney = null;
        pathAct.tvDispatching = null;
        pathAct.tvBillingRuleContent = null;
        pathAct.llBottomDetail = null;
        pathAct.tvOpenLockTime = null;
        pathAct.tvReturnCarTime = null;
        pathAct.rlReturnType = null;
        pathAct.tvReturnCarType = null;
        pathAct.tvRidingDistance = null;
        pathAct.tvDeviceCode = null;
        pathAct.tvBillingRule = null;
        pathAct.tvFailureDeclaration = null;
        pathAct.tvViolationRecord = null;
        pathAct.tv_order_source = null;
        pathAct.rlTransferSale = null;
        pathAct.tvTransferSale = null;
        pathAct.tvFirsTransferSaleType = null;
        pathAct.tvUsedHelmet = null;
        pathAct.rlHelmetLockDamages = null;
        pathAct.tvHelmetLockDamages = null;
    }

    @BindingConstructor
    public PathAct_ViewBinding(PathAct pathAct, View view) {
        // The target is recorded first, since unbind relies on it to find which fields to clear.
        this.target = pathAct;
        // The description string only feeds the exception message, so it should name the field
        // being assigned.
        pathAct.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        pathAct.back = Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", FrameLayout.class);
        pathAct.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The field name and id differ here: ivRight reads R.id.right_iv, so renaming the layout
        // id means changing this line, not the field.
        pathAct.ivRight = Utils.findRequiredViewAsType(view, R.id.right_iv, "field 'ivRight'", ImageView.class);
        // Only the reference is bound; forwarding the map's lifecycle calls is left to the
        // activity.
        pathAct.mapView = Utils.findRequiredViewAsType(view, R.id.map, "field 'mapView'", MapView.class);
        pathAct.parent = Utils.findRequiredViewAsType(view, R.id.parent, "field 'parent'", LinearLayout.class);
        pathAct.llOrderDetail = Utils.findRequiredViewAsType(view, R.id.ll_order_detail, "field 'llOrderDetail'", LinearLayout.class);
        pathAct.llDiscount = Utils.findRequiredViewAsType(view, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
        pathAct.rlDispatch = Utils.findRequiredViewAsType(view, R.id.rl_dispatch, "field 'rlDispatch'", RelativeLayout.class);
        pathAct.tvOrderNo = Utils.findRequiredViewAsType(view, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        pathAct.tvDispatchTitle = Utils.findRequiredViewAsType(view, R.id.tv_dispatch_title, "field 'tvDispatchTitle'", TextView.class);
        pathAct.ivDispatch = Utils.findRequiredViewAsType(view, R.id.ivDispatch, "field 'ivDispatch'", ImageView.class);
        pathAct.tvActualPayment = Utils.findRequiredViewAsType(view, R.id.tv_actual_payment, "field 'tvActualPayment'", TextView.class);
        pathAct.tvPreferentialType = Utils.findRequiredViewAsType(view, R.id.tvPreferentialType, "field 'tvPreferentialType'", TextView.class);
        pathAct.tvCouponMoney = Utils.findRequiredViewAsType(view, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
        pathAct.tvTravelTime = Utils.findRequiredViewAsType(view, R.id.tv_travel_time, "field 'tvTravelTime'", TextView.class);
        pathAct.tvRidingMoney = Utils.findRequiredViewAsType(view, R.id.tv_riding_money, "field 'tvRidingMoney'", TextView.class);
        pathAct.tvDispatching = Utils.findRequiredViewAsType(view, R.id.tv_dispatching, "field 'tvDispatching'", TextView.class);
        pathAct.tvBillingRuleContent = Utils.findRequiredViewAsType(view, R.id.tv_billing_rule_content, "field 'tvBillingRuleContent'", TextView.class);
        pathAct.llBottomDetail = Utils.findRequiredViewAsType(view, R.id.ll_bottom_detail, "field 'llBottomDetail'", LinearLayout.class);
        pathAct.tvOpenLockTime = Utils.findRequiredViewAsType(view, R.id.tv_open_lock_time, "field 'tvOpenLockTime'", TextView.class);
        pathAct.tvReturnCarTime = Utils.findRequiredViewAsType(view, R.id.tv_return_car_time, "field 'tvReturnCarTime'", TextView.class);
        pathAct.rlReturnType = Utils.findRequiredViewAsType(view, R.id.rlReturnType, "field 'rlReturnType'", RelativeLayout.class);
        pathAct.tvReturnCarType = Utils.findRequiredViewAsType(view, R.id.tv_return_car_type, "field 'tvReturnCarType'", TextView.class);
        pathAct.tvRidingDistance = Utils.findRequiredViewAsType(view, R.id.tv_riding_distance, "field 'tvRidingDistance'", TextView.class);
        pathAct.tvDeviceCode = Utils.findRequiredViewAsType(view, R.id.tv_device_code, "field 'tvDeviceCode'", TextView.class);
        pathAct.tvBillingRule = Utils.findRequiredViewAsType(view, R.id.tv_billing_rule, "field 'tvBillingRule'", TextView.class);
        pathAct.tvFailureDeclaration = Utils.findRequiredViewAsType(view, R.id.tvFailureDeclaration, "field 'tvFailureDeclaration'", TextView.class);
        pathAct.tvViolationRecord = Utils.findRequiredViewAsType(view, R.id.tvViolationRecord, "field 'tvViolationRecord'", TextView.class);
        // This field keeps its underscore spelling, and the quoted name matches it as written.
        pathAct.tv_order_source = Utils.findRequiredViewAsType(view, R.id.tv_order_source, "field 'tv_order_source'", TextView.class);
        pathAct.rlTransferSale = Utils.findRequiredViewAsType(view, R.id.rlTransferSale, "field 'rlTransferSale'", RelativeLayout.class);
        pathAct.tvTransferSale = Utils.findRequiredViewAsType(view, R.id.tvTransferSale, "field 'tvTransferSale'", TextView.class);
        pathAct.tvFirsTransferSaleType = Utils.findRequiredViewAsType(view, R.id.tvFirsTransferSaleType, "field 'tvFirsTransferSaleType'", TextView.class);
        pathAct.tvUsedHelmet = Utils.findRequiredViewAsType(view, R.id.tvUsedHelmet, "field 'tvUsedHelmet'", TextView.class);
        pathAct.rlHelmetLockDamages = Utils.findRequiredViewAsType(view, R.id.rlHelmetLockDamages, "field 'rlHelmetLockDamages'", RelativeLayout.class);
        // The last lookup; if any lookup before it throws, the fields assigned up to that point
        // stay set on the activity.
        pathAct.tvHelmetLockDamages = Utils.findRequiredViewAsType(view, R.id.tvHelmetLockDamages, "field 'tvHelmetLockDamages'", TextView.class);
    }
}
