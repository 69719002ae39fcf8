/*
 * Wires the rental-vehicle screen's toolbar, phone text, vehicle code and expiry texts, and four
 * action rows to their layout views, then clears them. bind looks up each id in source, casts the
 * result to the field's type and stores it on the target. unbind nulls the same ten fields. The
 * activity's later code reads these fields, so bind must complete first.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class RentSpecialActivity$$ViewBinder<T extends RentSpecialActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup fails with its quoted field description if the id is missing from source or
        // if the view's type doesn't match the field.
        target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.back = finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.long_rent_user_phone = finder.castView((View) finder.findRequiredView(source, R.id.long_rent_user_phone, "field 'long_rent_user_phone'"), R.id.long_rent_user_phone, "field 'long_rent_user_phone'");
        target.tv_car_number = finder.castView((View) finder.findRequiredView(source, R.id.tv_car_number, "field 'tv_car_number'"), R.id.tv_car_number, "field 'tv_car_number'");
        target.tv_car_use_time = finder.castView((View) finder.findRequiredView(source, R.id.tv_car_use_time, "field 'tv_car_use_time'"), R.id.tv_car_use_time, "field 'tv_car_use_time'");
        // The four row fields bound from here on are the views that the activity registers as
        // click sources.
        target.ll_long_rent_use_car = finder.castView((View) finder.findRequiredView(source, R.id.ll_long_rent_use_car, "field 'll_long_rent_use_car'"), R.id.ll_long_rent_use_car, "field 'll_long_rent_use_car'");
        target.ll_long_rent_open = finder.castView((View) finder.findRequiredView(source, R.id.ll_long_rent_open, "field 'll_long_rent_open'"), R.id.ll_long_rent_open, "field 'll_long_rent_open'");
        target.ll_long_rent_call = finder.castView((View) finder.findRequiredView(source, R.id.ll_long_rent_call, "field 'll_long_rent_call'"), R.id.ll_long_rent_call, "field 'll_long_rent_call'");
        target.ll_long_rent_close = finder.castView((View) finder.findRequiredView(source, R.id.ll_long_rent_close, "field 'll_long_rent_close'"), R.id.ll_long_rent_close, "field 'll_long_rent_close'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears exactly the fields that bind sets, which leaves the target with no view
        // references.
        target.title = null;
        target.back = null;
        target.toolbar = null;
        target.long_rent_user_phone = null;
        target.tv_car_number = null;
        target.tv_car_use_time = null;
        target.ll_long_rent_use_car = null;
        target.ll_long_rent_open = null;
        target.ll_long_rent_call = null;
        target.ll_long_rent_close = null;
    }
}
