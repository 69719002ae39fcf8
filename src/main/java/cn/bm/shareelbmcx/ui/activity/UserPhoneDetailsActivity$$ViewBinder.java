/*
 * Fills UserPhoneDetailsActivity's toolbar, title, phone text, change button and container fields
 * from the layout by id, failing with the field's name if a view is missing or of the wrong type.
 * unbind nulls the same six fields.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class UserPhoneDetailsActivity$$ViewBinder<T extends UserPhoneDetailsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.toolbar = (Toolbar )finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.tv_user_phone = finder.castView(finder.findRequiredView(source, R.id.tv_user_phone, "field 'tv_user_phone'"), R.id.tv_user_phone, "field 'tv_user_phone'");
        // bun_amend_phone is the button that UserPhoneDetailsActivity subscribes to for opening
        // UserVerifyActivity.
        target.bun_amend_phone = finder.castView(finder.findRequiredView(source, R.id.bun_amend_phone, "field 'bun_amend_phone'"), R.id.bun_amend_phone, "field 'bun_amend_phone'");
        target.ll_phone_details = finder.castView(finder.findRequiredView(source, R.id.ll_phone_details, "field 'll_phone_details'"), R.id.ll_phone_details, "field 'll_phone_details'");
    }

    /**
     * Must clear every field that bind set, so both lists change together.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.back = null;
        target.title = null;
        target.tv_user_phone = null;
        target.bun_amend_phone = null;
        target.ll_phone_details = null;
    }
}
