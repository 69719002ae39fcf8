/*
 * Connects each annotated view field of a LoginAct to the view with the matching id inside source,
 * and clears those fields again in unbind. bind looks up and casts each view in turn; unbind sets
 * the same fields to null.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

/**
 * T is the activity whose package-private fields are written directly, so those fields cannot be
 * private.
 */
public class LoginAct$$ViewBinder<T extends cn.bm.shareelbmcx.ui.activity.LoginAct> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws with the quoted field description if the id is absent, and
        // castView fails if the view's type does not match the field. A layout missing any of
        // these ids therefore stops binding.
        target.back = finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.inputPhone = finder.castView((View) finder.findRequiredView(source, R.id.input_phone, "field 'inputPhone'"), R.id.input_phone, "field 'inputPhone'");
        target.inputCode = finder.castView((View) finder.findRequiredView(source, R.id.input_code, "field 'inputCode'"), R.id.input_code, "field 'inputCode'");
        target.getCode = finder.castView((View) finder.findRequiredView(source, R.id.get_code, "field 'getCode'"), R.id.get_code, "field 'getCode'");
        // Field names do not always follow the id: login binds login_click and serviceClause binds
        // clase_tv.
        target.login = finder.castView((View) finder.findRequiredView(source, R.id.login_click, "field 'login'"), R.id.login_click, "field 'login'");
        target.serviceClause = finder.castView((View) finder.findRequiredView(source, R.id.clase_tv, "field 'serviceClause'"), R.id.clase_tv, "field 'serviceClause'");
        target.voiceCode = finder.castView((View) finder.findRequiredView(source, R.id.voice_code, "field 'voiceCode'"), R.id.voice_code, "field 'voiceCode'");
        target.login_page = finder.castView((View) finder.findRequiredView(source, R.id.login_page, "field 'login_page'"), R.id.login_page, "field 'login_page'");
    }

    @Override
    public void unbind(T target) {
        // After unbind every bound field is null, so view access from later callbacks would throw.
        target.back = null;
        target.toolbar = null;
        target.title = null;
        target.inputPhone = null;
        target.inputCode = null;
        target.getCode = null;
        target.login = null;
        target.serviceClause = null;
        target.voiceCode = null;
        target.login_page = null;
    }
}
