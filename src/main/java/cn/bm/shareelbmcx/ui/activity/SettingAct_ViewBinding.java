/*
 * Binds 22 fields of SettingAct to views on its settings screen and releases them on unbind(). One
 * constructor defaults the root to the window's decor view and hands off to the other, which looks
 * up each id and checks its type. unbind() clears the stored target first and then nulls every
 * bound field, so the activity keeps no view references after unbinding. Any field added to the
 * constructor also needs a matching null assignment in unbind().
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class SettingAct_ViewBinding implements Unbinder {

    /**
     * Holds the activity until unbind(); its being null is how a repeated unbind is detected.
     */
    private SettingAct target;

    @BindingConstructor
    public SettingAct_ViewBinding(SettingAct target) {
        // Works only after the activity's content view is in the window, because the decor view is
        // the search root.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException when its id is absent or has another type. The
     * message carries the quoted "field '...'" text, which identifies the field that failed.
     */
    @BindingConstructor
    public SettingAct_ViewBinding(SettingAct target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ll_push = Utils.findRequiredViewAsType(source, R.id.ll_push, "field 'll_push'", LinearLayout.class);
        target.ll_voice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'll_voice'", LinearLayout.class);
        target.ll_check_updates = Utils.findRequiredViewAsType(source, R.id.ll_check_updates, "field 'll_check_updates'", LinearLayout.class);
        target.ll_clear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'll_clear'", LinearLayout.class);
        target.ll_grade = Utils.findRequiredViewAsType(source, R.id.ll_grade, "field 'll_grade'", LinearLayout.class);
        target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", LinearLayout.class);
        target.tv_logout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tv_logout'", TextView.class);
        // The layout id is contract_me, not ll_contract_me, so renaming either the id or the field
        // means updating this pairing by hand.
        target.ll_contract_me = Utils.findRequiredViewAsType(source, R.id.contract_me, "field 'll_contract_me'", LinearLayout.class);
        // The field ll_channel reads the view with id ll_channel_cooperation. The names differ, so
        // a search by field name will not find the id.
        target.ll_channel = Utils.findRequiredViewAsType(source, R.id.ll_channel_cooperation, "field 'll_channel'", LinearLayout.class);
        // This row is checked as a RelativeLayout, unlike the LinearLayout rows around it.
        // Changing the element type in the layout makes this lookup throw.
        target.llAccountManager = Utils.findRequiredViewAsType(source, R.id.llAccountManager, "field 'llAccountManager'", RelativeLayout.class);
        target.tv_push_switch = Utils.findRequiredViewAsType(source, R.id.tv_push_switch, "field 'tv_push_switch'", TextView.class);
        target.tv_voice_switch = Utils.findRequiredViewAsType(source, R.id.tv_voice_switch, "field 'tv_voice_switch'", TextView.class);
        target.tv_this_version = Utils.findRequiredViewAsType(source, R.id.tv_this_version, "field 'tv_this_version'", TextView.class);
        target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
        target.ll_setting_set = Utils.findRequiredViewAsType(source, R.id.ll_setting_set, "field 'll_setting_set'", LinearLayout.class);
        target.ll_setting_function = Utils.findRequiredViewAsType(source, R.id.ll_setting_function, "field 'll_setting_function'", LinearLayout.class);
        target.ll_user_agreement = Utils.findRequiredViewAsType(source, R.id.ll_user_agreement, "field 'll_user_agreement'", LinearLayout.class);
        target.llPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.llPrivacyPolicy, "field 'llPrivacyPolicy'", LinearLayout.class);
        target.llReportInformation = Utils.findRequiredViewAsType(source, R.id.llReportInformation, "field 'llReportInformation'", LinearLayout.class);
    }

    @BindingUnbind
    @Override
    public void unbind() {
        SettingAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before touching the fields makes any second unbind() hit the
        // check above and throw.
        this.target = null;

        // These assignments mirror the constructor one for one. A field bound above but skipped
        // here would keep its view reachable from the activity after unbinding.
        target.title = null;
        target.back = null;
        target.toolbar = null;
        target.ll_push = null;
        target.ll_voice = null;
        target.ll_check_updates = null;
        target.ll_clear = null;
        target.ll_grade = null;
        target.ll_about = null;
        target.tv_logout = null;
        target.ll_contract_me = null;
        target.ll_channel = null;
        target.llAccountManager = null;
        target.tv_push_switch = null;
        target.tv_voice_switch = null;
        target.tv_this_version = null;
        target.tv_cache = null;
        target.ll_setting_set = null;
        target.ll_setting_function = null;
        target.ll_user_agreement = null;
        target.llPrivacyPolicy = null;
        target.llReportInformation = null;
    }
}
