/*
 * Wires the views of an ApplySiteAct screen into that activity's fields by resource id, and
 * releases them again. bind looks up each id in the given source through the Finder, casts the
 * view to the field's declared type and assigns it. unbind nulls the same eleven fields so the
 * activity stops holding the view objects.
 */
package cn.bm.shareelbmcx.ui.activity;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class ApplySiteAct$$ViewBinder<T extends ApplySiteAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted text names the field in the error raised when the id is absent from the
        // source or the view has an incompatible type.
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.mapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
        // Field name and id differ here (tvSiteNum vs site_num_tv), so renaming either one means
        // updating this line and the matching annotation in the activity.
        target.tvSiteNum = finder.castView(finder.findRequiredView(source, R.id.site_num_tv, "field 'tvSiteNum'"), R.id.site_num_tv, "field 'tvSiteNum'");
        target.tv_address = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
        target.prePhoto = finder.castView(finder.findRequiredView(source, R.id.prePhoto, "field 'prePhoto'"), R.id.prePhoto, "field 'prePhoto'");
        target.ivLoad = finder.castView(finder.findRequiredView(source, R.id.iv_load, "field 'ivLoad'"), R.id.iv_load, "field 'ivLoad'");
        target.btn_submit = finder.castView(finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'"), R.id.btn_submit, "field 'btn_submit'");
        target.upload_photo_hint = finder.castView(finder.findRequiredView(source, R.id.upload_photo_hint, "field 'upload_photo_hint'"), R.id.upload_photo_hint, "field 'upload_photo_hint'");
        target.ll_apply_site = finder.castView(finder.findRequiredView(source, R.id.ll_apply_site, "field 'll_apply_site'"), R.id.ll_apply_site, "field 'll_apply_site'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields assigned in bind; a field added there needs its own null line
        // here too.
        target.title = null;
        target.back = null;
        target.toolbar = null;
        target.mapView = null;
        target.tvSiteNum = null;
        target.tv_address = null;
        target.prePhoto = null;
        target.ivLoad = null;
        target.btn_submit = null;
        target.upload_photo_hint = null;
        target.ll_apply_site = null;
    }
}
