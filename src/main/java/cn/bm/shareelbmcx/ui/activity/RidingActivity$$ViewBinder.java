/*
 * Connects the views in a RidingActivity layout to the activity's fields through ButterKnife's
 * Finder, and later clears those fields. bind finds each required view by its id in the source
 * object, casts it to the field's declared type and stores it on the target. unbind sets the same
 * fields to null. The two methods list the same fields, so after unbind the activity holds none of
 * the views it was given.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.bm.shareelbmcx.R;

/**
 * The bound T extends RidingActivity, so one binder serves the activity and any subclass. The
 * fields it writes must therefore be visible from this package.
 */
public class RidingActivity$$ViewBinder<T extends RidingActivity> implements ViewBinder<T> {
  /**
   * source is the object searched for the ids, such as the activity or a root view, and target is
   * the object whose fields are filled. The lookups run one after another in the order written.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    // Reused as a holder for each lookup, so every cast below applies only to the view found just
    // before it.
    View view;
    // The third argument is only a description. If the id is missing from the layout,
    // findRequiredView fails with an exception that names the field by this text.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_root_layout, "field 'll_root_layout'");
    target.ll_root_layout = finder.castView(view, R.id.ll_root_layout, "field 'll_root_layout'");
    // The id mapView is stored in the field aMapView. The description string repeats the field
    // name, so renaming the field means changing this text too.
    view = finder.findRequiredView(source, R.id.mapView, "field 'aMapView'");
    target.aMapView = finder.castView(view, R.id.mapView, "field 'aMapView'");
    view = finder.findRequiredView(source, R.id.rent_bottom, "field 'rentBottom'");
    target.rentBottom = finder.castView(view, R.id.rent_bottom, "field 'rentBottom'");
    // bg_base is assigned with no castView. The field must therefore accept a plain View, and no
    // cast check is made for it.
    view = finder.findRequiredView(source, R.id.bg_base, "field 'bottomBgBase'");
    target.bottomBgBase = view;
    view = finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl'");
    target.bottomLl = finder.castView(view, R.id.bottom_ll, "field 'bottomLl'");
    view = finder.findRequiredView(source, R.id.touch_view, "field 'touchView'");
    target.touchView = finder.castView(view, R.id.touch_view, "field 'touchView'");
    view = finder.findRequiredView(source, R.id.function_rl, "field 'functionRl'");
    target.functionRl = finder.castView(view, R.id.function_rl, "field 'functionRl'");
    view = finder.findRequiredView(source, R.id.move_rent_now, "field 'moveRentNow'");
    target.moveRentNow = finder.castView(view, R.id.move_rent_now, "field 'moveRentNow'");
    view = finder.findRequiredView(source, R.id.rent_service, "field 'rentService'");
    target.rentService = finder.castView(view, R.id.rent_service, "field 'rentService'");
    view = finder.findRequiredView(source, R.id.transition_ll, "field 'transitionLl'");
    target.transitionLl = finder.castView(view, R.id.transition_ll, "field 'transitionLl'");
    view = finder.findRequiredView(source, R.id.bike_show_fl, "field 'bikeShowFl'");
    target.bikeShowFl = finder.castView(view, R.id.bike_show_fl, "field 'bikeShowFl'");
    view = finder.findRequiredView(source, R.id.hide_bike_view, "field 'hideBikeView'");
    target.hideBikeView = finder.castView(view, R.id.hide_bike_view, "field 'hideBikeView'");
    view = finder.findRequiredView(source, R.id.bike_rent_state, "field 'bikeRentState'");
    target.bikeRentState = finder.castView(view, R.id.bike_rent_state, "field 'bikeRentState'");
    view = finder.findRequiredView(source, R.id.bike_state_img, "field 'bikeStateImg'");
    target.bikeStateImg = finder.castView(view, R.id.bike_state_img, "field 'bikeStateImg'");
    view = finder.findRequiredView(source, R.id.bike_state_tv, "field 'bikeStateTv'");
    target.bikeStateTv = finder.castView(view, R.id.bike_state_tv, "field 'bikeStateTv'");
    view = finder.findRequiredView(source, R.id.lock_state_tip, "field 'lockStateTip'");
    target.lockStateTip = finder.castView(view, R.id.lock_state_tip, "field 'lockStateTip'");
    view = finder.findRequiredView(source, R.id.rent_operate_state, "field 'rentOperateState'");
    target.rentOperateState = finder.castView(view, R.id.rent_operate_state, "field 'rentOperateState'");
    view = finder.findRequiredView(source, R.id.operate_progress, "field 'operateProgress'");
    target.operateProgress = finder.castView(view, R.id.operate_progress, "field 'operateProgress'");
    view = finder.findRequiredView(source, R.id.deveice_code_ll, "field 'deveiceCodeLl'");
    target.deveiceCodeLl = finder.castView(view, R.id.deveice_code_ll, "field 'deveiceCodeLl'");
    view = finder.findRequiredView(source, R.id.ride_car, "field 'rideCar'");
    target.rideCar = finder.castView(view, R.id.ride_car, "field 'rideCar'");
    view = finder.findRequiredView(source, R.id.tv_insurance, "field 'tvInsurance'");
    target.tvInsurance = finder.castView(view, R.id.tv_insurance, "field 'tvInsurance'");
    view = finder.findRequiredView(source, R.id.bottom_operation, "field 'bottomOperationRl'");
    target.bottomOperationRl = finder.castView(view, R.id.bottom_operation, "field 'bottomOperationRl'");
    view = finder.findRequiredView(source, R.id.show_ride_fl, "field 'showRideFl'");
    target.showRideFl = finder.castView(view, R.id.show_ride_fl, "field 'showRideFl'");
    view = finder.findRequiredView(source, R.id.ride_info_ll, "field 'rideInfoLl'");
    target.rideInfoLl = finder.castView(view, R.id.ride_info_ll, "field 'rideInfoLl'");
    view = finder.findRequiredView(source, R.id.show_ride_info, "field 'showRideInfo'");
    target.showRideInfo = finder.castView(view, R.id.show_ride_info, "field 'showRideInfo'");
    view = finder.findRequiredView(source, R.id.ride_info_rl, "field 'rideInfoRl'");
    target.rideInfoRl = finder.castView(view, R.id.ride_info_rl, "field 'rideInfoRl'");
    view = finder.findRequiredView(source, R.id.rent_device_ll, "field 'rentDeviceLl'");
    target.rentDeviceLl = finder.castView(view, R.id.rent_device_ll, "field 'rentDeviceLl'");
    view = finder.findRequiredView(source, R.id.ele_point, "field 'elePoint'");
    target.elePoint = finder.castView(view, R.id.ele_point, "field 'elePoint'");
    view = finder.findRequiredView(source, R.id.travel_time, "field 'travelTime'");
    target.travelTime = finder.castView(view, R.id.travel_time, "field 'travelTime'");
    view = finder.findRequiredView(source, R.id.travel_ele, "field 'travel_ele'");
    target.travel_ele = finder.castView(view, R.id.travel_ele, "field 'travel_ele'");
    // Last of the lookups. An exception at any earlier missing id stops binding there and leaves
    // this and every later field unset.
    view = finder.findRequiredView(source, R.id.operate_bike, "field 'operateBike'");
    target.operateBike = finder.castView(view, R.id.operate_bike, "field 'operateBike'");
  }

  /**
   * Nulls every field that bind sets, in the same order. A field added to bind must also be added
   * here, or the activity keeps a reference to that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.toolbar = null;
    target.ll_root_layout = null;
    target.aMapView = null;
    target.rentBottom = null;
    // Cleared like the rest, even though bind stored it without a cast.
    target.bottomBgBase = null;
    target.bottomLl = null;
    target.touchView = null;
    target.functionRl = null;
    target.moveRentNow = null;
    target.rentService = null;
    target.transitionLl = null;
    target.bikeShowFl = null;
    target.hideBikeView = null;
    target.bikeRentState = null;
    target.bikeStateImg = null;
    target.bikeStateTv = null;
    target.lockStateTip = null;
    target.rentOperateState = null;
    target.operateProgress = null;
    target.deveiceCodeLl = null;
    target.rideCar = null;
    target.tvInsurance = null;
    target.bottomOperationRl = null;
    target.showRideFl = null;
    target.rideInfoLl = null;
    target.showRideInfo = null;
    target.rideInfoRl = null;
    target.rentDeviceLl = null;
    target.elePoint = null;
    target.travelTime = null;
    target.travel_ele = null;
    target.operateBike = null;
  }
}
