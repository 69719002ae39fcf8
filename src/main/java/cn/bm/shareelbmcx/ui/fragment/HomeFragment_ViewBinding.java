/*
 * Copies HomeFragment's views out of an inflated layout into the fragment's fields, then clears
 * those fields again. The constructor looks up every view by its id in the given root view and
 * casts it to the field's type. unbind() drops the link to the fragment and sets each of the same
 * fields to null, so bind and unbind must happen in pairs. Each lookup is required: if a view is
 * missing, or has a different class, the constructor throws at once instead of leaving a field
 * null. The string argument names the field in that exception's message.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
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

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

/**
 * Holds the fragment between binding and unbinding. The field doubles as the "still bound" flag
 * that unbind() checks.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Fills every view field of target from the source view, in declaration order.
   * Utils.findRequiredViewAsType throws IllegalStateException if an id is absent or its view has
   * the wrong type. Any exception stops the constructor part-way, with the earlier fields already
   * assigned.
   */
  @BindingConstructor
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.msgRedpoint = Utils.findRequiredViewAsType(source, R.id.msgRedpoint, "field 'msgRedpoint'", TextView.class);
    target.flSelectFunction = Utils.findRequiredViewAsType(source, R.id.fl_select_function, "field 'flSelectFunction'", FrameLayout.class);
    target.ivSelectBg = Utils.findRequiredViewAsType(source, R.id.iv_select_bg, "field 'ivSelectBg'", ImageView.class);
    target.topContent = Utils.findRequiredViewAsType(source, R.id.top_content, "field 'topContent'", FrameLayout.class);
    target.tv_test_environment = Utils.findRequiredViewAsType(source, R.id.tv_test_environment, "field 'tv_test_environment'", TextView.class);
    target.tvSelectCar = Utils.findRequiredViewAsType(source, R.id.tv_select_car, "field 'tvSelectCar'", TextView.class);
    target.tvSelectSite = Utils.findRequiredViewAsType(source, R.id.tv_select_site, "field 'tvSelectSite'", TextView.class);
    target.llSearchSite = Utils.findRequiredViewAsType(source, R.id.ll_search_site, "field 'llSearchSite'", LinearLayout.class);
    target.ivCenterLocation = Utils.findRequiredViewAsType(source, R.id.ivCenterLocation, "field 'ivCenterLocation'", ImageView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
    target.ivShareTips = Utils.findRequiredViewAsType(source, R.id.ivShareTips, "field 'ivShareTips'", ImageView.class);
    target.ivShareActivity = Utils.findRequiredViewAsType(source, R.id.ivShareActivity, "field 'ivShareActivity'", ImageView.class);
    target.ivSignIn = Utils.findRequiredViewAsType(source, R.id.ivSignIn, "field 'ivSignIn'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    // The only plain lookup here: transparentView is kept as a View with no cast. Any view class
    // found under that id is accepted.
    target.transparentView = Utils.findRequiredView(source, R.id.transparentView, "field 'transparentView'");
    target.rentCar = Utils.findRequiredViewAsType(source, R.id.rentCar, "field 'rentCar'", LinearLayout.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.ivScan, "field 'ivScan'", ImageView.class);
    target.tvRentCar = Utils.findRequiredViewAsType(source, R.id.tvRentCar, "field 'tvRentCar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.llCityDecommissioning = Utils.findRequiredViewAsType(source, R.id.llCityDecommissioning, "field 'llCityDecommissioning'", ConstraintLayout.class);
    target.tvCityDecommissioningContent = Utils.findRequiredViewAsType(source, R.id.tvCityDecommissioningContent, "field 'tvCityDecommissioningContent'", TextView.class);
    target.tvCityDecommissioningTime = Utils.findRequiredViewAsType(source, R.id.tvCityDecommissioningTime, "field 'tvCityDecommissioningTime'", TextView.class);
    target.tvCityDecommissioningContactCustomerService = Utils.findRequiredViewAsType(source, R.id.tvCityDecommissioningContactCustomerService, "field 'tvCityDecommissioningContactCustomerService'", TextView.class);
  }

  /**
   * Ends the binding. It reads the target into a local, then nulls this.target before clearing the
   * fields, so a second call finds null and throws.
   */
  @Override
  @BindingUnbind
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding twice is treated as a caller error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field that the constructor set is nulled here. A field added to one list has to be
    // added to the other, or it will keep holding its view after unbind.
    target.clRoot = null;
    target.ivMessage = null;
    target.msgRedpoint = null;
    target.flSelectFunction = null;
    target.ivSelectBg = null;
    target.topContent = null;
    target.tv_test_environment = null;
    target.tvSelectCar = null;
    target.tvSelectSite = null;
    target.llSearchSite = null;
    target.ivCenterLocation = null;
    target.rlShare = null;
    target.ivShareTips = null;
    target.ivShareActivity = null;
    target.ivSignIn = null;
    target.nestedScrollView = null;
    target.ivLocation = null;
    target.transparentView = null;
    target.rentCar = null;
    target.ivScan = null;
    target.tvRentCar = null;
    target.recyclerView = null;
    target.llCityDecommissioning = null;
    target.tvCityDecommissioningContent = null;
    target.tvCityDecommissioningTime = null;
    target.tvCityDecommissioningContactCustomerService = null;
  }
}
