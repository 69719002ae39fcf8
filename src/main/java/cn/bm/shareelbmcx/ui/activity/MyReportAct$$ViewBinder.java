/*
 * Connects MyReportAct's view fields to the views of its inflated layout, and lets them go again.
 * bind looks up each id in source with findRequiredView, which fails with the quoted field
 * description if the id is absent. castView then casts the view to the field's declared type.
 * unbind sets the same ten fields back to null, so the two methods must list the same fields.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class MyReportAct$$ViewBinder<T extends MyReportAct>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder
                .castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // The submit button field is filled from the commit id; the quoted description names the
        // field, not the id.
        view = finder.findRequiredView(source, R.id.commit, "field 'submit'");
        target.submit = finder.castView(view, R.id.commit, "field 'submit'");
        view = finder.findRequiredView(source, R.id.fault_desc, "field 'faultDesc'");
        target.faultDesc = finder.castView(view, R.id.fault_desc, "field 'faultDesc'");
        view = finder.findRequiredView(source, R.id.bikecode, "field 'bikeCode'");
        target.bikeCode = finder
                .castView(view, R.id.bikecode, "field 'bikeCode'");
        // rv_facade, the grid that later holds the report-type adapter, comes from the
        // fault_for_facade id.
        view = finder.findRequiredView(source, R.id.fault_for_facade, "field 'rv_facade'");
        target.rv_facade = finder
                .castView(view, R.id.fault_for_facade, "field 'rv_facade'");
        view = finder.findRequiredView(source, R.id.prePhoto, "field 'prePhoto'");
        target.prePhoto = finder
                .castView(view, R.id.prePhoto, "field 'prePhoto'");
        view = finder.findRequiredView(source, R.id.code_desc, "field 'codeDesc'");
        target.codeDesc = finder.castView(view, R.id.code_desc, "field 'codeDesc'");
        view = finder.findRequiredView(source, R.id.upload_photo_hint, "field 'upload_photo_hint'");
        target.upload_photo_hint = finder.castView(view, R.id.upload_photo_hint, "field 'upload_photo_hint'");
    }

    @Override
    public void unbind(T target) {
        // Dropping every reference after unbind stops the target from holding views of a layout it
        // no longer shows; any of these fields read after this is null.
        target.title = null;
        target.back = null;
        target.toolbar = null;
        target.submit = null;
        target.faultDesc = null;
        target.bikeCode = null;
        target.rv_facade = null;
        target.prePhoto = null;
        target.codeDesc = null;
        target.upload_photo_hint = null;
    }
}
