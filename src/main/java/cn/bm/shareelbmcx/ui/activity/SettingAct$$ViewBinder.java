/*
 * Connects a SettingAct to its views: bind looks up nineteen views by resource id and stores each,
 * cast to the field's declared type, in the matching field of the target. unbind sets those same
 * nineteen fields back to null so the target stops holding the views. Each lookup is required, so
 * an id absent from the searched hierarchy makes bind fail at that point instead of leaving a null
 * field.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class SettingAct$$ViewBinder<T extends SettingAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.ll_push, "field 'll_push'");
        target.ll_push = finder.castView(view, R.id.ll_push, "field 'll_push'");
        view = finder.findRequiredView(source, R.id.ll_voice, "field 'll_voice'");
        target.ll_voice = finder.castView(view, R.id.ll_voice, "field 'll_voice'");
        view = finder.findRequiredView(source, R.id.ll_check_updates, "field 'll_check_updates'");
        target.ll_check_updates = finder.castView(view, R.id.ll_check_updates, "field 'll_check_updates'");
        view = finder.findRequiredView(source, R.id.ll_clear, "field 'll_clear'");
        target.ll_clear = finder.castView(view, R.id.ll_clear, "field 'll_clear'");
        view = finder.findRequiredView(source, R.id.ll_grade, "field 'll_grade'");
        target.ll_grade = finder.castView(view, R.id.ll_grade, "field 'll_grade'");
        view = finder.findRequiredView(source, R.id.ll_feedback, "field 'll_feedback'");
        target.ll_feedback = finder.castView(view, R.id.ll_feedback, "field 'll_feedback'");
        view = finder.findRequiredView(source, R.id.ll_about, "field 'll_about'");
        target.ll_about = finder.castView(view, R.id.ll_about, "field 'll_about'");
        view = finder.findRequiredView(source, R.id.tv_logout, "field 'tv_logout'");
        target.tv_logout = finder.castView(view, R.id.tv_logout, "field 'tv_logout'");
        // The resource id here is contract_me, while the field and its message use ll_contract_me,
        // so renaming either side means updating this lookup, the cast and the message together.
        view = finder.findRequiredView(source, R.id.contract_me, "field 'll_contract_me'");
        target.ll_contract_me = finder.castView(view, R.id.contract_me, "field 'll_contract_me'");
        // Same pattern: the id ll_channel_cooperation fills the field ll_channel, and the message
        // names the field, not the id.
        view = finder.findRequiredView(source, R.id.ll_channel_cooperation, "field 'll_channel'");
        target.ll_channel = finder.castView(view, R.id.ll_channel_cooperation, "field 'll_channel'");
        view = finder.findRequiredView(source, R.id.tv_push_switch, "field 'tv_push_switch'");
        target.tv_push_switch = finder.castView(view, R.id.tv_push_switch, "field 'tv_push_switch'");
        view = finder.findRequiredView(source, R.id.tv_voice_switch, "field 'tv_voice_switch'");
        target.tv_voice_switch = finder.castView(view, R.id.tv_voice_switch, "field 'tv_voice_switch'");
        view = finder.findRequiredView(source, R.id.tv_this_version, "field 'tv_this_version'");
        target.tv_this_version = finder.castView(view, R.id.tv_this_version, "field 'tv_this_version'");
        view = finder.findRequiredView(source, R.id.tv_cache, "field 'tv_cache'");
        target.tv_cache = finder.castView(view, R.id.tv_cache, "field 'tv_cache'");
        view = finder.findRequiredView(source, R.id.ll_setting_set, "field 'll_setting_set'");
        target.ll_setting_set = finder.castView(view, R.id.ll_setting_set, "field 'll_setting_set'");
        view = finder.findRequiredView(source, R.id.ll_setting_function, "field 'll_setting_function'");
        target.ll_setting_function = finder.castView(view, R.id.ll_setting_function, "field 'll_setting_function'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.back = null;
        target.toolbar = null;
        target.ll_push = null;
        target.ll_voice = null;
        target.ll_check_updates = null;
        target.ll_clear = null;
        target.ll_grade = null;
        target.ll_feedback = null;
        target.ll_about = null;
        target.tv_logout = null;
        target.ll_contract_me = null;
        target.ll_channel = null;
        target.tv_push_switch = null;
        target.tv_voice_switch = null;
        target.tv_this_version = null;
        target.tv_cache = null;
        target.ll_setting_set = null;
        target.ll_setting_function = null;
    }
}
