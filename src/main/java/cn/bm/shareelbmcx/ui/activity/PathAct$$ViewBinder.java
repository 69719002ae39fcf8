/*
 * Connects the PathAct screen's fields to their views in a layout: bind looks up each view by its
 * resource id through the ButterKnife Finder, casts it to the field's type and stores it on the
 * target. unbind later clears the same fields. Call bind before the target uses any of these
 * fields, and call unbind once the views are torn down.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

/**
 * The bound on T lets this binder also serve subclasses of PathAct, since it only touches fields
 * declared on PathAct.
 */
public class PathAct$$ViewBinder<T extends cn.bm.shareelbmcx.ui.activity.PathAct>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup, because each view is written to its field
        // right after it is found.
        View view;
        // findRequiredView fails with an error if source has no view with this id. The quoted text
        // names the field so that error says which binding broke.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        // castView casts the found view to the declared type of the field it is assigned to, and
        // reports a mismatch using the same field description.
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // The id and the field name differ here: id right_iv fills field iv_right. Error messages
        // name the field, so search by id when tracing the layout.
        view = finder.findRequiredView(source, R.id.right_iv, "field 'iv_right'");
        target.iv_right = finder.castView(view, R.id.right_iv, "field 'iv_right'");
        view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = finder.castView(view, R.id.parent, "field 'parent'");
        view = finder.findRequiredView(source, R.id.tv_path_time, "field 'tv_path_time'");
        target.tv_path_time = finder.castView(view, R.id.tv_path_time, "field 'tv_path_time'");
        view = finder.findRequiredView(source, R.id.tv_favorable, "field 'tv_favorable'");
        target.tv_favorable = finder.castView(view, R.id.tv_favorable, "field 'tv_favorable'");
        view = finder.findRequiredView(source, R.id.tv_vehicle_code, "field 'tv_vehicle_code'");
        target.tv_vehicle_code = finder.castView(view, R.id.tv_vehicle_code, "field 'tv_vehicle_code'");
        view = finder.findRequiredView(source, R.id.tv_ride_time, "field 'tv_ride_time'");
        target.tv_ride_time = finder.castView(view, R.id.tv_ride_time, "field 'tv_ride_time'");
        view = finder.findRequiredView(source, R.id.tv_cost, "field 'tv_cost'");
        target.tv_cost = finder.castView(view, R.id.tv_cost, "field 'tv_cost'");
        view = finder.findRequiredView(source, R.id.tv_start_location, "field 'tv_start_location'");
        target.tv_start_location = finder.castView(view, R.id.tv_start_location, "field 'tv_start_location'");
        view = finder.findRequiredView(source, R.id.tv_end_location, "field 'tv_end_location'");
        target.tv_end_location = finder.castView(view, R.id.tv_end_location, "field 'tv_end_location'");
        // The ids heard_default and heard_user fill the fields iv_heard_default and iv_heard_user.
        view = finder.findRequiredView(source, R.id.heard_default, "field 'iv_heard_default'");
        target.iv_heard_default = finder.castView(view, R.id.heard_default, "field 'iv_heard_default'");
        view = finder.findRequiredView(source, R.id.heard_user, "field 'iv_heard_user'");
        target.iv_heard_user = finder.castView(view, R.id.heard_user, "field 'iv_heard_user'");
        view = finder.findRequiredView(source, R.id.tv_bm_card, "field 'tvbmCard'");
        target.tvbmCard = finder.castView(view, R.id.tv_bm_card, "field 'tvbmCard'");
        view = finder.findRequiredView(source, R.id.travel_trailer, "field 'travelTrailer'");
        target.travelTrailer = finder.castView(view, R.id.travel_trailer, "field 'travelTrailer'");
        view = finder.findRequiredView(source, R.id.tv_trailer, "field 'tvTrailer'");
        target.tvTrailer = finder.castView(view, R.id.tv_trailer, "field 'tvTrailer'");
    }

    @Override
    public void unbind(T target) {
        // Sets to null each of the 18 fields that bind fills, so the target holds no views after
        // teardown. Any field added to bind must also be cleared here.
        target.title = null;
        target.back = null;
        target.toolbar = null;
        target.iv_right = null;
        target.mapView = null;
        target.parent = null;
        target.tv_path_time = null;
        target.tv_favorable = null;
        target.tv_vehicle_code = null;
        target.tv_ride_time = null;
        target.tv_cost = null;
        target.tv_start_location = null;
        target.tv_end_location = null;
        target.iv_heard_default = null;
        target.iv_heard_user = null;
        target.tvbmCard = null;
        target.travelTrailer = null;
        target.tvTrailer = null;
    }
}
