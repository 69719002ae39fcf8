/*
 * Binds the fields of UserAmendPhoneActivity to two parallel groups of phone-change views, plus
 * the toolbar and the one button, and clears them in unbind(). The views come in pairs: a plain
 * set (tv_user_phone, et_user_phone, et_verify_num, send) and a matching set with the _internet
 * suffix. Each set sits with a container, layout_default or layout_internet. Every lookup is
 * required, so both groups must exist in the layout even though the activity may show only one.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class UserAmendPhoneActivity_ViewBinding implements Unbinder {

    private UserAmendPhoneActivity target;

    @BindingConstructor
    public UserAmendPhoneActivity_ViewBinding(UserAmendPhoneActivity target) {
        // The decor view is the root for the lookups, so the activity's content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException naming the quoted field when its id is missing or
     * its view has another class.
     */
    @BindingConstructor
    public UserAmendPhoneActivity_ViewBinding(UserAmendPhoneActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FrameLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        // The phone and code inputs are checked as EditText, while the send triggers are checked
        // as TextView, so each layout element must keep those classes.
        target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
        target.etVerifyNum = Utils.findRequiredViewAsType(source, R.id.et_verify_num, "field 'etVerifyNum'", EditText.class);
        target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
        // Only one amend button is bound. Neither group has its own button, so the same Button
        // serves whichever group is in use.
        target.btnAmendPhone = Utils.findRequiredViewAsType(source, R.id.btn_amend_phone, "field 'btnAmendPhone'", Button.class);
        target.tvUserPhoneInternet = Utils.findRequiredViewAsType(source, R.id.tv_user_phone_internet, "field 'tvUserPhoneInternet'", TextView.class);
        target.etUserPhoneInternet = Utils.findRequiredViewAsType(source, R.id.et_user_phone_internet, "field 'etUserPhoneInternet'", EditText.class);
        target.etVerifyNumInternet = Utils.findRequiredViewAsType(source, R.id.et_verify_num_internet, "field 'etVerifyNumInternet'", EditText.class);
        target.sendInternet = Utils.findRequiredViewAsType(source, R.id.send_internet, "field 'sendInternet'", TextView.class);
        // These two containers close out the pair structure. Removing either one from the layout
        // breaks binding for the whole screen, not just that group.
        target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
        target.layoutInternet = Utils.findRequiredViewAsType(source, R.id.layout_internet, "field 'layoutInternet'", LinearLayout.class);
    }

    @BindingUnbind
    @Override
    public void unbind() {
        UserAmendPhoneActivity target = this.target;
        if (target == null) {
            // A second unbind() sees the null target left by the first call and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // These assignments mirror the constructor field for field. Keep both lists in step when
        // adding or removing a view.
        target.toolbar = null;
        target.back = null;
        target.title = null;
        target.tvUserPhone = null;
        target.etUserPhone = null;
        target.etVerifyNum = null;
        target.send = null;
        target.btnAmendPhone = null;
        target.tvUserPhoneInternet = null;
        target.etUserPhoneInternet = null;
        target.etVerifyNumInternet = null;
        target.sendInternet = null;
        target.layoutDefault = null;
        target.layoutInternet = null;
    }
}
